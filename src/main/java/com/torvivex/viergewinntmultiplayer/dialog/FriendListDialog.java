/*
 * Shows the player's friend list and lets them add a friend by username. inflateContent looks up
 * the views and starts loadFriends at once. It wires the send button and the keyboard search
 * action to addFriend. loadFriends fills the list through a FriendsAdapter or shows a no-friends
 * text. On every outcome, showContent hides the spinner and reveals the input row. A successful
 * add calls loadFriends again, so the list is rebuilt from the server each time. Tapping a friend
 * closes this dialog and opens that friend's profile.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.Logger;
import com.torvivex.viergewinntmultiplayer.MenuActions;
import com.torvivex.viergewinntmultiplayer.views.LoadingView;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;

import de.brinevo.network.DialogPostTask;
import de.brinevo.network.GameRequest;
import de.brinevo.network.GameResponse;
import de.pelrivio.profile.UserData;
import de.pelrivio.profile.UserStore;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FriendListDialog extends BaseDialog{

	ListView friendListView;
	View rootView;
		
	EditText usernameField;
	MyButton sendButton;
	LoadingView loadingView;
	MyTextView noFriendsText;
	
	MenuActions callback;
	/**
	 * Fetched once during inflation and reused by the send button to hide the keyboard.
	 */
	InputMethodManager inputMethodManager;
	
	public FriendListDialog(){}
	
	public FriendListDialog(String title, MenuActions callback){
		super(title);
		this.callback = callback;
	}

	@Override
	public void inflateContent(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.dialog_friendlist, null);
		friendListView = (ListView) rootView.findViewById(R.id.friendlist_lv_list);
		loadingView    = (LoadingView) rootView.findViewById(R.id.friendlist_loading);
		noFriendsText  = (MyTextView) rootView.findViewById(R.id.friendlist_no_friends);
		sendButton     = (MyButton) rootView.findViewById(R.id.friendlist_mbt_send);
		usernameField  = (EditText) rootView.findViewById(R.id.friendlist_et_username);
		
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Started before the listeners are attached; the fields its callbacks use are all assigned
		// just above.
		loadFriends();
		
		sendButton.setOnClick(new MyButton.OnPressListener() {
			@Override
			public void onPress() {
				inputMethodManager.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
				addFriend();
				
			}
		});
	
		// Only the IME search action adds a friend; other actions return false and keep their
		// default behaviour. Unlike the send button, this path does not hide the keyboard.
		usernameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				boolean pressed = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					addFriend();
					pressed = true;
			    }
				return pressed;
			}
		});
		
		this.addContentView(rootView, null);
	}
	
	
	private void loadFriends(){
		// Clearing here also empties the field after each successful add, because addFriend
		// reloads through this method.
		usernameField.setText("");
		
		// request the list of friends
		DialogPostTask.DialogCallback callbackListener = new DialogPostTask.DialogCallback() {
			
			@Override
			public void onSuccess(String data) {
				
			}
			
			@Override
			public void onResponse(GameResponse response) {
				// A non-empty list replaces the adapter wholesale; a null or empty one leads to
				// the no-friends text below.
				ArrayList<UserData> friendlist = response.getResponse().getFriends().getFriendList();
				
				if(friendlist != null && friendlist.size() > 0){
					
					try{
						if(friendListView != null){
							friendListView.setAdapter(new FriendsAdapter(getActivity(), R.layout.cell_friend_list, friendlist, friendClickListener));
							friendListView.invalidate();
							noFriendsText.setVisibility(View.GONE);
							showContent();
						}
					}catch(Exception e){
					}
				}
				
				// Each branch ends in showContent, so the add row appears whether or not the
				// player has friends.
				if(friendlist == null || friendlist.size() == 0){
					noFriendsText.setVisibility(View.VISIBLE);
					showContent();
				}
			}
			
			@Override
			public void onFailure(String reason) {
				// Even when loading fails, the input row is revealed, so the player can still add
				// a friend.
				Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				showContent();
			}
			
			@Override
			public void onError(Exception exception) {
				Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				showContent();
			}
			
			@Override
			public void onCancel() {
			}
		};
		
		GameRequest friendListRequest = GameRequest.getFriendsRequest(UserStore.getInstance().getCredentials());
		GameRequest.start(friendListRequest, callbackListener, null);
	}
	
	
	// clicklistener in particular listcell
	FriendsAdapter.FriendClickListener friendClickListener = new FriendsAdapter.FriendClickListener() {
		@Override
		public void onSelected(UserData friend) {
			// This dialog closes before the friend's profile opens; the callback is passed along
			// so the profile can reach the menu.
			closeDialog();
			// show friend information
			DialogHelper.showDialog(new ProfileDialog(getResources().getString(R.string.bt_settings_profile), friend, callback), getActivity(), DialogHelper.profileCurrent);
		}
	};
	
	
	private void addFriend(){
		String username = usernameField.getText().toString();
		
		// Only an empty name is rejected; the text is not trimmed and is sent exactly as typed.
		if(username == null || username.length() == 0){
			Toast.makeText(getActivity(), getResources().getString(R.string.no_name_given), Toast.LENGTH_SHORT).show();
			return;
		}
		
		DialogPostTask.DialogCallback callbackListener = new DialogPostTask.DialogCallback() {
			
			@Override
			public void onSuccess(String data) {
				Logger.logInfo("ResponseRecieved");
			}
			
			@Override
			public void onResponse(GameResponse response) {
				Logger.logInfo("Response");
				// Success is judged by isSuccess, not by comparing the result string to ok as the
				// other dialogs do.
				if(response.getStatus().isSuccess()){
					// reload friend list
					loadFriends();
					
					// friend successfully added
					Toast.makeText(getActivity(), getResources().getString(R.string.addfreind_success), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getActivity(), getResources().getString(R.string.no_player_found), Toast.LENGTH_SHORT).show();
				}	
			}
			
			@Override
			public void onFailure(String reason) {
				Logger.logInfo(reason);
				// A reason of friend_not_found, in any letter case, maps to the no-player toast;
				// every other reason shows the network error.
				if(reason.equalsIgnoreCase("friend_not_found")){
					Toast.makeText(getActivity(), getResources().getString(R.string.no_player_found), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				}
				
			}
			
			@Override
			public void onError(Exception exception) {
				if (exception != null) Logger.logInfo(exception.getMessage());
				Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCancel() {
				Logger.logInfo("Cancelled");
			}
		};
		
		Logger.logInfo("Searching for player");
		GameRequest addFriendRequest = GameRequest.addFriendRequest(UserStore.getInstance().getCredentials(), username);
		GameRequest.start(addFriendRequest, callbackListener, null);
	}
	
	
	/**
	 * Hides the spinner and reveals the add-friend row; nothing hides the row again, so it stays
	 * usable during later reloads.
	 */
	private void showContent(){
		loadingView.setVisibility(View.GONE);
		sendButton.setVisibility(View.VISIBLE);
		usernameField.setVisibility(View.VISIBLE);
	}

}
