/*
 * The base for framed dialogs that have no title bar. It inflates a shared frame with a header
 * text, a close button and an inner content layout. Subclasses add their own views through
 * inflateContent and addContentView. A title given to the constructor is shown in the header, and
 * an optional DismissListener is told when the dialog is dismissed.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;
import com.torvivex.viergewinntmultiplayer.views.ViewMenuButton;

public abstract class BaseDialog extends DialogFragment {

	MyTextView headerView;
	private String title;

	public interface DismissListener {
		public void onDismissed();
	}

	DismissListener dismissListener = null;
	private LinearLayout contentLayout;

	public BaseDialog() {
		super();
	}

	public BaseDialog(String title) {
		super();
		this.title = title;
	}

	public void setDismissListener(DismissListener listener) {
		this.dismissListener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Any exception from the listener is caught and dropped, so the dismissal carries on.
		try {
			if (dismissListener != null) {
				dismissListener.onDismissed();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A transparent window background leaves the frame layout's own background to shape the
		// dialog.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.frag_my_dialog, container, false);
		this.headerView = (MyTextView) view.findViewById(R.id.dialog_header);
		// With no title, as from the no-argument constructor, the header keeps the text from the
		// layout.
		if (this.title != null) {
			this.headerView.setText(this.title);
		}

		ViewMenuButton bt = (ViewMenuButton) view.findViewById(R.id.dialog_bt_close);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});
		// contentLayout must be set before inflateContent, because subclasses call addContentView
		// there, and it writes to this layout.
		this.contentLayout = (LinearLayout) view.findViewById(R.id.dialog_innerLayout);
		inflateContent(inflater);

		return view;
	}

	public abstract void inflateContent(LayoutInflater inflater);

	/**
	 * A null view is ignored, and null params fall back to addView's default layout params. This
	 * works only after onCreateView has set contentLayout.
	 */
	public void addContentView(View view, LinearLayout.LayoutParams params) {
		if (view != null) {
			if (params == null) {
				this.contentLayout.addView(view);
			} else {
				this.contentLayout.addView(view, params);
			}
		}
	}

	public void closeDialog() {
		// Closing is skipped unless the dialog is visible.
		if (isVisible()) {
			dismiss();
		}
	}

	/** The host activity (support-v4 r7 has no Fragment.getContext()). */
	public Context getContext() {
		return getActivity();
	}

	public MyTextView getHeaderView() {
		return headerView;
	}
}
