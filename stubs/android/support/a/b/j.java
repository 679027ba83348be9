/*
 * Stand-in for the obfuscated support-library name of Fragment: hands on to the real
 * android.support.v4.app.DialogFragment of support-v4 r7 (added into a container it behaves as a
 * plain fragment).
 */
package android.support.a.b;

import android.content.Context;

public class j extends android.support.v4.app.DialogFragment {

    /** The host activity (support-v4 r7 has no Fragment.getContext()). */
    public Context getContext() {
        return getActivity();
    }
}
