/*
 * Runs one match of a column-drop board game. onCreateView builds an online or a local game object
 * by mode, fills the two player slots and wires the touch and game listeners. A board touch goes
 * to the game, which reports each placed chip through the move listener; animateMove then plays a
 * two-stage drop, and endMove hands control back after a short delay. A win or a full board blocks
 * input and shows the result two seconds later, marking the game finished. Leaving goes through
 * leaveGame and quitGame, which use lastResult to choose between a rating prompt and an
 * interstitial before the fragments are reset.
 */
package com.torvivex.viergewinntmultiplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.Constants.Player;
import com.torvivex.viergewinntmultiplayer.GameBase.GameResult;
import com.torvivex.viergewinntmultiplayer.animation.ChipDropper;
import com.torvivex.viergewinntmultiplayer.animation.DropCallback;
import com.torvivex.viergewinntmultiplayer.chipholder.ChipHolder;
import com.torvivex.viergewinntmultiplayer.dialog.BaseDialog;
import com.torvivex.viergewinntmultiplayer.dialog.DialogHelper;
import com.torvivex.viergewinntmultiplayer.dialog.GameInfoDialog;
import com.torvivex.viergewinntmultiplayer.dialog.GameMenuDialog;
import com.torvivex.viergewinntmultiplayer.dialog.GameResultDialog;
import com.torvivex.viergewinntmultiplayer.dialog.LeaveGameDialog;
import com.torvivex.viergewinntmultiplayer.dialog.SmallFeedbackDialog;
import com.torvivex.viergewinntmultiplayer.views.BoardView;
import com.torvivex.viergewinntmultiplayer.views.ChatView;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;
import com.torvivex.viergewinntmultiplayer.views.TimeProgress;
import com.torvivex.viergewinntmultiplayer.views.ViewMenuButton;
import com.torvivex.viergewinntmultiplayer.views.ViewUtils;

import de.brinevo.network.DialogPostTask;
import de.brinevo.network.GameRequest;
import de.brinevo.network.GameResponse;
import de.brinevo.network.request.AddFriendRequest;
import de.pelrivio.profile.UserData;
import de.pelrivio.profile.UserStore;

/**
 * Lint's fragment-constructor check is silenced because the match settings arrive through the
 * constructor and are kept only in fields, not in an arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class GameFragment extends Fragment {

	/**
	 * Tag for every Log call in this class: the fully qualified class name.
	 */
	private static String logTag = GameFragment.class.getName();
	// Declare variables

	MyTextView[] nameViews = new MyTextView[2];
	/**
	 * All four view arrays are indexed by player slot 0 or 1, matching the player1 and player2
	 * views found in onCreateView.
	 */
	MyTextView[] pointViews = new MyTextView[2];
	ImageView[] flagViews = new ImageView[2];
	ImageView[] rankViews = new ImageView[2];

	private View rootView;
	/**
	 * An OnlineGame in mode 2, otherwise a ComputerGame, built anew on each onCreateView; touch,
	 * move and result events all pass through it.
	 */
	private GameBase game;
	private BoardView boardView;
	private ViewMenuButton chatButton;
	private ViewMenuButton menuButton;
	private ViewMenuButton giveUpButton;
	private int mode;
	/**
	 * Read only when building a ComputerGame.
	 */
	private int difficulty;
	/**
	 * Match data from the server (team and opponent profile); null when the no-arg constructor was
	 * used.
	 */
	private de.brinevo.network.response.GameResult session;

	/**
	 * The chip shown above the board; endRunnable calls flip on it after each move.
	 */
	ChipHolder chipHolder;

	TimeProgress timeProgress;
	ChatView chatView;

	/**
	 * Moves the chip from the holder to a column; sized in onCreateView from the display width and
	 * the column count.
	 */
	ChipDropper chipDropper;

	/**
	 * Created in onCreateView on the thread running it, so every delayed step below (animation,
	 * end of move, result dialog) runs on that thread.
	 */
	Handler handler;

	/**
	 * Shared by both animation stages of the current move; animateMove replaces it each move, and
	 * nextAnimation reads the field only when it runs.
	 */
	DropCallback animationListener;
	
		
	/**
	 * This constructor leaves mode and difficulty at 0 and session null, which takes the
	 * computer-game path.
	 */
	public GameFragment(){};
	
	public GameFragment(int mode, int difficulty, de.brinevo.network.response.GameResult session) {
		super();

		this.mode = mode;
		this.difficulty = difficulty;
		this.session = session;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		// Keeps this instance, with its mode and session fields, when the activity is recreated
		// for a configuration change.
		setRetainInstance(true);

	}

	

	/**
	 * The game is built before the views, because the layout setup and the listener registration
	 * below both call into it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(logTag, "onCreateView");
		
		// mode 2 is an online game
		if (mode == 2) {

			// Team "1" plays yellow and any other team red; the same test orders the slots in
			// setupOnlineLayout and onStateUpdate.
			Player myColor = session.getTeam().equals("1") ? Player.YELLOW
					: Player.RED;
		
			game = new OnlineGame(getActivity(), myColor,session);
		} else {			
			game = new ComputerGame(mode,difficulty, Player.YELLOW,
					getActivity());
		}
		handler = new Handler();
		// initGame runs here, while start follows later in onResume.
		game.initGame();

		Display display = getActivity().getWindowManager().getDefaultDisplay();

		int displayWidth = display.getWidth();
		// Each column gets an equal share of the screen width; for example, 1080 pixels and 7
		// columns give 154 pixels per column, since integer division drops the remainder.
		chipDropper = new ChipDropper(displayWidth, displayWidth / Constants.defaultColumns);

		rootView = inflater.inflate(R.layout.frag_game, container, false); // Inflate
	
		timeProgress = (TimeProgress) rootView.findViewById(R.id.game_time);		
		boardView = (BoardView) rootView.findViewById(R.id.boardView);
		boardView.setOnTouchListener(boardTouchListener);

		chatButton = (ViewMenuButton) rootView
				.findViewById(R.id.game_bt_chat);
		menuButton = (ViewMenuButton) rootView
				.findViewById(R.id.game_bt_menu);
		giveUpButton = (ViewMenuButton) rootView
				.findViewById(R.id.game_bt_give_up);
		// Give-up is wired in every mode; chat and menu get their listener only in
		// setupOnlineLayout.
		giveUpButton.setOnTouchListener(menuTouchListener);
		nameViews[0] = (MyTextView) rootView
				.findViewById(R.id.game_mtv_player1_name);
		nameViews[1] = (MyTextView) rootView
				.findViewById(R.id.game_mtv_player2_name);
		pointViews[0] = (MyTextView) rootView
				.findViewById(R.id.game_mtv_player1_points);
		pointViews[1] = (MyTextView) rootView
				.findViewById(R.id.game_mtv_player2_points);
		flagViews[0] = (ImageView) rootView
				.findViewById(R.id.game_iv_flag_player1);
		flagViews[1] = (ImageView) rootView
				.findViewById(R.id.game_iv_flag_player2);
		rankViews[0] = (ImageView) rootView
				.findViewById(R.id.game_iv_rank_player1);
		rankViews[1] = (ImageView) rootView
				.findViewById(R.id.game_iv_rank_player2);
		chatView = (ChatView) rootView.findViewById(R.id.game_chatview);
		chipHolder = (ChipHolder) rootView.findViewById(R.id.game_iv_holder);		

		if (mode == 2) {
			setupOnlineLayout();
		} else {
			setupOfflineLayout();
		}

		// Registered after the layout setup, so move and result callbacks find every view already
		// bound.
		registerGameListeners();	
		
	
		// The listener is never removed, so onLayoutReady runs on every global layout pass, not
		// just once.
		final ViewTreeObserver vto = rootView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {		

			@Override
			public void onGlobalLayout() {
				onLayoutReady();
			}
		});
		return rootView;
	}
	
	private void onLayoutReady(){}

	/**
	 * Hides the online-only widgets and dims chat and menu; both flags show the current user's
	 * country, since there is no second profile.
	 */
	private void setupOfflineLayout() {

		rankViews[0].setVisibility(View.INVISIBLE);
		rankViews[1].setVisibility(View.INVISIBLE);
		timeProgress.setVisibility(View.INVISIBLE);

		// Any failure while reading the current user or the flag resource is swallowed, leaving
		// the flags as laid out.
		try {
			flagViews[0].setImageResource(ViewUtils.getFlagDrawableId(getActivity(),
					UserStore.getInstance().getCurrentUser().getUserData()
							.getCountryCode()));
			flagViews[1].setImageResource(ViewUtils.getFlagDrawableId(getActivity(),
					UserStore.getInstance().getCurrentUser().getUserData()
							.getCountryCode()));
		} catch (Exception e) {
		}

		pointViews[0].setVisibility(View.INVISIBLE);
		pointViews[1].setVisibility(View.INVISIBLE);

		chatButton.setEnabled(false);
		// Fades from 0.5 to 0.3 over 500 ms and, with fill after, stays at 0.3; the same animation
		// object is shared by both buttons.
		AlphaAnimation animation = new AlphaAnimation(0.5f, 0.3f);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
		chatButton.startAnimation(animation);
		// With the listener removed, a tap on the button does nothing.
		chatButton.setOnTouchListener(null);
		
		menuButton.setOnTouchListener(null);
		menuButton.startAnimation(animation);

		// mode 0 is a game against the computer
		if (mode == 0) {

			// With yellow as the user's color, slot 1 gets the computer's label; with red, slot 0.
			int playerID = game.getMyColor() == Player.YELLOW ? 1 : 0;

			nameViews[playerID].setText("Android");

		} else {
			nameViews[1].setText("Player 2");
			nameViews[0].setText("Player 1");
		}
	}

	private void setupOnlineLayout() {
		chatButton.setEnabled(true);
		chatButton.setOnTouchListener(menuTouchListener);
		timeProgress.setVisibility(View.VISIBLE);

		// An alpha animation from 1.0 to 1.0 shows the buttons fully opaque.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
		animation.setDuration(500);

		chatButton.startAnimation(animation);
		menuButton.setOnTouchListener(menuTouchListener);
		menuButton.startAnimation(animation);

		// The casts below hold because this method runs only in mode 2, where onCreateView built
		// an OnlineGame.
		if (session != null) {

			((OnlineGame) game).setListener(gameListener);
			((OnlineGame) game).bindViews(chatView, timeProgress);
			// Team "1" puts the user in slot 0 and the opponent in slot 1; any other team swaps
			// them.
			if (session.getTeam().equalsIgnoreCase("1")) {
				bindPlayer(UserStore.getInstance().getCurrentUser().getUserData(),
						0);
				bindPlayer(session.getOpponent(), 1);
			} else {
				bindPlayer(session.getOpponent(), 0);
				bindPlayer(UserStore.getInstance().getCurrentUser().getUserData(),
						1);
			}
			GameInfoDialog gameInfo = new GameInfoDialog(getResources().getString(
					R.string.opponent_found), session.getOpponent());
			// The opponent dialog is shown only if the fragment is already visible here; otherwise
			// it is skipped.
			if (isVisible())
				DialogHelper.showDialog(gameInfo, getActivity(),
						DialogHelper.gameInfo);

		}

	}

	/**
	 * Fills a slot's name, score, flag and rank from a profile; the name becomes the localized
	 * "you" string when it equals the current user's name.
	 */
	private void bindPlayer(UserData data, int slot) {

		if (data.getUserName().equals(
				UserStore.getInstance().getCurrentUser().getUserData()
						.getUserName())) {
			nameViews[slot].setText(getResources().getString(R.string.you));
		} else {
			nameViews[slot].setText(data.getUserName());
		}

		pointViews[slot].setText(ViewUtils.formatNumber(getActivity(),
				data.getScore()));
		flagViews[slot].setImageResource(ViewUtils.getFlagDrawableId(getActivity(),
				data.getCountryCode()));
		rankViews[slot].setImageResource(ViewUtils.getRankDrawableId(getActivity(),
				data.getRank()));

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(logTag, "onResume");
		
		// Runs on every resume, including a return from the background.
		game.start();

		// A new lock is created on every call, so each acquire here must be matched by exactly one
		// release in onStop().
		wakeLock = ((PowerManager) getActivity()
				.getSystemService(Context.POWER_SERVICE))
				.newWakeLock(
						PowerManager.SCREEN_DIM_WAKE_LOCK,
						"My wakelook");
		// The screen-dim lock keeps the display on while the match is in front.
		wakeLock.acquire();
	}

	@Override
	public void onStop() {

		super.onStop();
		wakeLock.release();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();		
		// The game is stopped only on destroy, not on a mere stop.
		game.stop();
	}

	/**
	 * Move events drive the chip animation; board events (a winner or a full board) drive the
	 * result dialog.
	 */
	private void registerGameListeners() {
		game.setMoveListener(gameEventListener);
		game.addBoardListener(resultListener);
	}

	View.OnTouchListener menuTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			boolean handled = false;

			// Acts only on ACTION_DOWN and then reports the event handled for any view id; every
			// other action returns false.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				switch (v.getId()) {

				case R.id.game_bt_chat:
					// Toggles between VISIBLE and GONE; a view that is INVISIBLE becomes GONE.
					chatView.setVisibility(chatView.getVisibility() == View.GONE ? View.VISIBLE
							: View.GONE);
					handled = true;
					break;

				// The menu button only gets this listener in the online layout, so session has
				// been set whenever this case runs.
				case R.id.game_bt_menu:

					// The last argument tells the menu whether the game has already finished.
					BaseDialog menuDialog = new GameMenuDialog(getActivity()
							.getResources().getString(R.string.menu_header),
							session.getOpponent(),
							new GameMenuDialog.GameMenuListener() {
								@Override
								public void onQuit() {
									leaveGame();
								}

								@Override
								public void onAddFriend() {
									DialogPostTask.DialogCallback callback = 
											new DialogPostTask.DialogCallback() {
										@Override
										public void onError(Exception error) {
										}

										@Override
										public void onSuccess(String info) {
										}

										@Override
										public void onCancel() {
										}

										@Override
										public void onFailure(String error) {
										}

										@Override
										public void onResponse(GameResponse response) {
											// A reply after the game was left finds no activity and is not shown.
											if (getActivity() != null) Toast.makeText(
													getActivity(),
													getActivity().getResources().getString(R.string.addfreind_success),
													Toast.LENGTH_SHORT).show();
										}
									};
									// Sends a friend request for the opponent's user name with the
									// stored credentials; only onResponse gives feedback.
									GameRequest request = new GameRequest(
											UserStore.getInstance().getCredentials(),
											AppSettings.getApiClient(),
											new AddFriendRequest(session.getOpponent()
													.getUserName()));
									GameRequest.start(request, callback, null);

								}
							}, game.isFinished());

					DialogHelper.showDialog(menuDialog, getActivity(), DialogHelper.NO_TAG_D);

					handled = true;
					break;

				case R.id.game_bt_give_up:
					// The same path as the menu's quit: a confirmation dialog while the game runs,
					// a direct quit once it has finished.
					leaveGame();
					handled = true;
					break;

				default:
					handled = true;
				}
			}

			return handled;
		}
	};

	/**
	 * Shows the end-of-game dialog for the user's result, then marks the game finished; a later
	 * call returns early, so a late disconnect event cannot show a second result.
	 */
	@SuppressLint("StringFormatInvalid")
	public void showResult(final GameResult myResult) {

		// The give-up button becomes a back button even on a repeated call; leaveGame then quits
		// without asking.
		if(isVisible())
		giveUpButton.setText(getResources().getString(R.string.bt_back));
		if (game.isFinished())
			return;

		// mode 1 is a local two-player game, mode 0 a game against the computer
		if (mode == 1
				|| mode == 0) {
			// In both local modes each dialog's button runs quitGame.
			if (myResult == GameResult.DRAW) {

				SmallFeedbackDialog againDialog = new SmallFeedbackDialog(
						getResources().getString(R.string.draw_game),
						new MyButton.OnPressListener() {
							@Override
							public void onPress() {
								// Go back to start screen
								quitGame();
							}
						});

				DialogHelper.showDialog(againDialog, getActivity(),
						DialogHelper.gameResult);
			} else {
				if (mode == 0) {
					SmallFeedbackDialog againDialog = new SmallFeedbackDialog(
							myResult == GameResult.WON ? getResources().getString(
									R.string.you_won)
									: getResources().getString(R.string.you_lost),
							new MyButton.OnPressListener() {
								@Override
								public void onPress() {
									// Go back to start screen
									quitGame();
								}
							});

					DialogHelper.showDialog(againDialog, getActivity(),
							DialogHelper.gameResult);
				} else {
					// The name depends on whose turn it is now: yellow gives "Player 2", red
					// "Player 1". For example, WON with yellow to move reads player_has_won with
					// "Player 2".
					SmallFeedbackDialog againDialog = new SmallFeedbackDialog(
							myResult == GameResult.WON ? getResources().getString(
									R.string.player_has_won,
									game.getTurnColor() == Player.YELLOW ? "Player 2"
											: "Player 1")
									: getResources().getString(
											R.string.player_has_lost,
											game.getTurnColor() == Player.YELLOW ? "Player 2"
													: "Player 1"),
							new MyButton.OnPressListener() {
								@Override
								public void onPress() {
									// Go back to start screen
									quitGame();
								}
							});

					DialogHelper.showDialog(againDialog, getActivity(),
							DialogHelper.gameResult);
				}
			}

		} else {
			// Only online results set lastResult, so offline games keep the LOST default. Any
			// exception from the dialog is ignored, and the game is still ended below.
			try {

				lastResult = myResult;
				BaseDialog dialog = new GameResultDialog("", myResult,
						session);

				DialogHelper.showDialog(dialog, getActivity(),
						DialogHelper.gameResult);

				dialog.setDismissListener(new BaseDialog.DismissListener() {
					@Override
					public void onDismissed() {
					}
				});

			} catch (Exception e) {

			}
		}
		// A draw also yields the opponent's color here, and it is passed along with the draw flag.
		Player winner = myResult == GameResult.WON ? game.getMyColor() : game
				.getOpponentColor();
		game.onGameEnd(winner, myResult == GameResult.DRAW);
		// Set last, so the isFinished check at the top stops only calls made after this one.
		game.setFinished();
	}

	Runnable endRunnable = new Runnable() {

		@Override
		public void run() {
			// not in a local two-player game
			if (mode != 1) {
				game.unblockUI();
			}

			// Runs 250 ms after endMove; in mode 1 only the flip happens.
			chipHolder.flip();
		}
	};
	/**
	 * Stays LOST unless an online result is shown; quitGame reads it.
	 */
	private GameResult lastResult = GameResult.LOST;
	
	/**
	 * Created afresh in each onResume and released in onStop.
	 */
	PowerManager.WakeLock wakeLock;

	/**
	 * The game finishes its move handling first; unblocking and the holder flip follow 250 ms
	 * later through endRunnable.
	 */
	private void endMove() {
		game.onMoveEnd();
		Logger.logInfo("Ending move");

		
		handler.postDelayed(endRunnable, 250);

	}

	public void leaveGame() {

		if (game.isFinished()) {
			quitGame();

		} else {

			LeaveGameDialog.LeaveListener listener = 
					new LeaveGameDialog.LeaveListener() {
				@Override
				public void onConfirm() {
					quitGame();
				}
			};

			DialogHelper.showDialog(
					new LeaveGameDialog(
							getResources().getString(R.string.leave_game),
							listener), getActivity(), DialogHelper.leaveGame);
		}

	}

	/**
	 * After a win, showRatingIfNeeded reports whether it showed a prompt, and only false lets the
	 * interstitial through; any other result goes straight to the interstitial.
	 */
	public void quitGame() {


		Log.i(logTag,"quiting game");
		boolean showAd = true;		
				
		if (lastResult == GameResult.WON){
			// Casts the activity, so this fragment must be hosted by a MainActivity.
			showAd = !((MainActivity)getActivity()).showRatingIfNeeded();
		}			
		   		           	
		if(showAd){           	
			// A failing interstitial is ignored, so the fragments are still reset.
			try {        	                        		   	
				((MainActivity)getActivity()).showInterstitial();        				
			} catch (Exception e) {            		
			}
		} else{			
			Log.i(logTag,"Ratingbox showed, so no interstitial");
		}
		
		
		MainActivity.resetFragments(getActivity());
		
		MainActivity.resetFragments(getActivity());
	

	}

	/**
	 * Returns false, so the touch is not consumed and the board view's own touch handling still
	 * runs after the game sees the coordinates.
	 */
	View.OnTouchListener boardTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			game.onTouchEvent(event.getX(), event.getY(), getActivity());
			return false;
		}
	};

	GameBase.MoveListener gameEventListener = new GameBase.MoveListener() {

		@Override
		public void onMove(final int column, final int row,
				final Player color) {
			animateMove(column, row, color);
		}

	};

	/**
	 * Two stages: chipDropper moves the chip into the column, then, 350 ms after onDropped, the
	 * board view drops the stone into its cell. When a stage calls onReset, endMove closes the
	 * move.
	 */
	public void animateMove(final int column, final int row,
			final Player color) {
		Logger.logInfo("starting Upper Animation");

		final Runnable nextAnimation = new Runnable() {
			@Override
			public void run() {
				// The row is mirrored for the board view: row 0 becomes 5, row 2 becomes 3.
				boardView.dropStone(column, 5 - row,
						color, animationListener);
			}
		};

		// Assigned before dropChip, so both stages get this listener.
		animationListener = new DropCallback() {

			@Override
			public void onDropped() {
				Log.e(logTag, "upperAnimationEnd();");

				handler.postDelayed(nextAnimation, 350);

			}

			@Override
			public void onReset() {
				endMove();
			}
		};
		chipDropper.dropChip(getActivity(), chipHolder, column, animationListener);

	}

	/**
	 * Both cases block input at once and call showResult on the handler after 2000 ms.
	 */
	GameSolver.Board.BoardListener resultListener = new GameSolver.Board.BoardListener() {
		@Override
		public void onWinner(final Player winner) {

			game.blockUI();	
			
			handler.postDelayed(new Runnable() {
				public void run() {
					// The user wins only if the winner's color equals their own; any other winner
					// counts as a loss.
					showResult(winner == game.getMyColor() ? GameResult.WON
							: GameResult.LOST);
				}
			}, 2000);
		}

		@Override
		public void onBoardFull() {
			game.blockUI();
			
			handler.postDelayed(new Runnable() {
				public void run() {
					showResult(GameResult.DRAW);
				}
			}, 2000);

		}

	};

	/**
	 * Events of an online match; registered in setupOnlineLayout only when a session exists.
	 */
	OnlineGame.GameListener gameListener = new OnlineGame.GameListener() {

		@Override
		public void onError(OnlineGame.SendError error, String message) {
		}

		@Override
		public void onChatReceived() {
			// Shakes the chat button on a new message; any exception is ignored.
			try {
				chatButton.startAnimation(AnimationUtils.loadAnimation(getActivity(),
						R.anim.shake));
			} catch (Exception e) {

			}

		}

		@Override
		public void onOpponentLeft() {
			
			// The result dialog comes before the game is stopped.
			GameFragment.this.showResult(GameResult.LOST);
			
			game.stop();

			try {				
				Toast.makeText(getActivity(),
						getResources().getString(R.string.own_disconnect),
						Toast.LENGTH_SHORT).show();
				
			} catch (Exception e) {
			}
		}

		@Override
		public void onOpponentDisconnected() {
			
			try {
				
				// A disconnect counts as a win; if the game has already finished, showResult
				// returns early but the toast still shows.
				GameFragment.this.showResult(GameResult.WON);
				
				Toast.makeText(getActivity(),
					getResources().getString(R.string.opp_disconnect), Toast.LENGTH_SHORT)
					.show();
			} catch (Exception e) {
			}
		}

		@Override
		public void onStateUpdate(UserData data) {

			// Replaces the session's opponent and redraws only that slot: slot 1 for team "1",
			// otherwise slot 0.
			session.setOpponent(data);

			if (session.getTeam().equalsIgnoreCase("1")) {
				bindPlayer(session.getOpponent(), 1);
			} else {
				bindPlayer(session.getOpponent(), 0);
			}

		}
	};
}
