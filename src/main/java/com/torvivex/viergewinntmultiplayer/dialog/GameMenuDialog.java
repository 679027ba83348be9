/*
 * In-game menu with back, quit, sound and add-friend buttons. The caller's GameMenuListener hears
 * about quit and add-friend presses, and each of those handlers closes the dialog before calling
 * it. The sound button flips the stored sound setting in AppSettings and relabels itself through
 * updateSoundButton. With hideBack set, the back button is hidden and the quit button takes the
 * back label.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.views.MyButton;

import de.pelrivio.profile.UserData;

@SuppressLint("ValidFragment")
public class GameMenuDialog extends BaseDialog
{
		
	MyButton backButton;
	MyButton quitButton;
	MyButton soundButton;
	MyButton addFriendButton;
	GameMenuDialog self;
	
	GameMenuListener listener;
	UserData opponent;
	
	boolean hideBack = false;
	
	public GameMenuDialog ()
	{
		self=this;
	}
	
	public GameMenuDialog (String title, UserData opponent, GameMenuListener listener, boolean hideBack)
	{
		super(title);
		
		this.listener = listener;
		self=this;
		this.opponent = opponent;
		this.hideBack = hideBack;
	}
	
	@Override
	public void inflateContent (LayoutInflater inflater)
	{
		View v = inflater.inflate(R.layout.dialog_game_menu, null);
		backButton = (MyButton) v.findViewById(R.id.game_menu_back);
		// hideBack only changes the layout. The quit button keeps its handler, so pressing it
		// still calls onQuit.
		if (hideBack == true)
			backButton.setVisibility(View.GONE);
		quitButton = (MyButton) v.findViewById(R.id.game_menu_quit);
		if (hideBack == true)
			quitButton.setText(this.getResources().getString(R.string.bt_back));
		addFriendButton = (MyButton) v.findViewById(R.id.game_menu_add_freind);
		
		soundButton = (MyButton)v.findViewById(R.id.game_menu_sound);
					// Sets the label from the stored setting before any press, so the text matches
					// the current state when the menu opens.
					updateSoundButton();
		
		
		soundButton.setOnClick(new MyButton.OnPressListener() {
			@Override
			public void onPress() {
				// Toggles the stored flag first, then relabels from it, so the label shows the new
				// state: turning sound off shows the off string.
				AppSettings.setSoundEnabled(getContext(), !AppSettings.isSoundEnabled(getContext()));
				updateSoundButton();
				
			}});		
		
		backButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) {
				closeDialog();
				self.closeDialog();			
			}
		});
		quitButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) {
				closeDialog();
				// The listener is null after the no-argument constructor, and the dialog then just
				// closes.
				if (listener!=null)
				{
					listener.onQuit();
				}
				
			}
		});
		
		
		// With no opponent, the add-friend button gets no press handler.
		if (opponent!=null)
		{
			// An existing friend gets the press animation instead of a handler, so the button
			// shows as done and gets no press handler.
			if (opponent.isFriend() == true)
				addFriendButton.playPressAnimation();
			else
			{
				addFriendButton.setOnClick(new MyButton.OnPressListener() 
				{
					@Override
					public void onPress() {
						closeDialog();
						if (listener!=null)
						{
							listener.onAddFriend();
						}					
					}
				});
			}
		}
		
		
		addContentView(v,null);		
	}	
	
	
	/**
	 * Reads soundButton, so it may only run after inflateContent has found the button. The on or
	 * off string is inserted into the settings_sound format string.
	 */
	public void updateSoundButton()
	{
		soundButton.setText(this.getResources().getString(R.string.settings_sound, ((AppSettings.isSoundEnabled(getContext())==true) ? this.getResources().getString(R.string.on) : this.getResources().getString(R.string.off))));
	}
	
	
	public interface GameMenuListener
	{
		public void onQuit();
		public void onAddFriend();
	}
	
	
}
