/*
 * Lets the signed-in user pick a new display name. The name field is checked locally, then sent to
 * the game server in a set-name request together with the stored auth and client info. When the
 * server answers with an "ok" status, the new name is written into the current user's data and
 * saved, and the dialog closes. The lobby callback then hears of the change and a profile dialog
 * for the current user opens. Any other outcome shows an error toast and leaves the dialog open
 * for another try.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.torvivex.viergewinntmultiplayer.ILobbyActions;
import com.torvivex.viergewinntmultiplayer.MyLogger;
import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.Settings;
import com.torvivex.viergewinntmultiplayer.views.LoadingView;
import com.torvivex.viergewinntmultiplayer.views.ViewMenuButton;

import de.dalmelor.martin.gameapi.HttpPostRequest;
import de.dalmelor.martin.gameapi.ServerRequest;
import de.dalmelor.martin.gameapi.ServerResponse;
import de.dalmelor.martin.gameapi.requests.SetNameRequest;
import de.dalmelor.martin.gameapi.user.UserManager;

public class DialogChangeNick extends MyDialogFragment {

	EditText _newNick;
	LoadingView _loading;
	private ILobbyActions _actions;
	/**
	 * Minimum accepted length, counted after trimming: with 3, "ab" is rejected and "abc" is sent.
	 */
	private int MINLENGTH = 3;

	public DialogChangeNick() {

	}

	/**
	 * Only this constructor sets _actions; the empty one leaves it null, and the success path
	 * then skips it.
	 */
	public DialogChangeNick(String title, ILobbyActions actions) {
		super(title);
		_actions = actions;
	}

	@Override
	public void init(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.dialog_change_nick, null);
		_newNick = (EditText) v.findViewById(R.id.change_nick_username);
		// The hint fills the new_nick string resource with the current user name, so a current
		// user with user data must exist when the dialog is built.
		_newNick
				.setHint(getResources().getString(R.string.new_nick,
						UserManager.getInstance().getCurrentUser().getUserData()
								.getUserName()));

		_loading = (LoadingView) v.findViewById(R.id.change_nick_loading);
		_loading.setVisibility(View.INVISIBLE);

		ViewMenuButton _btOK = (ViewMenuButton) v
				.findViewById(R.id.change_nick_bt_ok);
		// The press fires on ACTION_DOWN rather than on release; returning true consumes it, and
		// every other action returns false so it passes on.
		_btOK.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Hiding the keyboard is best effort: any exception from it, such as a null
					// activity, is swallowed so changeNick still runs.
					try {
						// Hide Handy Keyboard
						InputMethodManager inm = (InputMethodManager) getActivity()
								.getSystemService(
										Context.INPUT_METHOD_SERVICE);
						inm.hideSoftInputFromWindow(_newNick.getWindowToken(),
								0);
					} catch (Exception e) {

					}
					changeNick();
					return true;
				}
				return false;
			}
		});

		addLayout(v, null);
	}

	private void changeNick() {
		// Surrounding spaces are trimmed before both checks and before sending, so "  ab  " counts
		// as two characters and fails the length rule.
		final String nick = _newNick.getText().toString().trim();
		if (nick.length() == 0) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.please_fill),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (nick.length() < MINLENGTH) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.change_nick_to_short),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The ServerResponse and error callbacks hide the spinner again.
		_loading.setVisibility(View.VISIBLE);

		SetNameRequest setNameRequest = new SetNameRequest(nick);
		ServerRequest request = new ServerRequest(UserManager.getInstance()
				.getAuth(), Settings.getClientInfo(), setNameRequest);

		ServerRequest.doRequest(request,
				new HttpPostRequest.HttpPostRequestListener() {
					// The raw-string callback is left empty; only the parsed ServerResponse is
					// acted on.
					@Override
					public void onResponseReceived(String response) {
					}

					@Override
					public void onResponseReceived(ServerResponse response) {
						_loading.setVisibility(View.INVISIBLE);
						MyLogger.LogEvent(response.getStatus().getResult()
								+ "   m: "
								+ response.getStatus().getMessage());
						// The result is compared ignoring case, so "OK" and "ok" both count as
						// success; the local name changes only after the server agrees.
						if (response.getStatus().getResult()
								.equalsIgnoreCase("ok")) {
							UserManager
									.getInstance()
									.getCurrentUser()
									.getUserData()
									.setUserName(nick);
							UserManager.getInstance().save(getActivity());
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.change_nick_ok),
									Toast.LENGTH_SHORT).show();
							// The profile dialog reuses the same _actions, null included, and
							// reads the user data that now carries the new name.
							close();
							if (_actions != null) _actions.onChangeNick(nick);
							DialogHelper
									.showDialog(
											new DialogProfile(getResources().getString(R.string.bt_settings_profile),UserManager.getInstance().getCurrentUser().getUserData(),_actions),
											getActivity(),
											DialogHelper.TAG_PROFILE_CURRENT);
						} else {
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.change_nick_error),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Exception exception) {
						_loading.setVisibility(View.INVISIBLE);
						Toast.makeText(
								getActivity(),
								getResources().getString(
										R.string.change_nick_error),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onErrorMessage(String message) {
						// The server's message is appended on a new line under the generic error
						// text.
						_loading.setVisibility(View.INVISIBLE);
						Toast.makeText(
								getActivity(),
								getResources().getString(
										R.string.change_nick_error) + "\n"
										+ message, Toast.LENGTH_SHORT).show();
					}

					// A cancelled request leaves the spinner as it is.
					@Override
					public void onCancelled() {
					}
				}, null);
	}
}
