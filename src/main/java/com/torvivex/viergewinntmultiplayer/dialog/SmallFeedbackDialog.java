/*
 * A small dialog that shows a message in the header and a single OK button. By default OK closes
 * the dialog; a supplied press listener takes over that job instead.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.views.MyButton;

/**
 * The lint check is suppressed because these constructors take arguments.
 */
@SuppressLint("ValidFragment")
public class SmallFeedbackDialog extends BaseDialog {

	MyButton.OnPressListener okListener = null;

	public SmallFeedbackDialog() {
		super();
	}

	public SmallFeedbackDialog(String text) {
		super(text);
	}

	/**
	 * okListener replaces the default OK behaviour, so it must close the dialog itself if closing is
	 * wanted.
	 */
	public SmallFeedbackDialog(String text, MyButton.OnPressListener okListener) {
		super(text);
		this.okListener = okListener;
	}

	@Override
	public void inflateContent(LayoutInflater inflater) {
		// The view is inflated with no parent and then attached through addContentView with
		// default layout params.
		View view = inflater.inflate(R.layout.dialog_small_feedback, null);
		MyButton btOk = (MyButton) view.findViewById(R.id.feedback_ok);
		if (okListener == null) {
			btOk.setOnClick(new MyButton.OnPressListener() {
				@Override
				public void onPress() {
					closeDialog();
				}
			});
		} else {
			btOk.setOnClick(okListener);
		}
		addContentView(view, null);
	}
}
