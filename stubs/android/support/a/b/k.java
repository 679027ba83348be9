/*
 * Stand-in for the obfuscated support-library name of FragmentActivity: hands on to the real
 * android.support.v4.app.FragmentActivity of support-v4 r7.
 */
package android.support.a.b;

public class k extends android.support.v4.app.FragmentActivity {

    /** getSupportFragmentManager(), wrapped. */
    public o e() {
        return new o(getSupportFragmentManager());
    }
}
