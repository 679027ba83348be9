/*
 * Drives the main menu: three layouts cross-faded in place (main, options, online), dialogs for
 * level, profile, settings, ranks and friends, and the online flows. While resumed with
 * credentials it polls for incoming invitations; a found invitation stops that poll and shows a
 * dialog whose accept path invites the inviter back and whose other dismissals send a rejection,
 * after which polling resumes. Game search and outgoing invites each poll the server until a game
 * is found, then open an online GameFragment. Starting any game stops invitation polling.
 */
package com.torvivex.viergewinntmultiplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.dialog.BaseDialog;
import com.torvivex.viergewinntmultiplayer.dialog.DialogHelper;
import com.torvivex.viergewinntmultiplayer.dialog.FriendListDialog;
import com.torvivex.viergewinntmultiplayer.dialog.InviteRequestDialog;
import com.torvivex.viergewinntmultiplayer.dialog.LevelChooseDialog;
import com.torvivex.viergewinntmultiplayer.dialog.ProfileDialog;
import com.torvivex.viergewinntmultiplayer.dialog.RankListDialog;
import com.torvivex.viergewinntmultiplayer.dialog.SearchGameDialog;
import com.torvivex.viergewinntmultiplayer.dialog.SettingsDialog;
import com.torvivex.viergewinntmultiplayer.dialog.SmallFeedbackDialog;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;
import com.torvivex.viergewinntmultiplayer.views.StartCounter2;
import com.torvivex.viergewinntmultiplayer.views.ViewMenuButton;

import de.brinevo.network.DialogPostTask;
import de.brinevo.network.GameRequest;
import de.brinevo.network.GameResponse;
import de.brinevo.network.RequestPoller;
import de.brinevo.network.response.GameResult;
import de.brinevo.network.request.CancelSearchGameRequest;
import de.brinevo.network.request.GetInvitationStatusRequest;
import de.brinevo.network.request.InviteUserRequest;
import de.brinevo.network.request.RejectInvitationRequest;
import de.brinevo.network.request.SearchGameRequest;
import de.pelrivio.profile.UserStore;

/**
 * Implements MenuActions itself, so dialogs given listener call back into the overrides at the end
 * of this class.
 */
public class MenuFragment extends Fragment implements MenuActions {
    //Views
    private View menuView;
    private ViewMenuButton singleButton, localButton, onlineButton, settingsButton, levelButton, profileButton,optionsButton, backButton, playButton,rankButton,friendsButton,onlineBackButton;
    /**
     * navigateMenu reads the visibility of these three layouts to decide which one to fade in.
     */
    private LinearLayout firstLayout, optionsLayout, onlineLayout;
    MyTextView welcomeText;

    //General
    private Context context;
    private Handler handler;
    private MenuActions listener;
    /**
     * Poll for the outcome of an invite this user sent; sendInvite replaces it on every call.
     */
    private RequestPoller invitePoller;
    private SearchGameDialog inviteDialog;
    /**
     * Poll for invitations sent to this user; startInviteSearch stops the previous one before
     * replacing it.
     */
    private RequestPoller invitationPoller;
    /**
     * Counts consecutive failed rejection requests; reset by any response or once the retry limit
     * is reached.
     */
    private int rejectAttempts = 0;
    InviteRequestDialog invitationDialog;
    /**
     * While true, dismissing the invitation dialog sends a rejection; the accept path clears it
     * before dismissing.
     */
    boolean inviteActive = true;


    /**
     * Selects which GameFragment startGame builds; only vsONLINE carries a session.
     */
    public enum GameMode{
        vsAI, vsLOCAL, vsONLINE
    }
    /**
     * Requests for navigateMenu; whether an action applies depends on which layout is currently
     * visible.
     */
    private enum MenuAction{
        SETTINGS, ONLINE, BACK
    }

    public MenuFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The fragment instance, with its pollers and dialog fields, is kept across configuration
        // changes; only the views are rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container the menu is not shown, so no view is built. Then handler, listener
        // and every view field stay unset by this call, and the start counter is not incremented.
        if (container == null) {
            return null;
        }
        // Dialogs receive this fragment as their MenuActions, so their invite and friend actions
        // end up in inviteUser, addFriend, removeFriend and showWelcome.
        listener = this;
        // Created in onCreateView, so it posts to the UI thread; sendInvite uses it to start a
        // found game.
        handler = new Handler();
        menuView = inflater.inflate(R.layout.frag_menu, container, false);

        // Used by the profile and options dialogs below, so it is set only once a view has been
        // built.
        context = getActivity();

        singleButton = (ViewMenuButton) menuView.findViewById(R.id.menu_bt_single);
        localButton = (ViewMenuButton) menuView.findViewById(R.id.menu_bt_local);
        onlineButton = (ViewMenuButton) menuView.findViewById(R.id.menu_bt_online);
        settingsButton = (ViewMenuButton) menuView.findViewById(R.id.menu_bt_settings);

        //Tastenfeld

        levelButton = (ViewMenuButton)menuView.findViewById(R.id.menu_bt_level);
        profileButton = (ViewMenuButton)menuView.findViewById(R.id.menu_bt_profile);
        optionsButton = (ViewMenuButton)menuView.findViewById(R.id.menu_bt_options);
        backButton = (ViewMenuButton)menuView.findViewById(R.id.menu_bt_back);
        // Each group of buttons shares one touch listener that branches on the view id.
        backButton.setOnTouchListener(menuTouchListener);
        levelButton.setOnTouchListener(menuTouchListener);
        optionsButton.setOnTouchListener(menuTouchListener);
        profileButton.setOnTouchListener(menuTouchListener);

        //onlinemode
        playButton = (ViewMenuButton) menuView.findViewById(R.id.menuo_bt_play);
        rankButton = (ViewMenuButton) menuView.findViewById(R.id.menuo_bt_rank);
        friendsButton = (ViewMenuButton) menuView.findViewById(R.id.menuo_bt_friends);
        onlineBackButton = (ViewMenuButton) menuView.findViewById(R.id.menuo_bt_back);

        onlineBackButton.setOnTouchListener(onlineTouchListener);
        playButton.setOnTouchListener(onlineTouchListener);
        rankButton.setOnTouchListener(onlineTouchListener);
        friendsButton.setOnTouchListener(onlineTouchListener);

        singleButton.setOnTouchListener(singleTouchListener);
        localButton.setOnTouchListener(singleTouchListener);
        onlineButton.setOnTouchListener(singleTouchListener);
        settingsButton.setOnTouchListener(singleTouchListener);

        //layout
        firstLayout = (LinearLayout)menuView.findViewById(R.id.menu_first);
        optionsLayout = (LinearLayout)menuView.findViewById(R.id.menu_options);
        onlineLayout = (LinearLayout)menuView.findViewById(R.id.menu_online);

        initViews();


        welcomeText = (MyTextView)menuView.findViewById(R.id.menu_tv_welcomeBack);
        try{
            int startCount = StartCounter2.getStartCount(getActivity());
            // The count is read before incrementStarts runs below, so a stored count of 2 keeps
            // the greeting hidden and a count of 3 shows it with the current user's name.
            if(startCount > 2){
                welcomeText.setText(getResources().getString(R.string.welcome_back, UserStore.getInstance().getCurrentUser().getUserData().getUserName()));
                welcomeText.setShadowLayer(0, 0, 0, 0);
            } else {
                welcomeText.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e){
            welcomeText.setVisibility(View.INVISIBLE);
        }
        // Recorded whether or not the greeting was shown, but only when a view is actually built.
        StartCounter2.incrementStarts(getActivity());

        return menuView;
    }

    private void initViews(){


    }
    /**
     * Handles the options layout buttons on ACTION_DOWN and returns true, consuming every touch,
     * while the other two listeners return false.
     */
    View.OnTouchListener menuTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                switch (view.getId()){
                    case R.id.menu_bt_level:
                        LevelChooseDialog levelDialog = new LevelChooseDialog(getActivity().getString(R.string.level_choose_header));
                        DialogHelper.showDialog(levelDialog, getActivity(), DialogHelper.levelChoose);
                        break;
                    case R.id.menu_bt_profile:
                        OnlineManager manager = new OnlineManager();
                        // A NullPointerException while fetching the user or reading its data shows
                        // the not-online notice under the same dialog tag instead of the profile.
                        try{
                            manager.getCurrentUser(context);
                            ProfileDialog profileDialog = new ProfileDialog(context.getString(R.string.bt_settings_profile), UserStore.getInstance().getCurrentUser().getUserData(),listener);
                            DialogHelper.showDialog(profileDialog, context, DialogHelper.profileCurrent);
                        } catch (NullPointerException e){

                            SmallFeedbackDialog errorDialog = new SmallFeedbackDialog(context.getString(R.string.not_online));
                            DialogHelper.showDialog(errorDialog, context, DialogHelper.profileCurrent);
                        }
                        break;
                    case R.id.menu_bt_options:
                        SettingsDialog settingsDialog = new SettingsDialog(getResources().getString(R.string.bt_settings_options));
                        DialogHelper.showDialog(settingsDialog, context, DialogHelper.settings);
                        break;
                    case R.id.menu_bt_back:
                        navigateMenu(MenuAction.BACK);
                        break;

                }
            }
            return true;
        }
    };

    /**
     * Online layout buttons; acts only on ACTION_DOWN and does not consume the touch.
     */
    View.OnTouchListener onlineTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                switch (view.getId()){
                    case R.id.menuo_bt_back:
                        navigateMenu(MenuAction.BACK);
                        break;
                    case R.id.menuo_bt_play:
                        startGameSearch();
                        break;
                    case R.id.menuo_bt_rank:
                        RankListDialog rankDialog = new RankListDialog(getResources().getString(R.string.bt_online_rank), listener);
                        DialogHelper.showDialog(rankDialog, getActivity(), DialogHelper.rankList);
                        break;
                    case R.id.menuo_bt_friends:
                        FriendListDialog friendsDialog = new FriendListDialog(getResources().getString(R.string.bt_online_friends),listener);
                        DialogHelper.showDialog(friendsDialog, getActivity(), DialogHelper.friendList);
                        break;
                }
            }
            return false;
        }
    };
    /**
     * First layout buttons; single and local games start at once, while the online and settings
     * buttons only switch layouts.
     */
    View.OnTouchListener singleTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                switch (view.getId()){
                    case R.id.menu_bt_single:
                        startGame(GameMode.vsAI, null);
                        break;
                    case R.id.menu_bt_local:
                        startGame(GameMode.vsLOCAL, null);
                        break;
                    case R.id.menu_bt_online:
                        try{
                            // The online layout opens only with stored credentials; without them,
                            // or if reading them throws, a not-online notice is shown.
                            if(UserStore.getInstance().getCredentials()!=null)
                                navigateMenu(MenuAction.ONLINE);
                            else {
                                SmallFeedbackDialog notOnlineDialog = new SmallFeedbackDialog(getResources().getString(R.string.not_online));
                                DialogHelper.showDialog(notOnlineDialog, getActivity(), DialogHelper.NO_TAG_E);
                            }

                        } catch (Exception e){
                            SmallFeedbackDialog notOnlineDialog = new SmallFeedbackDialog(getResources().getString(R.string.not_online));
                            DialogHelper.showDialog(notOnlineDialog, getActivity(), DialogHelper.NO_TAG_E);
                        }
                        break;
                    case R.id.menu_bt_settings:
                        navigateMenu(MenuAction.SETTINGS);
                        break;

                }
            }
            return false;
        }
    };

    /**
     * Polls GetInvitationStatusRequest with an interval of 3000, after stopping an earlier poll.
     * Only onResponse acts. Success, error, cancel and failure callbacks are ignored, and polling
     * continues.
     */
    private void startInviteSearch(){
        Logger.logInfo("Start searching Invites");
        // Stopping first means the poller about to be overwritten is not left running.
        stopInviteSearch();
        GameRequest inviteRequest = new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(), new GetInvitationStatusRequest());
        invitationPoller = new RequestPoller(inviteRequest, 3000, null);
        DialogPostTask.DialogCallback pollCallback = new DialogPostTask.DialogCallback() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResponse(GameResponse response) {
                // Acts only when the status text equals true, ignoring case; any other response
                // lets the poll keep running. The poll is stopped before the dialog appears, so no
                // further invitation responses arrive while it is open.
                if (response.getResponse() != null && response.getResponse().getInvitationStatusResponse() != null && response.getResponse().getInvitationStatusResponse().getInvitationStatus().getStatus().equalsIgnoreCase("true")){
                    stopInviteSearch();
                    showInvitation(response);
                }
            }

            @Override
            public void onFailure(String message) {

            }
        };

        invitationPoller.start(pollCallback);
    }
    /**
     * Does nothing when no invitation poll was ever started. It is called from startInviteSearch,
     * startGame and both lifecycle overrides.
     */
    private void stopInviteSearch(){
        if (invitationPoller != null){
            //Stopping poller
            invitationPoller.stop();
        }
    }

    private void showInvitation(final GameResponse response){
        // Reset for each new invitation so that any dismissal without accepting counts as a
        // rejection.
        inviteActive = true;
        // Without an inviter nothing is shown; the poll stopped by the caller then stays stopped
        // until onResume or a successful rejection restarts it.
        if (response.getResponse().getInvitationStatusResponse().getInviter() != null){
            // inviteActive is cleared before dismiss so the dismiss listener below does not also
            // send a rejection.
            MyButton.OnPressListener acceptListener = new MyButton.OnPressListener() {
                @Override
                public void onPress() {
                    acceptInvite(response.getResponse().getInvitationStatusResponse().getInviter().getUserId());
                    inviteActive = false;
                    invitationDialog.dismiss();
                }
            };

            // Leaves inviteActive true, so the dismissal goes through the dismiss listener and
            // sends a rejection.
            MyButton.OnPressListener rejectListener = new MyButton.OnPressListener() {
                @Override
                public void onPress() {
                    inviteActive = true;
                    if (invitationDialog != null && invitationDialog.isVisible()){
                        invitationDialog.dismiss();
                    }
                }
            };
            // When the fragment is not visible no dialog is built, and this method does not
            // restart the invitation poll.
            if(isVisible()){
                invitationDialog = new InviteRequestDialog(getResources().getString(R.string.invited), response.getResponse().getInvitationStatusResponse().getInviter(), acceptListener, rejectListener);
                // Every dismissal while inviteActive is still true sends a rejection, which on
                // success restarts invitation polling.
                invitationDialog.setDismissListener(new BaseDialog.DismissListener() {
                    @Override
                    public void onDismissed() {
                        if (inviteActive){
                            rejectInvitation();
                        }
                    }
                });
                DialogHelper.replaceDialog(invitationDialog, getActivity(), DialogHelper.NO_TAG_F);
            }
        }
    }

    /**
     * Sends RejectInvitationRequest. onError calls this method again at once, at most 15 times in
     * a row. Invitation polling resumes only after a successful response.
     */
    private void rejectInvitation(){

        Logger.logApi("Rejecting Invitation");
        DialogPostTask.DialogCallback rejectCallback = new DialogPostTask.DialogCallback() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onError(Exception e) {
                // The counter is compared before it increments: errors seen at counts 0 through 14
                // retry at once, giving 15 retries, and the error seen at 15 resets it to 0
                // without retrying.
                if (rejectAttempts++ < 15) rejectInvitation(); else rejectAttempts = 0;
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResponse(GameResponse response) {
                // Any response ends the retry streak, even an unsuccessful one; only a successful
                // status restarts invitation polling.
                rejectAttempts = 0;
                if (response.getStatus().isSuccess()){
                    startInviteSearch();
                }

            }

            @Override
            public void onFailure(String message) {

            }
        };

        GameRequest rejectGameRequest = new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(), new RejectInvitationRequest());
        GameRequest.start(rejectGameRequest, rejectCallback, null);
    }

    /**
     * Accepting sends an invite to the inviter and then follows the same polling and dialog path
     * as an outgoing invite.
     */
    private void acceptInvite(String userId){
        sendInvite(userId);
    }

    private void sendInvite(String userId){

        // Each call builds a new poller and dialog and overwrites invitePoller and inviteDialog;
        // the listener and callbacks below read those fields, so they act on the most recent
        // invite.
        GameRequest inviteRequest = new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(), new InviteUserRequest(userId));
        invitePoller = new RequestPoller(inviteRequest, 3000, null);
        inviteDialog = new SearchGameDialog(getResources().getString(R.string.invite_user));
        inviteDialog.setDismissListener(new BaseDialog.DismissListener() {
            @Override
            public void onDismissed() {
                // Runs on every dismissal, including after a game has started: it cancels the
                // search, then stops this poll.
                GameRequest cancelSearchRequest = GameRequest.cancelSearchGameRequest(UserStore.getInstance().getCredentials());
                GameRequest.start(cancelSearchRequest, null, null);
                // Stops whatever poller the field holds at the moment of dismissal.
                invitePoller.stop();
            }
        });
        DialogHelper.showDialog(inviteDialog, getActivity(), DialogHelper.searchGame);
        DialogPostTask.DialogCallback inviteCallback = new DialogPostTask.DialogCallback() {
            @Override
            public void onSuccess(String message) {
                Log.e("FragMenu","onResponseReceived (string) " + message);
            }

            @Override
            public void onError(Exception e) {
                Log.e("FragMenu","onError received " + e);
            }

            @Override
            public void onCancel() {
                inviteDialog.dismiss();
            }

            @Override
            public void onResponse(GameResponse response) {
                Log.e("FragMenu","response received " + response.toJson());
                if (response != null && response.getResponse().getInviteUserResponse() != null){
                    // A found game is started by posting to the handler, so startGame runs on the
                    // UI thread; the dialog is closed and polling stopped right after the post.
                    if (response.getResponse().getInviteUserResponse().getFoundGame().equalsIgnoreCase("true")) {
                        //Spiel ok
                        Runnable startRunnable = new Runnable() {
                            @Override
                            public void run() {
                                startGame(GameMode.vsONLINE, response.getResponse().getInviteUserResponse().getGame());
                            }
                        };
                        handler.post(startRunnable);

                        if (invitePoller != null) {
                            //Stopping poller
                            inviteDialog.closeDialog();
                            invitePoller.stop();

                        }
                    } else if (response.getResponse() == null){
                        Log.e("FragMenu", "Response = null");
                    } else if (response.getResponse().getInviteUserResponse() == null){
                        Log.e("FragMenu", "getInviteUserResponse = null");
                    }
                    else if (response.getResponse().getInviteUserResponse().getInvitationRejected() != null && response.getResponse().getInviteUserResponse().getInvitationRejected().equalsIgnoreCase("true")){
                        //Einladung zurueckgewiesen
                        if (inviteDialog != null){
                            // A rejection closes the waiting dialog, tells the user with a short
                            // toast, and then stops polling for this invite.
                            inviteDialog.dismiss();
                            Toast.makeText(getActivity(), getResources().getString(R.string.invitation_rejected),Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("FRAGMENU", "Invitation Dialog is null");
                        }
                        if (invitePoller != null){
                            invitePoller.stop();
                            if (invitationDialog != null) {
                                //Dialog schliessen
                                inviteDialog.closeDialog();

                            }
                        } else {
                            Log.e("FRAGMENU", "invitePuller is null");
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message) {

            }
        };

        invitePoller.start(inviteCallback);
    }

    private void startGameSearch(){
        final SearchGameDialog searchDialog = new SearchGameDialog(getResources().getString(R.string.search_game));
        DialogHelper.showDialog(searchDialog, getActivity(), DialogHelper.searchGame);
        GameRequest gameRequest = new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(), new SearchGameRequest());
        // Unlike the invite flows, this poll runs every 5000 rather than 3000, and the poller
        // stays a local variable, so only this dialog's listener and this callback can stop it.
        final RequestPoller poller = new RequestPoller(gameRequest, 5000, null);



        // Every dismissal stops this poll and sends CancelSearchGameRequest to the server.
        searchDialog.setDismissListener(new BaseDialog.DismissListener() {

            @Override
            public void onDismissed() {
                Logger.logInfo("Stopping search game");
                poller.stop();
                GameRequest cancelRequest = new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(), new CancelSearchGameRequest());
                GameRequest.start(cancelRequest, null, null);
            }
        });
        poller.start(new DialogPostTask.DialogCallback() {

            @Override
            public void onResponse(GameResponse response) {
                // Any foundGame value other than true, ignoring case, leaves the poll running for
                // the next interval. On a match the poll stops and the dialog closes before
                // startGame opens the game.
                if(response.getResponse().getSearchGameResponse().getFoundGame().equalsIgnoreCase("true")){
                    //Spiel gefunden
                    poller.stop();
                    if (searchDialog != null){
                        searchDialog.dismiss();
                    }
                    Logger.logInfo("Game Found GameID: " + response.getResponse().getSearchGameResponse().getGame().getGameId());
                    startGame(GameMode.vsONLINE, response.getResponse().getSearchGameResponse().getGame());
                } else {
                    //Kein Spiel gefunden
                    Logger.logInfo("No Gamme Found");
                }
            }

            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(String message) {

            }
        });

    }

    /**
     * session is the network GameResult from a search or invite response, not GameBase.GameResult,
     * and only vsONLINE passes it on. Invitation polling stops first, so no invitation dialog
     * opens during a game.
     */
    private void startGame(GameMode mode, GameResult session){
        stopInviteSearch();
        // The first GameFragment argument is 0, 1 or 2 by mode; vsAI takes its second argument
        // from the stored difficulty, while the other modes pass 5.
        if(mode == GameMode.vsAI)
            MainActivity.showFragment(getActivity(), new GameFragment(0, AppSettings.getDifficulty(getActivity()),null) ,R.id.mainFragment,true, Constants.singleGameMode);
        else if (mode == GameMode.vsLOCAL)
            MainActivity.showFragment(getActivity(), new GameFragment(1, 5,null) ,R.id.mainFragment,true, Constants.singleGameMode);
        else if (mode == GameMode.vsONLINE)
            MainActivity.showFragment(getActivity(), new GameFragment(2,5, session) ,R.id.mainFragment,true, Constants.singleGameMode);
    }


    /**
     * The visibility checks come before the action checks, so any action taken while the options
     * or online layout shows returns to the first layout. Example: with the online layout visible,
     * even SETTINGS fades back to firstLayout, and BACK while firstLayout shows matches no branch
     * and does nothing.
     */
    private void navigateMenu(MenuAction action){
        if(firstLayout.getVisibility()==View.GONE && optionsLayout.getVisibility() == View.VISIBLE){
            crossFade(firstLayout,optionsLayout);
        } else if(firstLayout.getVisibility()==View.GONE && onlineLayout.getVisibility() == View.VISIBLE){
            crossFade(firstLayout, onlineLayout);
        } else if(action == MenuAction.SETTINGS){
            crossFade(optionsLayout, firstLayout);
        } else if (action == MenuAction.ONLINE){
            crossFade(onlineLayout, firstLayout);
        }
    }

    /**
     * The fade-in starts only in onAnimationEnd, after the old view is set GONE, so the two
     * layouts fade one after the other and never overlap.
     */
    private void crossFade(final View fadeInView, final View fadeOutView) {
        Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // Setting GONE here, not before the animation, keeps the outgoing view visible for the
            // whole fade.
            @Override
            public void onAnimationEnd(Animation animation) {
                fadeOutView.setVisibility(View.GONE);
                fadeIn(fadeInView);
            }
        });

        fadeOutView.startAnimation(fadeOut);
    }

    private void fadeIn(View v){
        Animation fadeInAnimation;
        fadeInAnimation =
                AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        v.startAnimation(fadeInAnimation);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Exceptions from stopping the poll are swallowed, so onStop always completes.
     */
    @Override
    public void onStop() {
        super.onStop();
        try{
            stopInviteSearch();
        } catch (Exception e){

        }
    }

    /**
     * Leaving the screen stops invitation polling and closes any dialog left from an outgoing
     * invite.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.logInfo("Menu on Pause");
        stopInviteSearch();
        if (inviteDialog != null){
            inviteDialog.closeDialog();
            Log.d("DISMISS", "DISMISS INVITE");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo("Menu on Resume");
        // Invitation polling restarts only with stored credentials; a NullPointerException while
        // checking is logged instead of thrown.
        try{
            if (UserStore.getInstance().getCredentials()!=null)
                startInviteSearch();
        } catch (NullPointerException e) {
            Logger.logError("FragMenu", "NO AUTH FOUND");
        }

        // Any exception from refreshing the user is ignored, so resuming never fails on it.
        try {
            OnlineManager om = new OnlineManager();
            om.refreshUser(getActivity());
        } catch (Exception e){}

        // Closes a leftover outgoing-invite dialog, as onPause does, so none survives a pause and
        // resume.
        if (inviteDialog != null){
            inviteDialog.closeDialog();
            Log.d("DISMISS", "DISMISS INVITE");
        }
    }

    /**
     * Called from the dialogs; it takes the same sendInvite path as accepting an incoming
     * invitation.
     */
    @Override
    public void inviteUser(String userId) {
        Logger.logInfo("Starting inviting User");
        sendInvite(userId);
    }

    /**
     * Only a response with a success status shows the confirmation toast; errors, failures and
     * cancels stay silent.
     */
    @Override
    public void addFriend(String name) {
        Logger.logInfo("Adding friend to friendlist");
        GameRequest addRequest = GameRequest.addFriendRequest(UserStore.getInstance().getCredentials(), name);
        DialogPostTask.DialogCallback addCallback = new DialogPostTask.DialogCallback() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResponse(GameResponse response) {
                if (response.getStatus().isSuccess()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.addfreind_success),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {

            }
        };
        GameRequest.start(addRequest, addCallback, null);
    }

    /**
     * id must parse as an int; otherwise Integer.parseInt throws NumberFormatException before any
     * request is sent.
     */
    @Override
    public void removeFriend(String id) {
        Logger.logInfo("Adding friend to friendlist");
        GameRequest removeRequest = GameRequest.deleteFriendRequest(UserStore.getInstance().getCredentials(), Integer.parseInt(id));
        DialogPostTask.DialogCallback removeCallback = new DialogPostTask.DialogCallback() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResponse(GameResponse response) {
                if (response.getStatus().isSuccess()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.delfreind_success),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {

            }
        };
        GameRequest.start(removeRequest, removeCallback, null);
    }

    /**
     * Needs welcomeText from onCreateView; unlike the startup path, it shows the greeting whatever
     * the start count is.
     */
    @Override
    public void showWelcome(String name) {
        welcomeText.setText(getResources().getString(R.string.welcome_back, name));
        welcomeText.setShadowLayer(0, 0, 0, 0);
        welcomeText.setVisibility(View.VISIBLE);
    }
}
