/*
 * Shows a titled dialog whose only content is the inflated search-game layout; it sets no
 * listeners and sends no requests.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.view.LayoutInflater;
import android.view.View;

import com.torvivex.viergewinntmultiplayer.R;

public class DialogSearchGame extends MyDialogFragment {

    public DialogSearchGame() {
    }

    public DialogSearchGame(String title) {
        super(title);
    }

    @Override
    public void init(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.dialog_search_game, null);
        addLayout(rootView, null);
    }
}
