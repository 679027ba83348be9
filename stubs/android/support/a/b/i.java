/*
 * Stand-in for the obfuscated support-library name of DialogFragment (dialog mode): hands on to
 * the real android.support.v4.app.DialogFragment of support-v4 r7 through j.
 */
package android.support.a.b;

public class i extends j {
}
