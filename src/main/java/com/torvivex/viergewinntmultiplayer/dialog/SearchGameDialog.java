/*
 * Dialog that only inflates the search-game layout under the given header and adds it as content,
 * holding no state and wiring no handlers.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.torvivex.fourinarow.R;

@SuppressLint("ValidFragment")
public class SearchGameDialog extends BaseDialog {

	public SearchGameDialog(String header) {
		super(header);
	}

	public SearchGameDialog() {
		super();
	}

	@Override
	public void inflateContent(LayoutInflater inflater) {
		View content = inflater.inflate(R.layout.dialog_search_game, null);
		addContentView(content, null);

	}

}
