package com.torvivex.viergewinntmultiplayer.dialogs;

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
