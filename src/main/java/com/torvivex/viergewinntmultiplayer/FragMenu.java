/*
 * Builds the game's start menu from three stacked panels (main, settings, online) and swaps
 * between them by fading one out and the next in. Touch listeners on each panel's buttons open
 * dialogs, switch panels or start a FragGame in one of three modes. While the fragment is resumed
 * and a user is authenticated, a PullThread polls the server every 3000 ms for invitations. A
 * positive status stops that polling and shows an accept/reject dialog; a confirmed rejection
 * starts polling again. Inviting a user and searching for a game each run their own poller, and a
 * found match starts an online FragGame.
 */
package com.torvivex.viergewinntmultiplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.Fragment;

import com.torvivex.viergewinntmultiplayer.dialogs.DialogFriendList;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogHelper;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogInviteRequest;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogLevel;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogProfile;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogRankList;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogSearchGame;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogSettings;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogSmallFeedback;
import com.torvivex.viergewinntmultiplayer.dialogs.MyDialogFragment;
import com.torvivex.viergewinntmultiplayer.views.BenTricks;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;
import com.torvivex.viergewinntmultiplayer.views.ViewMenuButton;

import de.dalmelor.martin.gameapi.HttpPostRequest;
import de.dalmelor.martin.gameapi.PullThread;
import de.dalmelor.martin.gameapi.ServerRequest;
import de.dalmelor.martin.gameapi.ServerResponse;
import de.dalmelor.martin.gameapi.requests.CancelSearchGameRequest;
import de.dalmelor.martin.gameapi.requests.GetInvitationStatusRequest;
import de.dalmelor.martin.gameapi.requests.InvitationRequest;
import de.dalmelor.martin.gameapi.requests.RejectInvitationRequest;
import de.dalmelor.martin.gameapi.requests.SearchGameRequest;
import de.dalmelor.martin.gameapi.responses.Game;
import de.dalmelor.martin.gameapi.user.UserManager;

/**
 * Implements ILobbyActions and hands itself (through _actions) to the profile, friend-list and
 * rank-list dialogs, so those dialogs can call back here to invite a user, change friends or
 * update the nickname.
 */
public class FragMenu extends Fragment implements ILobbyActions
{
	private Context _context;
	private View _root;
	/**
	 * Buttons of the main panel, then of the settings panel (S prefix), then of the online panel
	 * (O prefix); each group has its own touch listener.
	 */
	private ViewMenuButton _btPC,_btLocale,_btOnline,_btSettings;
	private ViewMenuButton _btSLevel,_btSProfile,_btSOptions,_btSBack;
	private ViewMenuButton _btOPlay,_btORank,_btOFriends,_btOBack;
	/**
	 * The three panels; changeMenu works out which one is showing from their visibility alone.
	 */
	private LinearLayout _llMenu,_llOptions,_llOnline;
	MyTextView _tvWelcome;

	/**
	 * Created in onCreateView, so it posts to the thread that built the view; the invite callback
	 * uses it to start a game there.
	 */
	private Handler _backHandler;
	private ILobbyActions _actions;
	private TextView _tvHeader;

	/**
	 * invitedDialog is shown when someone invites this user; inviteDialog and invitePuller belong
	 * to the outgoing invitation this user sends or accepts, separate from _invitationPuller.
	 */
	DialogInviteRequest invitedDialog;
	private DialogSearchGame inviteDialog;
	private PullThread invitePuller;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Fragments need a public no-argument constructor so Android can re-create them.
	 */
	public FragMenu(){}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// A retained instance keeps fields such as the pullers and dialogs across configuration
		// changes, while onCreateView still runs again and rebuilds every view reference.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Without a container the menu is not shown, so no view is built and none of the fields
		// below are set; the listeners, changeMenu and removeAds all depend on them.
		if(container == null){
			return null;
		}
		// Kept as a field so the anonymous listeners can pass this fragment to dialogs as
		// ILobbyActions.
		_actions = this;
		_backHandler = new Handler();
		_root = inflater.inflate(R.layout.frag_menu, container, false);
		_context = getActivity();
		_btPC = (ViewMenuButton)_root.findViewById(R.id.menu_bt_single);
		_btLocale = (ViewMenuButton)_root.findViewById(R.id.menu_bt_local);
		_btOnline = (ViewMenuButton)_root.findViewById(R.id.menu_bt_online);
		_btSettings = (ViewMenuButton)_root.findViewById(R.id.menu_bt_settings);

		_btSLevel = (ViewMenuButton)_root.findViewById(R.id.menu_bt_level);
		_btSProfile = (ViewMenuButton)_root.findViewById(R.id.menu_bt_profile);
		_btSOptions = (ViewMenuButton)_root.findViewById(R.id.menu_bt_options);
		_btSBack = (ViewMenuButton)_root.findViewById(R.id.menu_bt_back);
		_btSBack.setOnTouchListener(settingsTouchListener);
		_btSLevel.setOnTouchListener(settingsTouchListener);
		_btSOptions.setOnTouchListener(settingsTouchListener);
		_btSProfile.setOnTouchListener(settingsTouchListener);
		
		_btOPlay = (ViewMenuButton)_root.findViewById(R.id.menuo_bt_play);
		_btORank = (ViewMenuButton)_root.findViewById(R.id.menuo_bt_rank);
		_btOFriends = (ViewMenuButton)_root.findViewById(R.id.menuo_bt_friends);
		_btOBack = (ViewMenuButton)_root.findViewById(R.id.menuo_bt_back);
		_btOBack.setOnTouchListener(onlineTouchListener);
		_btOPlay.setOnTouchListener(onlineTouchListener);
		_btORank.setOnTouchListener(onlineTouchListener);
		_btOFriends.setOnTouchListener(onlineTouchListener);
		
		_btPC.setOnTouchListener(touchListener);
		_btLocale.setOnTouchListener(touchListener);
		_btOnline.setOnTouchListener(touchListener);
		_btSettings.setOnTouchListener(touchListener);

		_llMenu = (LinearLayout)_root.findViewById(R.id.menu_first);
		_llOptions = (LinearLayout)_root.findViewById(R.id.menu_options);
		_llOnline = (LinearLayout)_root.findViewById(R.id.menu_online);
		loadAds();
		
		_tvWelcome = (MyTextView)_root.findViewById(R.id.menu_tv_welcomeBack);

		// The welcome text appears only when the start counter is above 2; any exception while
		// reading it or the current user's name hides the text instead.
		try{
			 int starts = BenTricks.getStarts(getActivity());
	            if(starts > 2){
	            	_tvWelcome.setText(getResources().getString(R.string.welcome_back, UserManager.getInstance().getCurrentUser().getUserData().getUserName()));
	            	// A zero radius removes the shadow layer from the text.
	            	_tvWelcome.setShadowLayer(0, 0, 0, 0);
	            }else{
	            	_tvWelcome.setVisibility(View.INVISIBLE);
	            }
		}catch(Exception e){
			_tvWelcome.setVisibility(View.INVISIBLE);
		}
		// The counter is incremented after the check, so the current start is not part of the
		// value tested above.
		BenTricks.incrementStarts(getActivity());
		return _root;
	}



	/**
	 * Targets for changeMenu; BACK has no branch of its own and works only because changeMenu
	 * returns to the main panel whenever a sub-panel is showing.
	 */
	private enum GOTO{
		SETTINGS,ONLINE,BACK
	}
	/*
	 * ====================================================================================================
	 *      ************************************** Listener ****************************************
	 * ====================================================================================================
	 */

	View.OnTouchListener settingsTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Acts on ACTION_DOWN only, and returns true below, so every event on the settings
			// buttons is consumed here, unlike the other two listeners, which return false.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				switch(v.getId()){
				case R.id.menu_bt_back:changeMenu(GOTO.BACK);
				break;
				case R.id.menu_bt_options:DialogHelper.showDialog(new DialogSettings(getResources().getString(R.string.bt_settings_options)), 
						_context, DialogHelper.TAG_SETTINGS);
				break;
				case R.id.menu_bt_profile:
					// If getting or reading the current user throws NullPointerException, a small
					// not-online feedback dialog is shown under the same tag instead of the
					// profile.
					OnlineManager om = new OnlineManager();
					try{
						om.getCurrentUser(_context);
						DialogHelper.showDialog(new DialogProfile(_context.getString(R.string.bt_settings_profile),
								UserManager.getInstance().getCurrentUser().getUserData(),_actions), _context,DialogHelper.TAG_PROFILE_CURRENT);
					}catch(NullPointerException e){
						DialogHelper.showDialog(new DialogSmallFeedback(_context.getString(R.string.not_online)), _context, DialogHelper.TAG_PROFILE_CURRENT);
					}

					break;

				case R.id.menu_bt_level:DialogHelper.showDialog(new DialogLevel(getActivity().getString(R.string.level_choose_header)), getActivity(), DialogHelper.TAG_LEVELCHOOSE);
				break;
				default:break;
				}
			}
			return true;
		}
	};

	



	View.OnTouchListener onlineTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Reacts on ACTION_DOWN only; returning false leaves the event unconsumed.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				switch(v.getId()){
				case R.id.menuo_bt_back:changeMenu(GOTO.BACK);
				break;

				case R.id.menuo_bt_play:
					searchGame();
				break;
				case R.id.menuo_bt_friends:DialogHelper.showDialog(new DialogFriendList(getResources().getString(R.string.bt_online_friends), _actions),getActivity(),DialogHelper.TAG_FRIENDLIST);
					break;
				case R.id.menuo_bt_rank:DialogHelper.showDialog(new DialogRankList(getResources().getString(R.string.bt_online_rank),_actions),
						getActivity(),DialogHelper.TAG_RANKLIST);
					break;
				
				default:break;
				}
			}
			return false;
		}


	};

	View.OnTouchListener touchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{

			if(event.getAction() == MotionEvent.ACTION_DOWN){
				switch(v.getId()){
				// Single player and local play start immediately with no game object; only online
				// games carry one.
				case R.id.menu_bt_single://player vs ai
					//replace the menu fragment with the new game fragment
					startGame(GameMode.vsAI,null);

					break;
				case R.id.menu_bt_local:
					startGame(GameMode.vsLOCAL,null);
					break;
				case R.id.menu_bt_online:
					// The online panel opens only when UserManager holds an auth; a missing auth
					// or any exception while checking shows the not-online dialog.
					try{
						if(UserManager.getInstance().getAuth() != null){
							changeMenu(GOTO.ONLINE);
						}else{
							DialogHelper.showDialog(new DialogSmallFeedback(getResources().getString(R.string.not_online)), getActivity(), DialogHelper.TAG_NOT_ONLINE);
						}
					}catch(Exception e){
						Log.e("ONLINE","exception");
						e.printStackTrace();
						DialogHelper.showDialog(new DialogSmallFeedback(getResources().getString(R.string.not_online)), getActivity(), DialogHelper.TAG_NOT_ONLINE);
					}
					break;
				case R.id.menu_bt_settings:
					changeMenu(GOTO.SETTINGS);
					break;
				default:break;
				}


			}
			return false;

		}
	};

	
	/*
	 * using this thread to start a PullThread which checks if you are invited
	 */
	private PullThread _invitationPuller;
	/**
	 * Each call builds a fresh PullThread that sends GetInvitationStatusRequest every 3000 ms and
	 * replaces the _invitationPuller reference; it is called from onResume and after the server
	 * confirms a rejection.
	 */
	private void startSearchingInvites(){
		MyLogger.LogEvent("Start searching Invites");
		_invitationPuller = new PullThread(new ServerRequest(UserManager.getInstance().getAuth(),Settings.getClientInfo(),new GetInvitationStatusRequest()), 3000, null);
		HttpPostRequest.HttpPostRequestListener invitationListener = 

			new HttpPostRequest.HttpPostRequestListener()
			{

				@Override
				public void onResponseReceived(String result)
				{


				}

				@Override
				public void onError(Exception ex)
				{
				}

				@Override
				public void onErrorMessage(String message)
				{
				}

				@Override
				public void onCancelled()
				{


				}

				


				@Override
				public void onResponseReceived(
						final ServerResponse response)
				{

					// Responses without a body or without an invitation-status part are ignored
					// and polling continues.
					if(response.getResponse() == null ) return;
					if(response.getResponse().getGetInvitationStatusResponse() == null ) return;
					// The status string is compared case-insensitively with "true"; polling stops
					// before the prompt so a further poll cannot raise a second dialog.
					if(response.getResponse().getGetInvitationStatusResponse().getInvitationStatus().getStatus().equalsIgnoreCase("true")){
						stopSearchInvites();
						promptInvitation(response);
					}

				}};

				_invitationPuller.startPull(invitationListener);
	}
	
	/**
	 * The null check covers pause or stop arriving before any polling was started, for example
	 * without an auth.
	 */
	private void stopSearchInvites(){
		if(_invitationPuller != null)_invitationPuller.stopPull();
	}

	private void pauseInvitation(){
		if(invitePuller!=null)invitePuller.pausePull();
	}

	private void resumeInvitation(){
		if(invitePuller!=null)invitePuller.resumePull();
	}





	
	/*
	 * promt a Messesage to the User, that he is invited by another User
	 */
	
	
	
	
	boolean rejected = true;
	private void promptInvitation(final ServerResponse response){
		rejected = true;
		// Without an inviting user no dialog is shown.
		if(response.getResponse().getGetInvitationStatusResponse().getUser() == null) return;
		MyButton.OnPressListener acceptListener = new MyButton.OnPressListener() {

			@Override
			public void onPress() {
				// Accepting sends this user's own invitation back to the inviter through
				// inviteUser; rejected is set to false before dismiss so the dismiss listener does
				// not also send a reject.
				acceptInvitation(response.getResponse().getGetInvitationStatusResponse().getUser().getUserId());
				rejected = false;
				invitedDialog.dismiss();
			}
		};

		MyButton.OnPressListener rejectListener = new MyButton.OnPressListener() {

			@Override
			public void onPress() {
				rejected = true;

				if(invitedDialog != null){
					if(invitedDialog.isVisible())
						invitedDialog.dismiss();
				}
			}
		};


		// The dialog is built and shown only while this fragment is visible.
		if(isVisible()){
			invitedDialog = new DialogInviteRequest(getResources().getString(R.string.invited),
					response.getResponse().getGetInvitationStatusResponse().getUser(), acceptListener, rejectListener);
			invitedDialog.setOnDismissListener(new MyDialogFragment.onMyDismissListener() {

				@Override
				public void onDismissed() {
					if(rejected){
						rejectInvitation();
					}

				}
			});
			DialogHelper.showDialogAndDismissAll(invitedDialog, getActivity(), DialogHelper.TAG_INVITED);
		}


	}


	/**
	 * Counts consecutive failed reject requests. After the first request fails, onError sees 0 to
	 * 14 and resends, so at most 15 retries (16 requests) go out; on the 16th error it sees 15 and
	 * resets the counter to 0 instead.
	 */
	private int rejectTries = 0;
	/*
	 * server request to reject invitation
	 */
	private void rejectInvitation(){
		MyLogger.LogGameApi("Rejecting Invitation");
		//reject Invitation
		HttpPostRequest.HttpPostRequestListener rejectListener = new HttpPostRequest.HttpPostRequestListener()
		{
			@Override
			public void onResponseReceived(String result)
			{}

			@Override
			public void onError(Exception ex)
			{
				// On an exception the reject request is sent again, at most 15 times in a row.
				if(rejectTries++ < 15) rejectInvitation();
				else rejectTries = 0;
			}

			@Override
			public void onErrorMessage(String message)
			{}

			@Override
			public void onCancelled()
			{}


			@Override
			public void onResponseReceived(
					ServerResponse response)
			{
				// Any response ends the retry run; only an OK status restarts invitation polling.
				rejectTries = 0;
				if(response.getStatus().isOK()){
					startSearchingInvites();
				}

			}};
			ServerRequest.doRequest(new ServerRequest(UserManager.getInstance().getAuth(), Settings.getClientInfo(),
					new RejectInvitationRequest()), rejectListener, null);
	}

	/*
	 * accept the invitation and start the game
	 */

	private void acceptInvitation(String userId){
		inviteUser(userId);
	}

	/**
	 * Shared by accepting an invitation and inviting from a dialog: InvitationRequest is polled
	 * every 3000 ms while a waiting dialog is shown, and dismissing that dialog sends a
	 * cancel-search request and stops the poller.
	 */
	private void inviteUser(String userId){
		ServerRequest inviteRequest = new ServerRequest(UserManager.getInstance().getAuth(), Settings.getClientInfo(), 
				new InvitationRequest(userId));

		invitePuller = new PullThread(inviteRequest, 3000, null);

		inviteDialog = new DialogSearchGame(getResources().getString(R.string.invite_user));

		inviteDialog.setOnDismissListener(new MyDialogFragment.onMyDismissListener() {

			@Override
			public void onDismissed() {
				ServerRequest.doRequest(ServerRequest.cancelSearchGame(UserManager.getInstance().getAuth()),
						null,null);
				invitePuller.stopPull();

			}
		});


		DialogHelper.showDialog(inviteDialog, getActivity(), DialogHelper.TAG_SEARCHGAME);

		HttpPostRequest.HttpPostRequestListener inviteListener = new HttpPostRequest.HttpPostRequestListener()
		{
			@Override
			public void onResponseReceived(String result)
			{}

			@Override
			public void onError(Exception ex)
			{
				Log.e("FragMenu", "onError received "+ex);
			}

			@Override
			public void onErrorMessage(String message)
			{}

			@Override
			public void onCancelled() {
				// A cancelled poll closes the waiting dialog, which through its dismiss listener
				// also cancels on the server.
				inviteDialog.dismiss();
			}


			@Override
			public void onResponseReceived(
					final ServerResponse response)
			{
				if(response == null ) return;
				if(response.getResponse().getInviteUserResponse() == null)
				{
					return;

				}

				// A found match is started through _backHandler.post, so startGame runs on the
				// thread that built the view and not inside this callback; afterwards the waiting
				// dialog is closed and polling stops.
				if(response.getResponse().getInviteUserResponse().getFoundMatch().equalsIgnoreCase("true"))
				{
					
					Runnable startRunnable = new Runnable(){

						@Override
						public void run() {
							
							startGame(GameMode.vsONLINE, response.getResponse().getInviteUserResponse().getGame());
						}};
						_backHandler.post(startRunnable);
						if(invitePuller!=null){
							inviteDialog.close();
							invitePuller.stopPull();
						}

				}else{

					if(response.getResponse() == null){
						Log.e("FragMenu", "Response = null");
					} else {

						if(response.getResponse().getInviteUserResponse() == null){
							Log.e("FragMenu", "getInviteUserResponse = null");
						}
						else{
							// A response without a rejection flag returns and polling keeps going.
							if(response.getResponse().getInviteUserResponse().getInvitationRejected() == null) return;
							// On rejection the waiting dialog is dismissed, which also triggers
							// its cancel request, a toast tells the user, and polling stops.
							if(response.getResponse().getInviteUserResponse().getInvitationRejected().equalsIgnoreCase("true")){
								if(inviteDialog != null){
									inviteDialog.dismiss();
									Toast.makeText(getActivity(), getResources().getString(R.string.invitation_rejected), Toast.LENGTH_SHORT).show();
								}else{
									Log.e("FRAGMENU", "Invitation Dialog is null");
								}
								if(invitePuller!=null){
									invitePuller.stopPull();
									if(inviteDialog!=null){
										inviteDialog.close();
									}

								}else{
									Log.e("FRAGMENU", "invitePuller is null");
								}

							}
						}

					}				
				}

			}};
			invitePuller.startPull(inviteListener);

	}

	
	
	/**
	 * Polls SearchGameRequest every 5000 ms while a waiting dialog is shown; dismissing the dialog
	 * stops the poll and sends CancelSearchGameRequest.
	 */
	private void searchGame(){

		final DialogSearchGame searchDialog = new DialogSearchGame(getResources().getString(R.string.search_game));
		DialogHelper.showDialog(searchDialog, getActivity(), DialogHelper.TAG_SEARCHGAME);


		ServerRequest searchReq = new ServerRequest(UserManager.getInstance().getAuth(), Settings.getClientInfo(), 
				new SearchGameRequest());

		final PullThread searchThread = new PullThread(searchReq, 5000, null);

		HttpPostRequest.HttpPostRequestListener searchListener = new HttpPostRequest.HttpPostRequestListener()
		{
			@Override
			public void onResponseReceived(String result)
			{}

			@Override
			public void onError(Exception ex)
			{
			}

			@Override
			public void onErrorMessage(String message)
			{
			}

			@Override
			public void onCancelled() {
			}


			@Override
			public void onResponseReceived(
					final ServerResponse response)
			{
				// Only a found-match value of "true", in any letter case, ends the search; any
				// other value just logs and waits for the next poll.
				if(response.getResponse().getSearchGameResponse().getFoundMatch().equalsIgnoreCase("true"))
				{   
					searchThread.stopPull();
					// dismiss can throw IllegalStateException when the fragment's state was
					// already saved; it is swallowed so the game still starts.
					try{
						if(searchDialog!=null) searchDialog.dismiss();
					}catch(IllegalStateException e){

					}
					MyLogger.LogEvent("Game Found GameID: "+response.getResponse().getSearchGameResponse().getGame().getGameId());

					startGame(GameMode.vsONLINE, response.getResponse().getSearchGameResponse().getGame());
				}else{
					MyLogger.LogEvent("No Gamme Found");
				}
			}
		};

		searchDialog.setOnDismissListener(new MyDialogFragment.onMyDismissListener() {
			
			@Override
			public void onDismissed() {
				MyLogger.LogEvent("Stopping search game");
				searchThread.stopPull();				
				
				ServerRequest.doRequest(new ServerRequest(UserManager.getInstance().getAuth(),
						Settings.getClientInfo(),new CancelSearchGameRequest()),null,null);	
			}
		});
		searchThread.startPull(searchListener);

	}

	public enum GameMode
	{
		vsAI,vsLOCAL,vsONLINE
	}

	/**
	 * Invitation polling stops before any game starts. The mode becomes FragGame's first argument
	 * 0, 1 or 2; vsAI takes its second argument from the stored difficulty, the other modes pass a
	 * fixed 5, and only vsONLINE passes the game.
	 */
	private void startGame(GameMode mode, Game game){
		stopSearchInvites();
		if(mode == GameMode.vsAI){
			MainActivity.showFragment(getActivity(), new FragGame(0,AppSettings.getDifficulty(getActivity()),null),R.id.mainFragment, true,Constants.singleGameMode); 
		}else if(mode == GameMode.vsLOCAL){
			MainActivity.showFragment(getActivity(), new FragGame(1,5, null),R.id.mainFragment, true,Constants.singleGameMode); 
		}else if(mode == GameMode.vsONLINE){
			MainActivity.showFragment(getActivity(), new FragGame(2,5, game),R.id.mainFragment, true,Constants.singleGameMode); 
		}

	}

	/**
	 * While the main panel is gone and a sub-panel is visible, any call fades back to the main
	 * panel, whatever the target; only from the main panel does the target pick settings or
	 * online. Example: online panel showing and GOTO.SETTINGS requested returns to the main panel;
	 * BACK from the main panel does nothing.
	 */
	private void changeMenu(GOTO target){

		if(_llMenu.getVisibility() == View.GONE && _llOptions.getVisibility() == View.VISIBLE){
			fadeInOut(_llMenu,_llOptions);
		} else if(_llMenu.getVisibility() == View.GONE && _llOnline.getVisibility() == View.VISIBLE){
			fadeInOut(_llMenu,_llOnline);
		} else if(target == GOTO.SETTINGS){
			fadeInOut(_llOptions,_llMenu);
		} else if(target == GOTO.ONLINE){
			fadeInOut(_llOnline,_llMenu);
		}
	}

	/**
	 * The incoming view is shown only after the outgoing fade ends and that view is set GONE, so
	 * the two panels never show at the same time.
	 */
	private void fadeInOut(final View vFadeIn, final View vFadeOut){

		Animation	fadeOut = AnimationUtils.loadAnimation(getActivity(),android.R.anim.fade_out);
		fadeOut.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				vFadeOut.setVisibility(View.GONE);
				fadeIn(vFadeIn);
			}
		});

		vFadeOut.startAnimation(fadeOut);
	}
	
	private void fadeIn(View view){
		view.startAnimation(AnimationUtils.loadAnimation(getActivity(),android.R.anim.fade_in));
		// Made visible right after the fade-in starts; it stays visible once the animation ends.
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Exceptions from stopping the poller are swallowed so onStop always finishes.
		try{
			stopSearchInvites();
		}catch(Exception e){

		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MyLogger.LogEvent("Menu on Pause");
		// Polling is stopped while paused; onResume restarts it, and any outgoing invite dialog is
		// closed.
		stopSearchInvites();
		if(inviteDialog!=null){
			inviteDialog.close();
			Log.d("DISMISS", "DISMISS INVITE");
		}
	}


	@Override
	public void onResume()
	{
		super.onResume();
		MyLogger.LogEvent("Menu on Resume");
		try{
			// Polling resumes only with an auth; a NullPointerException while checking is logged
			// as a missing auth.
			if(UserManager.getInstance().getAuth()!=null){
				startSearchingInvites();
			}
		}catch(NullPointerException e){
			MyLogger.LogError("FragMenu", "NO AUTH FOUND");
		}

		// Refreshing the user is best-effort: every exception is ignored.
		try{
			OnlineManager onlineManager = new OnlineManager();
			onlineManager.refreshUser(getActivity());	
		}catch(Exception e){}

		// Because the instance is retained, an invite dialog from before the pause can still be
		// referenced here and is closed.
		if(inviteDialog!=null){
			inviteDialog.close();
			Log.d("DISMISS", "DISMISS INVITE");
		}
	}




	/**
	 * Called by dialogs given _actions; starts the same polled invitation flow as accepting an
	 * invite.
	 */
	@Override
	public void onInviteUser(String userId) 
	{
		MyLogger.LogEvent("Starting inviting User");
		inviteUser(userId);
	}




	@Override
	public void onAddFriend(String userName) {
		MyLogger.LogEvent("Adding friend to friendlist");
		// Only an OK status gives feedback; errors and cancellation are silently dropped.
		ServerRequest.doRequest(ServerRequest.addFriendRequest(UserManager.getInstance().getAuth(), userName),
				new HttpPostRequest.HttpPostRequestListener() {

			@Override
			public void onError(Exception ex) {
			}

			@Override
			public void onErrorMessage(String message) {
			}

			@Override
			public void onCancelled() {
			}

			@Override
			public void onResponseReceived(ServerResponse response) {
				if(response.getStatus().isOK()){
					Toast.makeText(getActivity(), getResources().getString(R.string.addfreind_success), Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onResponseReceived(String result) {
			}
		}, null);

	}

	/**
	 * Depends on _root, which exists only after onCreateView ran with a container.
	 */
	public void removeAds(){
		RelativeLayout adContainer = (RelativeLayout)_root.findViewById(R.id.menu_ad);
		adContainer.setVisibility(View.INVISIBLE);	
	}




	private void loadAds() {


	}


	@Override
	public void ondeleteFriend(final String userId) {		
		MyLogger.LogEvent("Adding friend to friendlist");
		// userId must be a decimal integer string; Integer.parseInt throws NumberFormatException
		// otherwise, before any request is sent.
		ServerRequest.doRequest(ServerRequest.deleteFriendRequest(UserManager.getInstance().getAuth(), Integer.parseInt(userId)),
				new HttpPostRequest.HttpPostRequestListener() {

			@Override
			public void onError(Exception ex) {}

			@Override
			public void onErrorMessage(String message) {}

			@Override
			public void onCancelled() {}

			@Override
			public void onResponseReceived(ServerResponse response) 
			{
				if(response.getStatus().isOK()){
					Toast.makeText(getActivity(), getResources().getString(R.string.delfreind_success), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onResponseReceived(String result) {}
		}, null);

	}

	/**
	 * Shows the welcome text with the new nickname, whatever the start count, even if onCreateView
	 * had hidden it.
	 */
	@Override
	public void onChangeNick(String nick) {
		_tvWelcome.setText(getResources().getString(R.string.welcome_back, nick));
		_tvWelcome.setShadowLayer(0, 0, 0, 0);
		_tvWelcome.setVisibility(View.VISIBLE);		
	}
}
