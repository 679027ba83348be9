/*
 * Shows the current user's friends and lets the user add one by name. init binds the views, starts
 * the friend-list request at once, and wires both the send button and the keyboard's search action
 * to the add request. The list callback fills the ListView with an AdapterFriends whose click
 * listener closes this dialog and opens that friend's profile with the lobby actions. Once a list
 * response or an error arrives, showViews hides the loading spinner and shows the name field and
 * send button. A successful add reloads the whole list from the server, which also clears the name
 * field.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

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

import com.torvivex.viergewinntmultiplayer.ILobbyActions;
import com.torvivex.viergewinntmultiplayer.MyLogger;
import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.views.LoadingView;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;

import de.dalmelor.martin.gameapi.HttpPostRequest;
import de.dalmelor.martin.gameapi.ServerRequest;
import de.dalmelor.martin.gameapi.ServerResponse;
import de.pelrivio.profile.UserData;
import de.dalmelor.martin.gameapi.user.UserManager;

import java.util.ArrayList;

public class DialogFriendList extends MyDialogFragment {

	ListView _lvFriends;
	LoadingView _loading;
	MyTextView _noFriends;
	MyButton _send;
	EditText _userName;
	ILobbyActions _actions;
	/**
	 * Fetched once in init and used only by the send button; the keyboard search action does not
	 * hide the keyboard.
	 */
	InputMethodManager imm;
	View v;

	public DialogFriendList() {

	}

	public DialogFriendList(String title, ILobbyActions actions) {
		super(title);
		_actions = actions;
	}

	@Override
	public void init(LayoutInflater inflater) {
		v = inflater.inflate(R.layout.dialog_friendlist, null);
		_lvFriends = (ListView) v.findViewById(R.id.friendlist_lv_list);

		_loading = (LoadingView) v.findViewById(R.id.friendlist_loading);
		_noFriends = (MyTextView) v.findViewById(R.id.friendlist_no_friends);
		_send = (MyButton) v.findViewById(R.id.friendlist_mbt_send);
		_userName = (EditText) v.findViewById(R.id.friendlist_et_username);

		// getActivity() must be non-null when init runs, or this line throws.
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		loadFriendList();
		_send.setOnClick(new MyButton.OnPressListener() {
			@Override
			public void onPress() {
				imm.hideSoftInputFromWindow(_userName.getWindowToken(), 0);
				searchAndAddFriend();
			}
		});

		_userName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the search action triggers the add; any other action returns false so the
				// default handling runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchAndAddFriend();
					return true;
				}
				return false;
			}
		});
		addLayout(v, null);
	}
	
	private void loadFriendList() {
		// Clearing here means that after a successful add the typed name is wiped when the list is
		// reloaded.
		_userName.setText("");
		HttpPostRequest.HttpPostRequestListener loadFriendsListener = new HttpPostRequest.HttpPostRequestListener() {
			@Override
			public void onResponseReceived(String response) {

			}

			@Override
			public void onResponseReceived(ServerResponse response) {
				ArrayList<UserData> friendlist = response.getResponse()
						.getGetFriendsResponse().getFriendList();
				// A non-empty list gets a new adapter on every load. An exception while setting it
				// is swallowed, and showViews is then skipped for that response.
				if (friendlist != null && friendlist.size() > 0)
					try {
						if (_lvFriends != null) {
							_lvFriends
									.setAdapter(new AdapterFriends(
											getActivity(),
											R.layout.cell_friend_list,
											friendlist, friendClickListener));
							_lvFriends.invalidate();
							_noFriends.setVisibility(View.GONE);
							showViews();
						}
					} catch (Exception e) {

					}
				// An empty or missing list shows the no-friends text and still reveals the input views.
				if (friendlist == null || friendlist.size() == 0) {
					_noFriends.setVisibility(View.VISIBLE);
					showViews();
				}
			}

			@Override
			public void onError(Exception exception) {
				// onCancelled leaves the views as they are.
				Toast.makeText(getActivity(),
						getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
				showViews();
			}

			@Override
			public void onErrorMessage(String message) {
				// Server error messages get the same network-error toast as an exception; onError
				// does not use its argument, so passing null is fine.
				onError(null);
			}

			@Override
			public void onCancelled() {
			}
		};
		ServerRequest.doRequest(
				ServerRequest.getFriendsRequest(UserManager.getInstance()
						.getAuth()), loadFriendsListener, null);
	}

	private void searchAndAddFriend() {
		String friendName = _userName.getText().toString();
		// The name is sent untrimmed; only a zero-length field is rejected here.
		if (friendName == null || friendName.length() == 0) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.no_name_given),
					Toast.LENGTH_SHORT).show();
			return;
		}

		HttpPostRequest.HttpPostRequestListener addFriendListener = new HttpPostRequest.HttpPostRequestListener() {
			@Override
			public void onResponseReceived(String response) {
				MyLogger.LogEvent("ResponseRecieved");
			}

			@Override
			public void onError(Exception exception) {
				if (exception != null) MyLogger.LogEvent(exception.getMessage());
				Toast.makeText(getActivity(),
						getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled() {
				MyLogger.LogEvent("Cancelled");
			}

			@Override
			public void onResponseReceived(ServerResponse response) {
				MyLogger.LogEvent("Response");
				// An OK status reloads the list and reports success; any other status is shown as
				// no player found.
				if (response.getStatus().isOK() == true) {
					loadFriendList();
					Toast.makeText(getActivity(),
							getResources().getString(R.string.addfreind_success),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(),
							getResources().getString(R.string.no_player_found),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onErrorMessage(String message) {
				MyLogger.LogEvent(message);
				// The text "friend_not_found", in any case, maps to the no-player toast; every
				// other message is treated as a network error.
				if (message.equalsIgnoreCase("friend_not_found")) {
					Toast.makeText(getActivity(),
							getResources().getString(R.string.no_player_found),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(),
							getResources().getString(R.string.network_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		
		MyLogger.LogEvent("Searching for player");
		ServerRequest.doRequest(
				ServerRequest.addFriendRequest(UserManager.getInstance()
						.getAuth(), friendName), addFriendListener, null);
	}

	// show all views after initialization
	private void showViews() {
		_loading.setVisibility(View.GONE);
		_send.setVisibility(View.VISIBLE);
		_userName.setVisibility(View.VISIBLE);
	}

	/**
	 * The field is set up when the dialog object is constructed, so it exists before init builds
	 * the adapter. A click closes this dialog and opens the clicked friend's profile under the
	 * current-profile tag.
	 */
	AdapterFriends.onFriendClicked friendClickListener = new AdapterFriends.onFriendClicked() {

		@Override
		public void friendClicked(UserData friend) {
			close();
			DialogHelper.showDialog(
					new DialogProfile(getResources().getString(
							R.string.bt_settings_profile), friend,
							_actions), getActivity(),
					DialogHelper.TAG_PROFILE_CURRENT);
		}
	};
}
