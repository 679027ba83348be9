/*
 * Shows a user's profile in a dialog, filled first from the UserData passed in and then refreshed
 * from a server request for that user's id. init builds the views and splits on whether the
 * profile's user name matches the current user's. The own profile hides the point rows and gets
 * nick, password, account and game-history buttons. A foreign profile hides the own section and
 * gets challenge, history and friend buttons. refreshUserData rewrites the shared view fields from
 * newer data and is reused by the server reply and by onResume, so it relies on init having looked
 * those views up first.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivex.viergewinntmultiplayer.ILobbyActions;
import com.torvivex.viergewinntmultiplayer.MyLogger;
import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.Settings;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;
import com.torvivex.viergewinntmultiplayer.views.ViewHelper;

import de.dalmelor.martin.gameapi.HttpPostRequest;
import de.dalmelor.martin.gameapi.ServerRequest;
import de.dalmelor.martin.gameapi.ServerResponse;
import de.dalmelor.martin.gameapi.requests.GetUserDataRequest;
import de.pelrivio.profile.UserData;
import de.dalmelor.martin.gameapi.user.UserManager;

public class DialogProfile extends MyDialogFragment {

    /**
     * Profile being shown. refreshUserData replaces it whenever newer data arrives, and it stays
     * null when the dialog was built with the no-argument constructor.
     */
    UserData _user;
    ILobbyActions _action;
    MyTextView tvName;
    MyTextView tvVictories;
    MyTextView tvDefeats;
    MyTextView tvRank;
    MyTextView tvStatus;


    MyTextView tvPointsOnWin;
    MyTextView tvPointsOnLoose;

    LinearLayout llVicPoints;
    LinearLayout llDefPoints;
    LinearLayout llForeign;
    MyButton friendAction;

    MyButton lastGames;

    ImageView ivRank;
    ImageView ivFlag;

    /**
     * Refers to this dialog so the challenge click listener can close it; only the three-argument
     * constructor sets it.
     */
    private DialogProfile _instance;


    /**
     * Leaves _user null, so init adds the layout and then returns without filling anything.
     */
    public DialogProfile() {

    }

    public DialogProfile(String title, UserData data, ILobbyActions action) {
        super(title);
        this._user = data;
        this._action = action;
        this._instance = this;

    }


    @Override
    public void init(LayoutInflater inflater) {

        View rootView = inflater.inflate(R.layout.dialog_profile, null);

        // The layout is added before the null check, so a dialog without user data still shows the
        // empty profile layout.
        addLayout(rootView, null);

        if (_user == null) {
            return;
        }


        tvName = (MyTextView) rootView.findViewById(R.id.profile_mtv_name);
        tvVictories = (MyTextView) rootView.findViewById(R.id.profile_mtv_victory_count);
        tvDefeats = (MyTextView) rootView.findViewById(R.id.profile_mtv_defeat_count);
        tvRank = (MyTextView) rootView.findViewById(R.id.profile_mtv_actual_rank);
        tvStatus = (MyTextView) rootView.findViewById(R.id.profile_mtv_status);

        // The reply to this request goes through refreshUserData, which overwrites the values set
        // below with the server's copy.
        loadUserdata();

        // Status colour is chosen by substring, checked in order. A status containing "Game" is
        // orange even if it also contains "Lobby", one with only "Lobby" is green, and anything
        // else, such as an empty status, is red.
        if(_user.getStatus().contains("Game")) {
            tvStatus.setTextColor(getActivity().getResources().getColor(R.color.text_orange));
        } else if (_user.getStatus().contains("Lobby")) {
            tvStatus.setTextColor(getActivity().getResources().getColor(R.color.text_green));
        } else {
            tvStatus.setTextColor(getActivity().getResources().getColor(R.color.text_red));
        }



        LinearLayout llOwn = (LinearLayout) rootView.findViewById(R.id.profile_ll_own);

        tvName.setText(_user.getUserName());
        tvVictories.setText(_user.getWins());
        tvDefeats.setText(_user.getLosses());
        // Builds text such as "12 (…)" from global rank 12 and the points_pp string filled with
        // the score as formatted by ViewHelper.getLocPoints.
        tvRank.setText(_user.getGlobalRank() + " (" + getResources().getString(R.string.points_pp, ViewHelper.getLocPoints(getActivity(), _user.getScore())) + ")");
        tvStatus.setText(_user.getStatus());

        ivRank = (ImageView) rootView.findViewById(R.id.profile_iv_rank);
        ivFlag = (ImageView) rootView.findViewById(R.id.profile_iv_flag);

        ivRank.setImageResource(ViewHelper.getRankRes(getActivity(), _user.getRank()));
        ivFlag.setImageResource(ViewHelper.getCCRes(getActivity(), _user.getCountryCode()));


        // Own versus foreign is decided by comparing user names with the current user's, while
        // onResume compares user ids ignoring case.
        if (_user.getUserName().equals(UserManager.getInstance().getCurrentUser().getUserData().getUserName())) {
            /*
             * Own Profile
             * */

            MyLogger.LogEvent("Show own profile");

            llVicPoints = (LinearLayout) rootView.findViewById(R.id.profile_ll_points_victory);
            llDefPoints = (LinearLayout) rootView.findViewById(R.id.profile_ll_points_defeat);

            // The win and defeat point rows are hidden on the own profile and only filled for
            // foreign users.
            llVicPoints.setVisibility(View.GONE);
            llDefPoints.setVisibility(View.GONE);


            MyButton mbtChangeName = (MyButton) rootView.findViewById(R.id.profile_mbt_change_nick);


            mbtChangeName.setOnClick(new MyButton.OnPressListener() {
                @Override
                public void onPress() {
                    // Closes this dialog before opening the nick dialog, so only one of the two is
                    // on screen.
                    close();

                    DialogHelper.showDialog(new DialogChangeNick(getResources().getString(R.string.change_nick), _action), getActivity(), DialogHelper.TAG_CHANGE_NICK);
                }
            });


            lastGames = (MyButton) rootView.findViewById(R.id.profile_mbt_last_games);
            // Reacts on touch-down rather than on click and consumes that event; every other touch
            // action returns false and is passed on.
            lastGames.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        DialogHelper.showDialog(new DialogGameHistory( getActivity().getResources().getString(R.string.last_games) , _user), getActivity(), DialogHelper.TAG_GAMEHISTORY);
                        return true;
                    }
                    return false;
                }
            });

            MyButton btChangePW = (MyButton) rootView.findViewById(R.id.profile_mbt_change_pw);
            btChangePW.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DialogHelper.showDialog(new DialogChangePassword(getResources().getString(R.string.change_pw)), getActivity(), DialogHelper.TAG_CHANGE_PASSWORD);

                }
            });

            MyButton btChangeAccount = (MyButton) rootView.findViewById(R.id.profile_mbt_change_account);
            btChangeAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DialogChangeAccount account = new DialogChangeAccount(getResources().getString(R.string.change_account), _action);
                    // When the account dialog is dismissed, a fresh request for this profile's
                    // user id starts and this profile dialog is dismissed as well.
                    account.setOnDismissListener(new onMyDismissListener() {
                        @Override
                        public void onDismissed() {
                            loadUserdata();
                            DialogProfile.this.dismiss();
                        }
                    });

                    DialogHelper.showDialog(account, getActivity(), DialogHelper.TAG_CHANGE_ACCOUNT);

                }
            });

            // This local variable shadows the llForeign field, which therefore stays null.
            LinearLayout llForeign = (LinearLayout) rootView.findViewById(R.id.profile_ll_foreign);
            llForeign.setVisibility(View.GONE);


        } else {
            MyLogger.LogEvent("Foreign Profile");

            /*
             * Foreign Profile
             * */
            tvPointsOnWin = (MyTextView) rootView.findViewById(R.id.profile_mtv_victory_points);
            tvPointsOnLoose = (MyTextView) rootView.findViewById(R.id.profile_mtv_defeat_points);

            tvPointsOnWin.setText(ViewHelper.generateNumberOutput(getActivity(), _user.getScoreWin()));
            tvPointsOnLoose.setText(ViewHelper.generateNumberOutput(getActivity(), _user.getScoreLoose()));

            llOwn.setVisibility(View.GONE);

            Button btChallenge = (Button) rootView.findViewById(R.id.profile_mbt_challange);
            btChallenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without an ILobbyActions the button does nothing; otherwise the dialog
                    // closes first and the invite is sent with the user id.
                    if (_action != null) {

                        _instance.close();
                        _action.onInviteUser(_user.getUserId());

                    }

                }
            });

            Button btLastGames = (Button) rootView.findViewById(R.id.profile_mbt_olast_games);
            btLastGames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DialogHelper.showDialog(new DialogGameHistory(getActivity().getResources().getString(R.string.last_games), _user), getActivity(), DialogHelper.TAG_GAMEHISTORY);

                }
            });


            // friendAction and btAddContact below are the same view looked up twice, so the label
            // set through friendAction is on the button whose click toggles friendship.
            friendAction = (MyButton) rootView.findViewById(R.id.profile_mbt_olast_add);
            MyLogger.LogEvent("is Friend " + _user.isFriend());
            // Only friends get a label change here; non-friends keep the layout's text until
            // refreshUserData sets a label for both cases.
            if(_user.isFriend()) {
                friendAction.setText(getActivity().getString(R.string.delete_as_friend));
            }

            Button btAddContact = (Button) rootView.findViewById(R.id.profile_mbt_olast_add);
            btAddContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(_action != null) {

                        // Toggles locally right after notifying _action, without waiting for a
                        // result. Deleting passes the user id and adding passes the user name, and
                        // the isFriend flag and the label flip so the next tap does the opposite.
                        if(_user.isFriend()) {
                            _action.ondeleteFriend(_user.getUserId());
                            friendAction.setText(getActivity().getString(R.string.add_as_friend));
                            _user.setFriend(false);
                        } else {
                            friendAction.setText(getActivity().getString(R.string.delete_as_friend));
                            _action.onAddFriend(_user.getUserName());
                            _user.setFriend(true);
                        }
                    }

                }
            });


        }

    }

    /**
     * Fetches fresh data for _user's id. On an OK response the views are refreshed. If the data
     * belongs to the current user, the stored current user's data is replaced and saved. Error callbacks
     * and exceptions are ignored, so the views keep the data they already show.
     */
    private void loadUserdata() {

        MyLogger.LogEvent("Lading Userdata");

        HttpPostRequest.HttpPostRequestListener listener = new HttpPostRequest.HttpPostRequestListener() {
            @Override
            public void onResponseReceived(ServerResponse response) {
                if (response.getStatus().isOK()) {

                    try {
                        // Views are refreshed before the current-user check, so both own and
                        // foreign profiles get the new data.
                        refreshUserData(response.getResponse().getUserDataResponse().getUserData());

                        // When the reply holds the current user's own data, it replaces the stored
                        // current-user data and UserManager saves it with the activity as context.
                        if(response.getResponse().getUserDataResponse().getUserData().getUserName().equals(UserManager.getInstance().getCurrentUser().getUserData().getUserName())) {
                            UserManager.getInstance().getCurrentUser().setUserData(response.getResponse().getUserDataResponse().getUserData());
                            UserManager.getInstance().save(getActivity());
                        }
                    } catch (Exception e) {

                    }


                }
            }

            @Override
            public void onErrorMessage(String errorCode) {

            }

            @Override
            public void onResponseReceived(String rawResponse) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onCancelled() {

            }
        };

        try {
            // The request carries the stored auth and client info plus one GetUserDataRequest for
            // this profile's id. Exceptions while building or sending it are swallowed.
            ServerRequest request = new ServerRequest(UserManager.getInstance().getAuth(), Settings.getClientInfo(), new GetUserDataRequest(_user.getUserId()));
            ServerRequest.doRequest(request, listener, null);
        } catch (Exception e) {

        }

    }

    /**
     * Replaces _user with data and redraws the views the same way init does. It needs tvStatus,
     * the text views, ivRank and ivFlag already looked up. The point rows and friendAction are
     * only found for a foreign user, which is why they are touched only when the name differs from
     * the current user's.
     */
    private void refreshUserData(UserData data) {
        _user = data;
        if(_user.getStatus().contains("Game")) {
            tvStatus.setTextColor(getActivity().getResources().getColor(R.color.text_orange));
        } else if (_user.getStatus().contains("Lobby")) {
            tvStatus.setTextColor(getActivity().getResources().getColor(R.color.text_green));
        } else {
            tvStatus.setTextColor(getActivity().getResources().getColor(R.color.text_red));
        }

        tvName.setText(_user.getUserName());
        tvVictories.setText(_user.getWins());
        tvDefeats.setText(_user.getLosses());
        tvRank.setText(_user.getGlobalRank() + " (" + getResources().getString(R.string.points_pp, ViewHelper.getLocPoints(getActivity(), _user.getScore())) + ")");
        tvStatus.setText(_user.getStatus());


        ivRank.setImageResource(ViewHelper.getRankRes(getActivity(), _user.getRank()));
        ivFlag.setImageResource(ViewHelper.getCCRes(getActivity(), _user.getCountryCode()));

        if (!_user.getUserName().equals(UserManager.getInstance().getCurrentUser().getUserData().getUserName())) {
            tvPointsOnWin.setText(ViewHelper.generateNumberOutput(getActivity(), _user.getScoreWin()));
            tvPointsOnLoose.setText(ViewHelper.generateNumberOutput(getActivity(), _user.getScoreLoose()));

            if (_user.isFriend()) {
                friendAction.setText(getActivity().getString(R.string.delete_as_friend));
            } else {
                friendAction.setText(getActivity().getString(R.string.add_as_friend));
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // When the shown profile belongs to the current user, it is redrawn from the locally
        // stored current-user data, which the loadUserdata reply also writes.
        if(_user != null && _user.getUserId().equalsIgnoreCase(UserManager.getInstance().getCurrentUser().getUserData().getUserId())) {
            refreshUserData(UserManager.getInstance().getCurrentUser().getUserData());
        }
    }

}
