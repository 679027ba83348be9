/*
 * Stand-in for the obfuscated support-library name of DialogFragment (dialog mode): hands on to
 * the real android.support.v4.app.DialogFragment of support-v4 r7 through j.
 */
package android.support.a.b;

import android.app.Dialog;

public class i extends j {

    /** dismiss() */
    public void a() {
        dismiss();
    }

    /** getDialog() */
    public Dialog b() {
        return getDialog();
    }

    /** setStyle(int, int) */
    public void a(int style, int theme) {
        setStyle(style, theme);
    }
}
