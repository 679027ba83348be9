/*
 * Lists the past games of one user, given at construction. init inflates the layout, requests that
 * user's game history with the current auth, and adds the layout. A non-empty result is shown
 * through an AdapterGameHistory that also gets the user. An empty or missing result gets a fixed
 * centered text instead. Errors and server messages are only logged, so the dialog then stays as
 * inflated.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;

import de.dalmelor.martin.gameapi.HttpPostRequest;
import de.dalmelor.martin.gameapi.ServerRequest;
import de.dalmelor.martin.gameapi.ServerResponse;
import de.pelrivio.profile.UserData;
import de.dalmelor.martin.gameapi.user.UserManager;

import java.util.ArrayList;

public class DialogGameHistory extends MyDialogFragment {

	ListView _lvGames;
	View v;
	/**
	 * Set only by the two-arg constructor. init parses its id with Integer.parseInt, so it must be
	 * non-null and hold a numeric id.
	 */
	UserData _user;

	public DialogGameHistory() {

	}

	public DialogGameHistory(String title, UserData user) {
		super(title);
		_user = user;
	}

	@Override
	public void init(LayoutInflater inflater) {
		v = inflater.inflate(R.layout.dialog_game_history, null);
		_lvGames = (ListView) v.findViewById(R.id.lastgames_lv_list);

		HttpPostRequest.HttpPostRequestListener listener = new HttpPostRequest.HttpPostRequestListener() {
			
			@Override
			public void onResponseReceived(String response) {
				Log.i("DialogGameHistory", "Response: " + response);

			}
			
			@Override
			public void onError(Exception exception) {
				Log.e("DialogGameHistory Error", String.valueOf(exception));
			}
						
			@Override
			public void onResponseReceived(ServerResponse response) {
				Log.i("DialogGameHistory", "Response received "+ response);
				
				try {
					
					// The raw list is handed to the adapter as is, together with the viewed user.
					ArrayList games = response.getResponse().getGetGameHistoryResponse();
					if(games != null && games.size() > 0){
						
						_lvGames.setAdapter(new AdapterGameHistory(getActivity(), R.layout.cell_game_history, games, _user));
						_lvGames.invalidate();
					}
					// For an empty or missing history, a centered text is added directly to the root view.
					// That needs v to be a LinearLayout.
					if (games == null || games.size() == 0) {
						MyTextView t = new MyTextView(getActivity());
						t.setText("Keine Spiele vorhanden");
						t.setTextColor(getResources().getColor(R.color.white));
						LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						t.setGravity(Gravity.CENTER);
						t.setLayoutParams(lparams);
						((LinearLayout) v).addView(t);
					}
				} catch(Exception e) {
					Log.e("DialogGameHistory", "Error in DialogGameHistory");
					e.printStackTrace();
				}
				_lvGames.invalidate();
				InvalidateMe();
			}
			
			@Override
			public void onErrorMessage(String message) {
				// The message and a stack trace of this call are logged at info level; nothing is
				// shown to the user.
				Log.i("DialogGameHistory", "Error: " + message);
				Log.i("DialogGameHistory", Log.getStackTraceString(new Exception()));
			}
			
			@Override
			public void onCancelled() {
				
			}
			
		};
		// A non-numeric user id throws NumberFormatException here, before addLayout runs.
		ServerRequest.doRequest(ServerRequest.getGameHistoryRequest(UserManager.getInstance().getAuth(), Integer.parseInt(_user.getUserId())), listener, null);
		addLayout(v, null);

	}

}
