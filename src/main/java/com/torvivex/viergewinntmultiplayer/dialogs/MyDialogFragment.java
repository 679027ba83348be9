/*
 * Provides the base dialog frame: a title-less style, a transparent window, a header text, a close
 * button and an inner LinearLayout. onCreateView inflates this frame and then calls the subclass's
 * init. The subclass fills the frame through addLayout and can reach the header through getHeader.
 * An optional dismiss listener runs after the framework's own dismiss handling.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.support.v4.app.DialogFragment;

import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;

public abstract class MyDialogFragment extends DialogFragment {

	/**
	 * Called at the end of onCreateView, once the header view and the inner layout exist.
	 */
	public abstract void init(LayoutInflater inflater);

	/**
	 * Set only by the header constructor. If it is null, the layout's default header text stays.
	 */
	private String _tHeader;

	public MyDialogFragment(String header) {
		_tHeader = header;
	}

	public MyDialogFragment() {
	}

	public interface onMyDismissListener {
		void onDismissed();
	}

	onMyDismissListener _dismissListener = null;

	public void setOnDismissListener(onMyDismissListener listener) {
		_dismissListener = listener;
	}

	/**
	 * Called when the dialog is dismissed.
	 *
	 */
	public void onDismiss(android.content.DialogInterface dialog) {
		super.onDismiss(dialog);
		// Any exception from the listener is swallowed, so a failing callback cannot break
		// dismissal.
		try {
			if (_dismissListener != null)
				_dismissListener.onDismissed();
		} catch (Exception e) {

		}
	};

	View v;

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
	}

	public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
			android.os.Bundle savedInstanceState) {
		// Makes the window transparent so only the inflated frame's own background shows.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		v = inflater.inflate(R.layout.frag_my_dialog, container, false);
		_tvHeader = (MyTextView) v.findViewById(R.id.dialog_header);
		if (_tHeader != null)
			_tvHeader.setText(_tHeader);

		v.findViewById(R.id.dialog_bt_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}

		});

		_llInsert = (LinearLayout) v.findViewById(R.id.dialog_innerLayout);

		// Called last, so the subclass can rely on _llInsert and _tvHeader being set.
		init(inflater);
		return v;
	}

	private LinearLayout _llInsert;
	private View _root;

	/**
	 * adds a view to the dialog's inner layout
	 * 
	 * @param view
	 */
	public void addLayout(View view, LinearLayout.LayoutParams params) {
		// A null view is ignored. A null params argument adds the view with the layout's default
		// parameters.
		if (view == null)
			return;

		if (params == null) {
			_llInsert.addView(view);
		} else {
			_llInsert.addView(view, params);
		}
		InvalidateMe();
	}

	/**
	 * Dismisses only while visible, so calling it on a hidden dialog does nothing.
	 */
	public void close() {
		if (this.isVisible())
			this.dismiss();
	}

	/**
	 * Requires onCreateView to have run first, because v and _llInsert are set there.
	 */
	public void InvalidateMe() {
		v.invalidate();
		_llInsert.invalidate();
	}

	public MyTextView getHeader() {
		return _tvHeader;
	}

	MyTextView _tvHeader;
}
