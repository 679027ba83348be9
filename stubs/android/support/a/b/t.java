/*
 * Stand-in for the obfuscated support-library name of FragmentTransaction: wraps the real
 * android.support.v4.app.FragmentTransaction of support-v4 r7.
 */
package android.support.a.b;

import android.support.v4.app.FragmentTransaction;

public class t {

    private final FragmentTransaction transaction;

    public t(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** add(int, Fragment, String) */
    public t a(int containerId, j fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    /** replace(int, Fragment, String) */
    public t b(int containerId, j fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    /** addToBackStack(String) */
    public t a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** remove(Fragment) */
    public t a(j fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** commit() */
    public int a() {
        return transaction.commit();
    }

    FragmentTransaction real() {
        return transaction;
    }
}
