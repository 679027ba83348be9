/*
 * Dialog that switches the app to another existing account. The entered password is hashed and
 * sent with the name in a login request. On an "ok" result, the returned user becomes the current
 * user, is saved, the lobby is told the new name, and the dialog closes. Every failure path shows
 * a toast, with the server's message added when one arrives.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvivex.viergewinntmultiplayer.ILobbyActions;
import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.Settings;
import com.torvivex.viergewinntmultiplayer.views.ViewMenuButton;

import de.dalmelor.martin.gameapi.HttpPostRequest;
import de.dalmelor.martin.gameapi.ServerRequest;
import de.dalmelor.martin.gameapi.ServerResponse;
import de.dalmelor.martin.gameapi.requests.LoginUserRequest;
import de.dalmelor.martin.gameapi.user.HashPassword;
import de.dalmelor.martin.gameapi.user.User;
import de.dalmelor.martin.gameapi.user.UserManager;

public class DialogChangeAccount extends MyDialogFragment
{
    EditText _etUsername;
    EditText _etPw;
    ILobbyActions _actions;
    String userOldPW;
    boolean isFirstTimePW;

    /**
     * An instance made this way has no lobby callback, so _actions stays null and a successful
     * change skips the name notification.
     */
    public DialogChangeAccount()
    {

    }

    public DialogChangeAccount(String title,ILobbyActions actions)
    {
        super(title);
        _actions = actions;
    }

    @Override
    public void init(LayoutInflater inf)
    {
        // The layout is inflated without a parent because addLayout places it in the dialog
        // afterwards.
        View v = inf.inflate(R.layout.dialog_change_account, null);

        _etPw = (EditText) v.findViewById(R.id.change_acc_pw);
        _etUsername = (EditText) v.findViewById(R.id.change_acc_username);

        ViewMenuButton bt = (ViewMenuButton) v.findViewById(R.id.change_acc_bt_ok);

        // The change starts on touch-down and the event is consumed there, so each separate
        // touch-down sends its own login request.
        bt.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    changeAccount();
                    return true;
                }
                return false;
            }
        });

        addLayout(v, null);
    }


    private void changeAccount()
    {
        final String username = _etUsername.getText().toString();
        final String pw = _etPw.getText().toString();

        // An empty name or password is rejected locally and no request is sent; input made only of
        // spaces is not empty and passes.
        if (username.length() == 0 || pw.length() == 0)
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_fill), Toast.LENGTH_SHORT).show();
            return;
        }

        // The request carries the current session's auth and the client info, and only the hashed
        // password goes into the login payload.
        ServerRequest.doRequest(
                new ServerRequest(UserManager.getInstance().getAuth(), Settings.getClientInfo(), new LoginUserRequest(username, HashPassword.getHashPassword(pw))),
                new HttpPostRequest.HttpPostRequestListener()
                {
                    @Override
                    public void onResponseReceived(ServerResponse response)
                    {
                        // Success means a result of "ok" in any letter case; every other result
                        // shows the generic error toast.
                        if (response.getStatus().getResult().equalsIgnoreCase("ok"))
                        {
                            User newuser = new User(response.getResponse().getLoginResponse().getUserData());
                            // The new user is set as current before save runs, so the saved data
                            // is the new account and not the old one.
                            UserManager.getInstance().setCurrentUser(newuser);
                            UserManager.getInstance().save(getActivity());
                            Toast.makeText(getActivity(),getResources().getString(R.string.change_account_ok),Toast.LENGTH_SHORT).show();
                            // The lobby is told only when a callback was supplied; without one the
                            // change still takes effect.
                            if (_actions != null) _actions.onChangeNick(newuser.getUserData().getUserName());
                            close();
                        }
                        else
                        {
                            Toast.makeText(getActivity(),getResources().getString(R.string.change_account_error),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Exception ex)
                    {
                        Toast.makeText(getActivity(),getResources().getString(R.string.change_account_error),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorMessage(String response)
                    {
                        // The server's text is placed on a new line after the localised error.
                        Toast.makeText(getActivity(),getResources().getString(R.string.change_account_error) + "\n" + response,Toast.LENGTH_SHORT).show();
                    }

                    // Cancellation shows no feedback, and the dialog stays open.
                    @Override
                    public void onCancelled()
                    {

                    }

                    // The raw-string response path is left empty; results are handled only through
                    // the parsed ServerResponse above.
                    @Override
                    public void onResponseReceived(String s)
                    {

                    }
                },null);
    }
}
