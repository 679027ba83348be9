/*
 * Shows the match history of a given player. inflateContent inflates the layout and sends a
 * history request for that player's id right away. When the response arrives, the list is filled
 * through a LastGameAdapter, or a fixed info text is appended if there are no games. Failures,
 * errors and exceptions while rendering are ignored, so the dialog then stays without entries.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;

import de.brinevo.network.DialogPostTask;
import de.brinevo.network.GameRequest;
import de.brinevo.network.GameResponse;
import de.pelrivio.profile.UserData;
import de.pelrivio.profile.UserStore;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GameHistoryDialog extends BaseDialog{
	
	/**
	 * The player whose games are listed; the adapter also receives it, apparently to render each
	 * game from this player's side.
	 */
	UserData player;
	ListView historyListView;
	View rootView;
	
	public GameHistoryDialog(){}
	
	public GameHistoryDialog(String title, UserData player){
		super(title);
		this.player = player;
	}

	@Override
	public void inflateContent(LayoutInflater inflater) {
		
		rootView = inflater.inflate(R.layout.dialog_game_history, null);
		 
		// The request starts after this lookup, so the callback always finds the list view set.
		historyListView = (ListView) rootView.findViewById(R.id.lastgames_lv_list);
		
		// request
		DialogPostTask.DialogCallback callbackListener = new DialogPostTask.DialogCallback() {
			
			@Override
			public void onSuccess(String data) {
				
			}
			
			@Override
			public void onResponse(GameResponse response) {
				try{
					// display result
					ArrayList results = response.getResponse().getGameHistory();
					
					if(results != null && results.size() > 0){
						historyListView.setAdapter(new LastGameAdapter(getActivity(), R.layout.cell_game_history, results, player));
						historyListView.invalidate();
					}
					
					// With no games, a centred white text view is appended to the root, which must
					// be a LinearLayout for this cast to work.
					if(results == null || results.size() == 0){
						MyTextView info = new MyTextView(getActivity());
						info.setText("Keine Spiele vorhanden");
						info.setTextColor(getResources().getColor(R.color.white));
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						info.setGravity(Gravity.CENTER);
						info.setLayoutParams(params);
						((LinearLayout)rootView).addView(info);
					}
					
				}catch(Exception e){
				}
			}
			
			@Override
			public void onFailure(String reason) {
				
			}
			
			@Override
			public void onError(Exception exception) {
			}
			
			@Override
			public void onCancel() {
			}
		};
		
		// The id is held as a string and parsed here; it must be a decimal integer, or parseInt
		// throws before any request is sent.
		GameRequest lastGameRequest = GameRequest.getGameHistoryRequest(UserStore.getInstance().getCredentials(), Integer.parseInt(player.getUserId()));
		GameRequest.start(lastGameRequest, callbackListener, null);
		
		
		this.addContentView(rootView, null);
	}

}
