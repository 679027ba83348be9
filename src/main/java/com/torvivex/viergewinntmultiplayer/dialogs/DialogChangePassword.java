/*
 * Lets the user set a new password. If the account's password has never been changed, the
 * old-password field is shown as plain text and prefilled with the stored value. Otherwise the
 * user must type the old password, whose hash must match the stored value. Once the checks pass,
 * the new password is hashed and sent in a set-password request. On an "ok" status,
 * UserManager.changePassword receives the plain new password and the dialog closes, and the toasts
 * in the callbacks appear only while the fragment is visible.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.torvivex.viergewinntmultiplayer.MyLogger;
import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.Settings;
import com.torvivex.viergewinntmultiplayer.views.ViewMenuButton;

import de.dalmelor.martin.gameapi.HttpPostRequest;
import de.dalmelor.martin.gameapi.ServerRequest;
import de.dalmelor.martin.gameapi.ServerResponse;
import de.dalmelor.martin.gameapi.requests.SetPasswordRequest;
import de.dalmelor.martin.gameapi.user.HashPassword;
import de.dalmelor.martin.gameapi.user.UserManager;

public class DialogChangePassword extends MyDialogFragment {

	EditText _oldPw;
	EditText _newPW1;
	EditText _newPW2;

	/**
	 * Stored password as read in init; changePW compares it with the hash of the typed old
	 * password.
	 */
	String userOldPW;
	boolean isFirstTimePW;

	/**
	 * Minimum length of the new password: "abcd" (4) is rejected, "abcde" (5) passes; only newPw1
	 * is measured, since by then it equals newPw2.
	 */
	private int MINLENGTH = 5;

	public DialogChangePassword() {
	}

	public DialogChangePassword(String title) {
		super(title);
	}

	@Override
	public void init(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.dialog_change_password, null);

		_oldPw = (EditText) v.findViewById(R.id.change_pw_oldPw);
		_newPW1 = (EditText) v.findViewById(R.id.change_pw_newPw1);
		_newPW2 = (EditText) v.findViewById(R.id.change_pw_newPw2);

		boolean passwordChanged = UserManager.getInstance().getCurrentUser()
				.isPasswordChanged();
		userOldPW = UserManager.getInstance().getCurrentUser().getUserData()
				.getPassword();
		// Before the first change the stored value is put in the field as readable text, and
		// changePW skips the hash comparison because isPasswordChanged is false.
		if (!passwordChanged) {
			_oldPw.setInputType(InputType.TYPE_CLASS_TEXT);
			_oldPw
					.setText(UserManager.getInstance().getCurrentUser()
							.getUserData().getPassword());
		}

		ViewMenuButton _btOK = (ViewMenuButton) v
				.findViewById(R.id.change_pw_bt_ok);
		_btOK.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// As in the nick dialog, the press fires on ACTION_DOWN and is consumed; keyboard
				// errors are swallowed so changePW still runs.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					try {
						// Hide Handy Keyboard
						InputMethodManager inm = (InputMethodManager) getActivity()
								.getSystemService(
										Context.INPUT_METHOD_SERVICE);
						inm.hideSoftInputFromWindow(_newPW2.getWindowToken(), 0);
					} catch (Exception e) {

					}
					changePW();
					return true;
				}
				return false;
			}
		});

		addLayout(v, null);
	}

	private void changePW() {
		final String oldInput = _oldPw.getText().toString();
		final String newPw1 = _newPW1.getText().toString();
		final String newPw2 = _newPW2.getText().toString();

		// Checks run in this order: old-password match, equality of the two new entries, empty
		// fields, then length; the first failure shows its toast and stops.
		if (UserManager.getInstance().getCurrentUser().isPasswordChanged()
				&& !userOldPW.equals(HashPassword.getHashPassword(oldInput))) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.change_pw_wrong_old),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Two empty new fields are equal, so they pass here and are stopped by the fill check
		// below.
		if (!newPw1.equals(newPw2)) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.change_pw_wrong_new),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (oldInput.length() == 0 || newPw1.length() == 0
				|| newPw2.length() == 0) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.please_fill),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (newPw1.length() < MINLENGTH) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.pass_to_short),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Only the hash goes to the server; the plain newPw1 is kept for changePassword below.
		SetPasswordRequest setPasswordRequest = new SetPasswordRequest(
				HashPassword.getHashPassword(newPw1));
		ServerRequest request = new ServerRequest(UserManager.getInstance()
				.getAuth(), Settings.getClientInfo(), setPasswordRequest);

		ServerRequest.doRequest(request,
				new HttpPostRequest.HttpPostRequestListener() {
					@Override
					public void onResponseReceived(String response) {
					}

					@Override
					public void onResponseReceived(ServerResponse response) {
						MyLogger.LogEvent(response.getStatus().getResult()
								+ "   m: "
								+ response.getStatus().getMessage());
						if (response.getStatus().getResult()
								.equalsIgnoreCase("ok")) {
							// changePassword is given the plain text, not the hash.
							UserManager
									.getInstance()
									.changePassword(getActivity(),
											newPw1);
							// The visibility check guards only the toast; close runs either way
							// after success.
							if (isVisible())
								Toast.makeText(
										getActivity(),
										getResources().getString(
												R.string.change_pw_ok),
										Toast.LENGTH_SHORT).show();
							close();
						} else if (isVisible()) {
							Toast
									.makeText(
											getActivity(),
											getResources().getString(
													R.string.change_pw_error),
											Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Exception exception) {
						if (isVisible())
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.change_pw_error),
									Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onErrorMessage(String message) {
						if (isVisible())
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.change_pw_error) + "\n"
											+ message, Toast.LENGTH_SHORT)
									.show();
					}

					@Override
					public void onCancelled() {

					}
				}, null);
	}
}
