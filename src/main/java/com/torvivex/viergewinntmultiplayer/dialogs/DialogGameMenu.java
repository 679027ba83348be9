/*
 * Builds the in-game menu with back, leave, add-friend and sound buttons, adjusted to whether the
 * game is over and whether the opponent is already a friend. Leave and add-friend close the dialog
 * before handing off to the onMenuClick callback. The sound button instead toggles the stored
 * setting in AppSettings and relabels itself through refreshSoundButton.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.views.MyButton;

import de.pelrivio.profile.UserData;

public class DialogGameMenu extends MyDialogFragment {

    onMenuClick _clickListener;
    MyButton _btBack, _btLeave, _btAddFriend, _btSound;
    /**
     * Holds this dialog so the anonymous listeners can reach it, and is set in both constructors.
     */
    DialogGameMenu _con;
    UserData _opponent;
    boolean _gameOver = false;


    // must have
    public DialogGameMenu() {
        _con = this;
    }

    public DialogGameMenu(String title, UserData opponent, onMenuClick clickListener,
                          boolean gameOver) {
        super(title);
        _clickListener = clickListener;
        _con = this;
        _opponent = opponent;
        _gameOver = gameOver;
    }

    @Override
    public void init(LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.dialog_game_menu, null);

        _btBack = (MyButton) layout.findViewById(R.id.game_menu_back);
        // After game over there is nothing to go back to, so only the leave button remains, and it
        // takes the back label instead.
        if (_gameOver) _btBack.setVisibility(View.GONE);

        _btLeave = (MyButton) layout.findViewById(R.id.game_menu_quit);
        if (_gameOver) _btLeave.setText(getResources().getString(R.string.bt_back));

        _btAddFriend = (MyButton) layout.findViewById(R.id.game_menu_add_freind);

        _btSound = (MyButton) layout.findViewById(R.id.game_menu_sound);
        refreshSoundButton();
        _btSound.setOnClick(new MyButton.OnPressListener() {
            @Override
            public void onPress() {
                // Flips the persisted flag, so on becomes off and off becomes on, then redraws the
                // label from the new value.
                AppSettings.setSoundEnabled(getActivity(), !AppSettings.isSoundEnabled(getActivity()));
                refreshSoundButton();
            }
        });

        _btBack.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
                close();
                _con.close();
            }
        });

        _btLeave.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
                close();
                if (_clickListener != null) _clickListener.leave();
            }
        });

        // For an opponent who is already a friend, the button just plays its press animation and
        // gets no handler. With no opponent it gets no handler at all.
        if (_opponent != null) {
            if (_opponent.isFriend()) {
                _btAddFriend.playPressAnimation();
            } else {
                _btAddFriend.setOnClick(new MyButton.OnPressListener() {
                    @Override
                    public void onPress() {
                        close();
                        if (_clickListener != null) _clickListener.addFriend();
                    }
                });
            }
        }
        
        addLayout(layout, null);
    }

    public void refreshSoundButton(){
        // Fills the settings_sound string with the localized on or off word for the current stored
        // setting. It needs the fragment attached, since it reads resources and the activity.
        _btSound.setText(getResources().getString(R.string.settings_sound, AppSettings.isSoundEnabled(getActivity())?getResources().getString(R.string.on):getResources().getString(R.string.off)));
    }
    
    public interface onMenuClick {
        void addFriend();

        void leave();
    }
}
