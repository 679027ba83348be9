/*
 * Lets the player rename themselves. inflateContent shows the current name as the hint and wires
 * the OK button. That button hides the soft keyboard and calls submitNick. submitNick trims and
 * checks the entry, shows a loading view and sends a set-name request. On an ok status it writes
 * the new name into the stored current user, saves it, closes, greets the player through the
 * callback and opens a profile dialog with the updated data. Every failure path hides the loading
 * view and shows an error toast.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.Logger;
import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.MenuActions;
import com.torvivex.viergewinntmultiplayer.views.LoadingView;
import com.torvivex.viergewinntmultiplayer.views.ViewMenuButton;

import de.brinevo.network.DialogPostTask;
import de.brinevo.network.GameRequest;
import de.brinevo.network.GameResponse;
import de.brinevo.network.request.SetNameRequest;
import de.pelrivio.profile.UserStore;

@SuppressLint("ValidFragment")
public class ChangeNickDialog extends BaseDialog{
	
	EditText nickField;
	LoadingView loadingView;
	
	/**
	 * Shortest accepted nickname, counted after trimming: "  ab " trims to "ab" (length 2) and is
	 * rejected, while "abc" passes.
	 */
	private int minLength = 3;
	private MenuActions callback;
	
	public ChangeNickDialog(){}
	
	public ChangeNickDialog(String title, MenuActions callback) {
		super(title);
		this.callback = callback;
	}
	
	@Override
	public void inflateContent(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.dialog_change_nick, null);
		nickField = (EditText) rootView.findViewById(R.id.change_nick_username);
		// The hint is the new_nick format string filled with the current name, so a current user
		// must already be stored when the dialog inflates.
		nickField.setHint(getResources().getString(R.string.new_nick, UserStore.getInstance().getCurrentUser().getUserData().getUserName()));
		
		loadingView = (LoadingView) rootView.findViewById(R.id.change_nick_loading);
		// Hidden until a request is running; INVISIBLE rather than GONE keeps its space in the
		// layout, so showing it does not shift the form.
		loadingView.setVisibility(View.INVISIBLE);
		
		ViewMenuButton bt_ok = (ViewMenuButton) rootView.findViewById(R.id.change_nick_bt_ok);
		
		bt_ok.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				boolean handled = false;
				switch (ev.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	// Hiding the keyboard is best effort: any exception, such as a missing
			        	// activity, is swallowed so the submit still runs.
			        	try{
			        		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
				      		Context.INPUT_METHOD_SERVICE);
				      		imm.hideSoftInputFromWindow(nickField.getWindowToken(), 0);
			        	}catch(Exception e){
			        		// do nothing
			        	}
			        	submitNick();
			            handled = true;
			            break;
		        }
				return handled;
			}
		});
		
		this.addContentView(rootView, null);
	}
	
	
	private void submitNick(){
		
		// get entered username and check if valid
		final String nick = nickField.getText().toString().trim();
		
		// The empty check comes first so a blank entry gets the fill-in message rather than the
		// too-short one.
		if(nick.length() == 0){
			Toast.makeText(getActivity(), getResources().getString(R.string.please_fill), Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(nick.length() < minLength){
			Toast.makeText(getActivity(), getResources().getString(R.string.change_nick_to_short), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// show loading View
		loadingView.setVisibility(View.VISIBLE);
		
		// Sends the trimmed name, the same value that is later stored locally, under the current
		// user's credentials.
		GameRequest setNameRequest = new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(), 
												   new SetNameRequest(nick));
		
		GameRequest.start(setNameRequest, new DialogPostTask.DialogCallback() {
			
			@Override
			public void onSuccess(String data) {
				// do nothing
			}
			
			@Override
			public void onResponse(GameResponse response) {
				// The spinner is hidden before the status is examined, so it disappears whether
				// the server accepts or refuses the name.
				loadingView.setVisibility(View.INVISIBLE);
				Logger.logInfo(response.getStatus().getResult() + "   m: "+ response.getStatus().getMessage());
				
				if(response.getStatus().getResult().equalsIgnoreCase("ok")){
					// update and save user
					UserStore.getInstance().getCurrentUser().getUserData().setUserName(nick);
					UserStore.getInstance().save(getActivity());
					
					Toast.makeText(getActivity(), getResources().getString(R.string.change_nick_ok), Toast.LENGTH_SHORT).show();
					// This dialog is closed before the profile dialog is shown, so the profile
					// takes its place and displays the already-updated user data.
					closeDialog();
					if (callback != null) callback.showWelcome(nick);
					
					// show new profile information dialog
					DialogHelper.showDialog(new ProfileDialog(getResources().getString(R.string.bt_settings_profile), 
						UserStore.getInstance().getCurrentUser().getUserData(), callback), getActivity(), DialogHelper.profileCurrent);
				}else{
					Toast.makeText(getActivity(), getResources().getString(R.string.change_nick_error), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(String reason) {
				loadingView.setVisibility(View.INVISIBLE);
				Toast.makeText(getActivity(), getResources().getString(R.string.change_nick_error) + "\n" + reason, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onError(Exception reason) {
				loadingView.setVisibility(View.INVISIBLE);
				Toast.makeText(getActivity(), getResources().getString(R.string.change_nick_error), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
			}
		}, null);
	}
}
