package com.torvivex.viergewinntmultiplayer.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyButton.OnPressListener;

/**
 * Feedback dialog with a single OK button.
 */
public class DialogSmallFeedback extends MyDialogFragment {

	public DialogSmallFeedback() {
		super();
	}

	public DialogSmallFeedback(String header) {
		super(header);
	}
	public DialogSmallFeedback(String header,MyButton.OnPressListener listener) {
		super(header);
		this.listener=listener;
	}
	
	MyButton.OnPressListener listener = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is retained across configuration changes, so the header and listener survive
		// a rotation.
		setRetainInstance(true);
	}

	@Override
	public void onDestroyView() {
		// A retained dialog would otherwise be closed by its old window's dismiss message.
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);
		super.onDestroyView();
	}

	@Override
	public void init(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.dialog_small_feedback, null);
		MyButton ok = (MyButton) view.findViewById(R.id.feedback_ok);
		// Without a listener, OK just closes the dialog. A supplied listener replaces that, so it
		// must close the dialog itself if wanted.
		if(listener==null)
		ok.setOnClick(new OnPressListener() {

			@Override
			public void onPress() {
				close();
			}
		});
		else
			ok.setOnClick(listener);
		addLayout(view, null);
	}
}
