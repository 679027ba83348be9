/*
 * Stand-in for the obfuscated support-library name of Fragment: hands on to the real
 * android.support.v4.app.DialogFragment of support-v4 r7 (added into a container it behaves as a
 * plain fragment). Each real lifecycle method calls its obfuscated name, whose default body calls
 * the real one of the superclass, so subclasses may override either name.
 */
package android.support.a.b;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class j extends android.support.v4.app.DialogFragment {

    @Override
    public void onAttach(Activity activity) {
        a(activity);
    }

    /** onAttach(Activity) */
    public void a(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    /** onCreate(Bundle) */
    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView(LayoutInflater, ViewGroup, Bundle) */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        s();
    }

    /** onResume() */
    public void s() {
        super.onResume();
    }

    @Override
    public void onPause() {
        t();
    }

    /** onPause() */
    public void t() {
        super.onPause();
    }

    @Override
    public void onStop() {
        f();
    }

    /** onStop() */
    public void f() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        u();
    }

    /** onDestroy() */
    public void u() {
        super.onDestroy();
    }

    /** The host activity (support-v4 r7 has no Fragment.getContext()). */
    public Context getContext() {
        return getActivity();
    }
}
