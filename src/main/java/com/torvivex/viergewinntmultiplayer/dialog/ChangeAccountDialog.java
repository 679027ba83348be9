/*
 * Lets the player switch to another account by typing a username and password. inflateContent
 * builds the form and wires the OK button to submitChange. submitChange checks the fields and
 * sends a login request that carries the current credentials, the new username and an MD5 hash of
 * the password. On an ok status it replaces and saves the stored current user, greets the new name
 * through the MenuActions callback and closes the dialog.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.MenuActions;
import com.torvivex.viergewinntmultiplayer.views.ViewMenuButton;

import de.brinevo.network.DialogPostTask;
import de.brinevo.network.GameRequest;
import de.brinevo.network.GameResponse;
import de.brinevo.network.request.LoginUserRequest;
import de.pelrivio.profile.Md5Hash;
import de.pelrivio.profile.UserAccount;
import de.pelrivio.profile.UserStore;

@SuppressLint("ValidFragment")
public class ChangeAccountDialog extends BaseDialog{

	EditText usernameField;
	EditText passwordField;
	/**
	 * Receives showWelcome after a successful switch; it stays null when the empty constructor is
	 * used, so that step is guarded below.
	 */
	MenuActions callback;
	
	/**
	 * Sets neither a title nor a callback, so a dialog built this way switches accounts without
	 * calling showWelcome.
	 */
	public ChangeAccountDialog(){
		
	}
	
	public ChangeAccountDialog(String title, MenuActions callback) {
		super(title);
		this.callback = callback;
	}
	
	@Override
	public void inflateContent(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.dialog_change_account, null);
		passwordField = (EditText) rootView.findViewById(R.id.change_acc_pw);
		usernameField = (EditText) rootView.findViewById(R.id.change_acc_username);
		
		ViewMenuButton bt_ok = (ViewMenuButton) rootView.findViewById(R.id.change_acc_bt_ok);
		
		// Submission fires when the finger goes down, not on release; only that action returns
		// true, so other touch actions fall through to default handling.
		bt_ok.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				boolean handled = false;
				switch (ev.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	submitChange();
			            handled = true;
			            break;
		        }
				return handled;
			}
		});
		
		this.addContentView(rootView, null);
	}
	
	
	private void submitChange(){
		
		final String username = usernameField.getText().toString();
		final String password = passwordField.getText().toString();
		
		// Both fields must be non-empty; the text is not trimmed, so a single space counts as
		// filled in.
		if(username.length() == 0 || password.length() == 0){
			Toast.makeText(getActivity(), getResources().getString(R.string.please_fill), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The request is authorised with the credentials of the user logged in now, while the
		// payload names the account to switch to; the password is sent only as its MD5 hash.
		GameRequest gameRequest = new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(), 
												  new LoginUserRequest(username, Md5Hash.md5(password)));
		
		GameRequest.start(gameRequest, new DialogPostTask.DialogCallback() {
			
			@Override
			public void onSuccess(String data) {
				// do nothing
			}
			
			@Override
			public void onResponse(GameResponse response) {
				// Only a result of ok, in any letter case, counts as success; any other status
				// shows the error toast and leaves the dialog open for another try.
				if(response.getStatus().getResult().equalsIgnoreCase("ok")){
					// The new current user is built from the user object the server returned, not
					// from the typed fields, and is saved before the toast and greeting.
					UserAccount user = new UserAccount(response.getResponse().getLoginUser().getUser());
					UserStore.getInstance().setCurrentUser(user);
					UserStore.getInstance().save(getActivity());					
					Toast.makeText(getActivity(), getResources().getString(R.string.change_account_ok), Toast.LENGTH_SHORT).show();
					
					if (callback != null) callback.showWelcome(user.getUserData().getUserName());
					closeDialog();
				}else{
					Toast.makeText(getActivity(), getResources().getString(R.string.change_account_error), Toast.LENGTH_SHORT).show();
				}				
			}
			
			@Override
			public void onFailure(String reason) {
				// Network-level failures add the reason text on a second line of the error toast.
				Toast.makeText(getActivity(), getResources().getString(R.string.change_account_error) + "\n" + reason, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onError(Exception reason) {
				Toast.makeText(getActivity(), getResources().getString(R.string.change_account_error), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
			}
		}, null);		
	}	
}
