/*
 * Stand-in for the obfuscated support-library name of FragmentManager: wraps the real
 * android.support.v4.app.FragmentManager of support-v4 r7.
 */
package android.support.a.b;

import android.support.v4.app.FragmentManager;

public class o {

    private final FragmentManager manager;

    public o(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction() */
    public t a() {
        return new t(manager.beginTransaction());
    }

    /** findFragmentById(int) */
    public j a(int id) {
        return (j) manager.findFragmentById(id);
    }

    /** findFragmentByTag(String) */
    public j a(String tag) {
        return (j) manager.findFragmentByTag(tag);
    }

    /** popBackStack() */
    public void b() {
        manager.popBackStack();
    }
}
