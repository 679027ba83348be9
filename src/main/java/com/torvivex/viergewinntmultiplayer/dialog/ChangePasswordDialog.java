/*
 * Changes the current user's password. inflateContent reads the stored password hash and whether
 * the password was ever changed. If it was not, inflateContent fills the old-password field with
 * the stored value as visible text. submitPassword checks the old password (only after an earlier
 * change), the confirmation, emptiness and minimum length, then sends the MD5 hash of the new
 * password. On an ok status UserStore.changePassword records the new password locally and the
 * dialog closes. Toasts appear only while the dialog is visible.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.Logger;
import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.views.ViewMenuButton;

import de.brinevo.network.DialogPostTask;
import de.brinevo.network.GameRequest;
import de.brinevo.network.GameResponse;
import de.brinevo.network.request.SetPasswordRequest;
import de.pelrivio.profile.Md5Hash;
import de.pelrivio.profile.UserStore;

@SuppressLint("ValidFragment")
public class ChangePasswordDialog extends BaseDialog{

	EditText oldPasswordField;
	EditText newPasswordField;
	EditText confirmPasswordField;
	
	/**
	 * Stored password hash captured when the form is built; the typed old password is checked
	 * against it by hashing and comparing.
	 */
	String currentPasswordHash;
	
	/**
	 * Minimum length of the new password in characters, counted on the untrimmed text: "abcd" (4)
	 * is rejected, "abcde" (5) passes.
	 */
	private int minLength = 5;
	
	
	public ChangePasswordDialog(){}
	
	public ChangePasswordDialog(String title) {
		super(title);
	}
	
	
	@Override
	public void inflateContent(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.dialog_change_password, null);
		oldPasswordField = (EditText) rootView.findViewById(R.id.change_pw_oldPw);
		newPasswordField = (EditText) rootView.findViewById(R.id.change_pw_newPw1);
		confirmPasswordField = (EditText) rootView.findViewById(R.id.change_pw_newPw2);
		
		// Decides the mode: false means the player has never changed the password, so the stored
		// value is placed in the old-password field as plain visible text and need not be typed.
		boolean passwordChanged = UserStore.getInstance().getCurrentUser().isPasswordChanged();
		
		currentPasswordHash = UserStore.getInstance().getCurrentUser().getUserData().getPassword();
		
		if(!passwordChanged){
			oldPasswordField.setInputType(InputType.TYPE_CLASS_TEXT);
			oldPasswordField.setText(UserStore.getInstance().getCurrentUser().getUserData().getPassword());
		}
		
		ViewMenuButton bt_ok = (ViewMenuButton) rootView.findViewById(R.id.change_pw_bt_ok);
		
		bt_ok.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				boolean handled = false;
				switch (ev.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	 try{
				      		// Hides the keyboard using the confirmation field's window token;
				      		// failures are ignored so submitPassword always runs.
				      		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
				      		Context.INPUT_METHOD_SERVICE);
				      		imm.hideSoftInputFromWindow(confirmPasswordField.getWindowToken(), 0);
				      	 }catch(Exception e){
				      		// do nothing
				      	 }
				      	 submitPassword();
			            handled = true;
			            break;
		        }
				return handled;
			}
		});
		
		this.addContentView(rootView, null);
	}
	
	
	private void submitPassword(){
		
		// get entered password
		final String oldPassword = oldPasswordField.getText().toString();
		final String newPassword = newPasswordField.getText().toString();
		final String confirmPassword = confirmPasswordField.getText().toString();
		
		// check if password is correct
		if(UserStore.getInstance().getCurrentUser().isPasswordChanged() && !currentPasswordHash.equals(Md5Hash.md5(oldPassword))){
			Toast.makeText(getActivity(), getResources().getString(R.string.change_pw_wrong_old), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// check if new password correct
		if(!newPassword.equals(confirmPassword)){
			Toast.makeText(getActivity(), getResources().getString(R.string.change_pw_wrong_new), Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(oldPassword.length() == 0 || newPassword.length() == 0 || confirmPassword.length() == 0){
			Toast.makeText(getActivity(), getResources().getString(R.string.please_fill), Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(newPassword.length() < minLength){
			Toast.makeText(getActivity(), getResources().getString(R.string.pass_to_short), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Only the MD5 hash of the new password goes to the server, under the current credentials.
		GameRequest changePasswordRequest = new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(), 
															new SetPasswordRequest(Md5Hash.md5(newPassword)));
		
		GameRequest.start(changePasswordRequest, new DialogPostTask.DialogCallback() {
			
			@Override
			public void onSuccess(String data) {
				// do nothing
			}
			
			@Override
			public void onResponse(GameResponse response) {
				Logger.logInfo(response.getStatus().getResult() + "   m: "+ response.getStatus().getMessage());
				
				if(response.getStatus().getResult().equalsIgnoreCase("ok")){
					// The plain new password is handed to UserStore.changePassword before any
					// visibility check, so the local update happens even if the dialog was
					// dismissed while waiting.
					UserStore.getInstance().changePassword(getActivity(), newPassword);
					// Toasts are shown only while isVisible is true, so a result that arrives
					// after the dialog is gone is silent.
					if(isVisible())Toast.makeText(getActivity(), getResources().getString(R.string.change_pw_ok), Toast.LENGTH_SHORT).show();
					closeDialog();
				}else{
					if(isVisible())Toast.makeText(getActivity(), getResources().getString(R.string.change_pw_error), Toast.LENGTH_SHORT).show();
				}				
			}
			
			@Override
			public void onFailure(String reason) {
				if(isVisible())Toast.makeText(getActivity(), getResources().getString(R.string.change_pw_error) + "\n" + reason, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onError(Exception reason) {
				if(isVisible())Toast.makeText(getActivity(), getResources().getString(R.string.change_pw_error), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
			}
		}, null);
		
	}
}
