/*
 * Fragment that runs one game screen. It picks an online or offline GameManager by mode, builds
 * the board, chip dropper and player panels, and wires touch, move and result listeners into that
 * manager. A move flows from a board touch into _manager.userInput, comes back through
 * performListener into startUpperAnimation, drops the chip above the board and then into it, and
 * finishes in endMove, which hands the turn over. Win or full-board events from the board listener
 * lead, after a delay, to showGameResult, which reports the result once and marks the game over.
 * The instance is retained across configuration changes; the manager is started on each resume and
 * stopped on destroy.
 */
package com.torvivex.viergewinntmultiplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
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

import android.support.v4.app.Fragment;

import com.torvivex.viergewinntmultiplayer.GameManager.GameResult;
import com.torvivex.viergewinntmultiplayer.animation.ChipDropper;
import com.torvivex.viergewinntmultiplayer.animation.DropCallback;
import com.torvivex.viergewinntmultiplayer.chipholder.ChipHolder;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogGameInfo;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogGameLeave;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogGameMenu;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogGameResult;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogHelper;
import com.torvivex.viergewinntmultiplayer.dialogs.DialogSmallFeedback;
import com.torvivex.viergewinntmultiplayer.dialogs.MyDialogFragment;
import com.torvivex.viergewinntmultiplayer.views.BoardView;
import com.torvivex.viergewinntmultiplayer.views.ChatView;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;
import com.torvivex.viergewinntmultiplayer.views.TimeProgress;
import com.torvivex.viergewinntmultiplayer.views.ViewHelper;
import com.torvivex.viergewinntmultiplayer.views.ViewMenuButton;

import de.dalmelor.martin.gameapi.HttpPostRequest;
import de.dalmelor.martin.gameapi.ServerRequest;
import de.dalmelor.martin.gameapi.ServerResponse;
import de.dalmelor.martin.gameapi.requests.AddFriendRequest;
import de.dalmelor.martin.gameapi.responses.Game;
import de.pelrivio.profile.UserData;
import de.dalmelor.martin.gameapi.user.UserManager;

public class FragGame extends Fragment {

    private static String TAG = FragGame.class.getName();
    private View _root;

    /**
     * Mode 0 and 1 use the offline manager and 2 the online one; only the three-argument
     * constructor sets it, so the no-argument constructor leaves it at 0.
     */
    private int _modus;

    private BoardView _boardView;
    ChatView _chatView;
    private ViewMenuButton _btChat, _btMenu, _btGiveUp;
    MyTextView[] _mtvNames = new MyTextView[2], _mtvPoints = new MyTextView[2];
    ImageView[] _ivFlags = new ImageView[2], _ivRank = new ImageView[2];
    ChipDropper _chipDropper;
    ChipHolder _chipHolder;
    Handler handler;
    PowerManager.WakeLock wakeLock;
    TimeProgress _timeProgress;
    /**
     * Search depth handed only to OfflineGameManager; online games ignore it.
     */
    private int _depth;
    /**
     * Online game data read for the team and the opponent; initOnlineGame allows it to be null.
     */
    private Game _game;

    private GameManager _manager;
    /**
     * Defaults to LOST and is changed only in the online branch of showGameResult, so the rating
     * check in quitGame can pass only after an online win.
     */
    private GameResult _result = GameResult.LOST;

    public FragGame() {
    }

    public FragGame(int modus, int depth, Game game) {
        _modus = modus;
        _depth = depth;
        _game = game;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Keeps this fragment and its fields (mode, depth, game) across activity recreation
        // instead of rebuilding it through the no-argument constructor.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG,"onCreateView");
        // modus 2 is the online game
        if (_modus == 2)
            _manager = new OnlineGameManager(getActivity(), _game.getTeam().equals("1") ? Constants.Player.YELLOW : Constants.Player.RED,_game);
        else
            _manager = new OfflineGameManager(_modus,_depth, Constants.Player.YELLOW, getActivity());


        handler = new Handler();

        // Must run before init(), because addWinningListener attaches the listener to the board
        // that initBoard creates.
        _manager.initBoard();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        // Chip size is the screen width split into BOARDWIDTH columns by integer division, e.g. a
        // width of 1080 px gives 1080 / 7 = 154.
        _chipDropper = new ChipDropper(screenWidth,screenWidth/GameManager.BOARDWIDTH);

        _root = inflater.inflate(R.layout.frag_game, container, false);
        _timeProgress = (TimeProgress) _root.findViewById(R.id.game_time);
        _boardView = (BoardView) _root.findViewById(R.id.boardView);
        _boardView.setOnTouchListener(touchListener);
        _btChat = (ViewMenuButton) _root.findViewById(R.id.game_bt_chat);
        _btMenu = (ViewMenuButton) _root.findViewById(R.id.game_bt_menu);
        _btGiveUp = (ViewMenuButton) _root.findViewById(R.id.game_bt_give_up);
        _btGiveUp.setOnTouchListener(buttonClickListener);

        _mtvNames[0] = (MyTextView) _root.findViewById(R.id.game_mtv_player1_name);
        _mtvNames[1] = (MyTextView) _root.findViewById(R.id.game_mtv_player2_name);

        _mtvPoints[0] = (MyTextView) _root.findViewById(R.id.game_mtv_player1_points);
        _mtvPoints[1] = (MyTextView) _root.findViewById(R.id.game_mtv_player2_points);

        _ivFlags[0] = (ImageView) _root.findViewById(R.id.game_iv_flag_player1);
        _ivFlags[1] = (ImageView) _root.findViewById(R.id.game_iv_flag_player2);

        _ivRank[0] = (ImageView) _root.findViewById(R.id.game_iv_rank_player1);
        _ivRank[1] = (ImageView) _root.findViewById(R.id.game_iv_rank_player2);

        _chatView = (ChatView) _root.findViewById(R.id.game_chatview);

        _chipHolder = (ChipHolder ) _root.findViewById(R.id.game_iv_holder);
        
        // Mode setup needs the views found above and the manager, since initOfflineGame reads its
        // color and initOnlineGame hands it the chat and timer views.
        if(_modus == 2)
            initOnlineGame();
        else
            initOfflineGame();

        init();

        _root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewDrawed();
            }
        });
        return _root;
    }

    private void initOfflineGame()
    {
        // Offline games have no rank, points or time limit, so those views are hidden.
        _ivRank[0].setVisibility(View.INVISIBLE);
        _ivRank[1].setVisibility(View.INVISIBLE);
        _timeProgress.setVisibility(View.INVISIBLE);
        try {
            // Both flags show the current user's country; any exception thrown during the lookup
            // is swallowed, and the flags keep whatever image the layout gives them.
            _ivFlags[0].setImageResource(ViewHelper.getCCRes(getActivity(), UserManager.getInstance().getCurrentUser().getUserData().getCountryCode()));
            _ivFlags[1].setImageResource(ViewHelper.getCCRes(getActivity(), UserManager.getInstance().getCurrentUser().getUserData().getCountryCode()));
        }
        catch(Exception e)
        {
        }
        _mtvPoints[0].setVisibility(View.INVISIBLE);
        _mtvPoints[1].setVisibility(View.INVISIBLE);

        _btChat.setEnabled(false);
        // The fade runs from 0.5 to 0.3 alpha over 500 ms and holds the end value because
        // fill-after is set; chat is also disabled, and both buttons lose their touch listeners so
        // they ignore presses.
        AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.3F);
        alpha.setFillEnabled(true);
        alpha.setFillAfter(true);
        alpha.setDuration(500);
        _btChat.startAnimation(alpha);
        _btChat.setOnTouchListener(null);
        _btMenu.setOnTouchListener(null);
        _btMenu.startAnimation(alpha);
        // modus 0 is the game against the computer
        if(_modus == 0)
        _mtvNames[_manager.getMyColor()== Constants.Player.YELLOW ? 1 : 0].setText("Android");
        else
        {
            _mtvNames[1].setText("Player 2");
            _mtvNames[0].setText("Player 1");
        }
    }

    private void initOnlineGame() {
        _btChat.setEnabled(true);
        _btChat.setOnTouchListener(buttonClickListener);
        _timeProgress.setVisibility(View.VISIBLE);
        // An alpha from 1 to 1 shows the chat and menu buttons at full opacity while they take
        // touches.
        AlphaAnimation alpha = new AlphaAnimation(1F, 1F);
        alpha.setDuration(500);
        _btChat.startAnimation(alpha);
        _btMenu.setOnTouchListener(buttonClickListener);
        _btMenu.startAnimation(alpha);

        // Without a game object, nothing online is wired: no UI callback, chat or timer hookup,
        // and no player panels.
        if (_game == null) {
            //nothing to do here. Cant init anything here ... no game is recieved.
        } else {
            ((OnlineGameManager) _manager).setUICallbackListener(uiCallbackListener);

            ((OnlineGameManager) _manager).initAllOther(_chatView, _timeProgress);

            // Team "1" puts the current user in slot 0 and the opponent in slot 1, and any other
            // team swaps them, so the yellow side always sits in slot 0.
            if (_game.getTeam().equalsIgnoreCase("1")) {
                fillUserData(UserManager.getInstance().getCurrentUser().getUserData(),0);
                fillUserData( _game.getOpponent(),1);

            } else {
                fillUserData( _game.getOpponent(),0);
                fillUserData(UserManager.getInstance().getCurrentUser().getUserData(),1);

            }

            DialogGameInfo dialog = new DialogGameInfo(getResources().getString(R.string.opponent_found), _game.getOpponent());

            // If the fragment is not visible, the opponent-found dialog is skipped, not deferred.
            if (isVisible())
                DialogHelper.showDialog(dialog, getActivity(), DialogHelper.TAG_GAME_INFO);

        }
    }

    /**
     * A name equal to the current user's is shown as the localized "you"; points, flag and rank
     * images come from ViewHelper lookups on the given user's data.
     */
    private void fillUserData(UserData userData, int slot) {
        if(userData.getUserName().equals(UserManager.getInstance().getCurrentUser().getUserData().getUserName()))
        {
            _mtvNames[slot].setText(getResources().getString(R.string.you));
        }
        else
            _mtvNames[slot].setText(userData.getUserName());
        _mtvPoints[slot].setText(ViewHelper.getLocPoints(getActivity(), userData.getScore()));
        _ivFlags[slot].setImageResource(ViewHelper.getCCRes(getActivity(), userData.getCountryCode()));
        _ivRank[slot].setImageResource(ViewHelper.getRankRes(getActivity(), userData.getRank()));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Runs on every resume, including a return from the background, while stop is called only
        // in onDestroy.
        _manager.start();

        //prevent display from turning off
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // A new screen-dim wake lock is acquired on each resume and released in onStop; one still
        // held from a pause without a stop is released first.
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My wakelook");
        wakeLock.acquire();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The released lock stays in the field, and onResume checks isHeld before releasing it
        // again.
        if (wakeLock != null)
            wakeLock.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        _manager.stop();
    }

    private void init() {

        _manager.addPerformListener(performListener);
        _manager.addWinningListener(winningListener);
    }


    /**
     * Shows the end-of-game dialog for the mode, sends the winner through the manager and sets the
     * game-over flag.
     */
    public void showGameResult(GameResult gameResult) {
        if (isVisible()) {
            // The give-up button becomes a back button, but only while the fragment is visible.
            _btGiveUp.setText(getResources().getString(R.string.bt_back));
        }
        // The flag makes reporting happen once per game: a later win, loss or disconnect callback
        // only changes the button text and returns here.
        if (_manager.isGameOver()) {
            //dont do anything here!
            Log.i("FragGame", "Game is already over");
            return;
        }

        // Offline modes show a small feedback dialog whose button quits the game; an
        // IllegalStateException from showing it is swallowed.
        if (_modus == 1 || _modus == 0) {
            try {
                if (gameResult == GameResult.DRAW) {
                    DialogSmallFeedback feedback = new DialogSmallFeedback(getResources().getString(R.string.draw_game), new MyButton.OnPressListener() {
                        @Override
                        public void onPress() {
                            quitGame();
                        }
                    });
                    DialogHelper.showDialog(feedback, getActivity(), DialogHelper.TAG_GAME_RESULT);
                }
                else {
                    if(_modus == 1)
                    {
                        String user ="Player 2";
                        // Mode 1 names the player from the current active color: anything but
                        // yellow gives "Player 1", yellow gives "Player 2".
                        if(_manager.getActiveColor() != Constants.Player.YELLOW)
                            user = "Player 1";
                        DialogSmallFeedback feedback = new DialogSmallFeedback(gameResult == GameResult.WON ? getResources().getString(R.string.player_has_won,user) : getResources().getString(R.string.player_has_lost,user), new MyButton.OnPressListener() {
                            @Override
                            public void onPress() {
                                quitGame();
                            }
                        });
                        DialogHelper.showDialog(feedback, getActivity(), DialogHelper.TAG_GAME_RESULT);
                    }
                    else {
                        DialogSmallFeedback feedback = new DialogSmallFeedback(gameResult == GameResult.WON ? getResources().getString(R.string.you_won) : getResources().getString(R.string.you_lost), new MyButton.OnPressListener() {
                            @Override
                            public void onPress() {
                                quitGame();
                            }
                        });
                        DialogHelper.showDialog(feedback, getActivity(), DialogHelper.TAG_GAME_RESULT);
                    }
                }
            } catch (IllegalStateException e) {

            }
        }

        else
        {
            try {
                // Only this branch stores the result, which quitGame later reads.
                _result = gameResult;
                MyDialogFragment dialog = new DialogGameResult("", gameResult, _game);
                DialogHelper.showDialog(dialog, getActivity(), DialogHelper.TAG_GAME_RESULT);
                // The dismiss listener is set after the dialog is shown, and its callback does
                // nothing.
                dialog.setOnDismissListener(new MyDialogFragment.onMyDismissListener() {
                    @Override
                    public void onDismissed() {
                    }
                });
            } catch (Exception e) {

            }
        }

        // WON gives my color and both LOST and DRAW give the opponent's; for a draw, the draw flag
        // sent alongside it marks the result as a draw.
        Constants.Player winnerColor = gameResult == GameResult.WON ? _manager.getMyColor() : _manager.getOpponentColor();

        // Runs in every mode, before the flag is set, so the result is sent only on the first
        // call.
        _manager.sendResult(winnerColor, gameResult == GameResult.DRAW);
        _manager.setGameOver();

    }


    /**
     * Leaves at once when the game is over; otherwise it asks first, and only the dialog's yes
     * button quits.
     */
    public void wantToLeave() {
        if (_manager.isGameOver()) {
            quitGame();
        } else {
            DialogGameLeave.onLeaveClickListener listener = new DialogGameLeave.onLeaveClickListener() {
                @Override
                public void yes() {
                    quitGame();
                }
            };

            DialogGameLeave dialogGameLeave = new DialogGameLeave(getResources().getString(R.string.leave_game), listener);
            DialogHelper.showDialog(dialogGameLeave,getActivity(),DialogHelper.TAG_LEAVEGAME);
        }
    }

    /**
     * After a win, the activity may show a rating prompt; if it does not, an interstitial is
     * tried, and any exception from that is swallowed before the fragments are reset.
     */
    public void quitGame() {
        Log.i(TAG, "quiting game");
        boolean ratingShown = false;
        if (_result == GameResult.WON) {
            ratingShown = ((MainActivity)getActivity()).showRatingIfNeeded();
        }

        //either not won, or did not show ratingBox
        if (!ratingShown) {
            try {
                ((MainActivity) getActivity()).showInterstitial();
            } catch (Exception e) {
                //safety catch
            }
        } else {
            Log.i(TAG, "Ratingbox showed, so no interstitial");
        }
        MainActivity.resetFragments((MainActivity) getActivity());
        MainActivity.resetFragments((MainActivity) getActivity());
    }


    /**
     * Reacts to online events: a shaking chat button for messages, a loss or win on disconnects,
     * and new panel data when the opponent changes.
     */
    OnlineGameManager.onUICallback uiCallbackListener = new OnlineGameManager.onUICallback() {
        @Override
        public void messageRecieved() {
            try {
                _btChat.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
            } catch (Exception e) {
            }
        }

        @Override
        public void networkError(OnlineGameManager.NetworkErros networkErros, String error) {

        }

        @Override
        public void ownDisconnect() {
            // The loss is reported before the manager is stopped, so sendResult runs while the
            // manager still runs.
            showGameResult(GameResult.LOST);
            _manager.stop();
            try {
                Toast.makeText(getActivity(), getResources().getString(R.string.own_disconnect), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }

        @Override
        public void opponentDisconnect() {
            try {
                showGameResult(GameResult.WON);
                Toast.makeText(getActivity(), getResources().getString(R.string.opp_disconnect), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }

        @Override
        public void opponentChanged(UserData userData) {
           // The opponent goes into the slot not held by the current user: slot 1 for team "1",
           // slot 0 otherwise.
           _game.setOpponent(userData);

            if (_game.getTeam().equalsIgnoreCase("1")) {
                fillUserData( _game.getOpponent(),1);
            } else {
                fillUserData( _game.getOpponent(),0);
            }
        }
    };

    View.OnTouchListener buttonClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN acts and returns true, consuming the press; every other action
            // returns false, so a button fires at touch-down, not on release.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    switch (v.getId()) {
                        case R.id.game_bt_chat:
                            // The chat panel toggles between GONE and VISIBLE; an INVISIBLE state
                            // counts as not GONE and becomes GONE.
                            _chatView.setVisibility(_chatView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                            break;
                        case R.id.game_bt_give_up:
                            wantToLeave();
                            break;
                        case R.id.game_bt_menu:
                            DialogGameMenu.onMenuClick listener = new DialogGameMenu.onMenuClick() {
                                @Override
                                public void leave() {
                                    wantToLeave();
                                }

                                @Override
                                public void addFriend() {
                                    final HttpPostRequest.HttpPostRequestListener friendListener = new HttpPostRequest.HttpPostRequestListener() {
                                        @Override
                                        public void onResponseReceived(ServerResponse response) {
                                            // A reply after the game was left finds no activity and is not shown.
                                            if (isAdded())
                                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.addfreind_success), Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onErrorMessage(String msg) {

                                        }

                                        @Override
                                        public void onError(Exception e) {

                                        }

                                        @Override
                                        public void onCancelled() {

                                        }

                                        @Override
                                        public void onResponseReceived(String result) {
                                        }
                                    };

                                    // The friend request names the current opponent; only a parsed
                                    // response gives feedback, and every other callback is empty.
                                    ServerRequest request = new ServerRequest(UserManager.getInstance().getAuth(),  Settings.getClientInfo(), new AddFriendRequest(_game.getOpponent().getUserName()));
                                    ServerRequest.doRequest(request, friendListener,null);
                                }
                            };
                            // The menu receives the game-over flag and the opponent, and its leave
                            // action takes the same confirm path as the give-up button.
                            DialogGameMenu dialog = new DialogGameMenu(getActivity().getResources().getString(R.string.menu_header), _game.getOpponent(), listener, _manager.isGameOver());
                            DialogHelper.showDialog(dialog,getActivity(),DialogHelper.TAG_GAME_MENU);
                            break;
                    }
                    return true;
            }
            return false;
        }
    };

    private void viewDrawed() {

    }

    /**
     * Forwards the coordinates of every touch event (down, move and up) to the manager, which
     * decides whether and where to move.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            _manager.userInput(event.getX(), event.getY(),getActivity());

            // Returning false leaves the event unconsumed.
            return false;
        }


    };

    /**
     * Called by GameManager.performMove after it blocks the UI, so animations run without new
     * input.
     */
    GameManager.performMoveInUIListener performListener = new GameManager.performMoveInUIListener() {
        @Override
        public void perform(int column, int row, Constants.Player color) {
            startUpperAnimation(column, row, color);
        }
    };

    /**
     * The drop callback of the latest animation, shared by the chip dropper and the board view.
     */
    DropCallback listener;

    /**
     * Runs in two stages: the chip dropper animates the chip above the column, then, 350 ms after
     * onDropped, the board view drops the stone into its cell with the same callback.
     */
    public void startUpperAnimation(final int column, final int row, final Constants.Player color) {
        MyLogger.LogEvent("starting Upper Animation");
        final Runnable startBoardAnimation = new Runnable() {
            @Override
            public void run() {
                // The runnable reads the listener field when it runs, and 5 - row flips the row
                // index for the view, e.g. row 0 becomes 5 and row 5 becomes 0 on the 6-row board.
                _boardView.dropStone(column, 5 - row, color, listener);
            }
        };

        // The field is assigned before dropChip starts, so the delayed board drop finds the
        // callback set.
        listener = new DropCallback() {

            @Override
            public void onDropped() {

                Log.e(TAG, "upperAnimationEnd();");
                handler.postDelayed(startBoardAnimation, 350);
            }

            @Override
            public void onReset() {
                // A reset from either stage ends the move and passes the turn.
                endMove();
            }

        };
        _chipDropper.dropChip(getActivity(),_chipHolder, column,listener);


    }

    /**
     * Both outcomes block input at once and show the result 2000 ms later, so the last drop can
     * finish before the dialog.
     */
    GameSolver.Board.BoardListener winningListener = new GameSolver.Board.BoardListener() {
        @Override
        public void onWinner(final Constants.Player color) {
            _manager.blockUI();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A win by my color counts as WON and any other color as LOST.
                    showGameResult(color == _manager.getMyColor() ? GameResult.WON : GameResult.LOST);
                }
            }, 2000);
        }

        @Override
        public void onBoardFull() {
            _manager.blockUI();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGameResult(GameResult.DRAW);
                }
            }, 2000);
        }
    };


    private void endMove() {
        // The user changes right away, while the holder flip and unblocking wait 250 ms.
        _manager.changeUser();

        MyLogger.LogEvent("Ending move");

        final Runnable flipTask = new Runnable() {
            @Override
            public void run() {
                // In mode 1 this path leaves the UI blocked; other modes accept input again here.
                if (_modus != 1)
                    _manager.freeUI();

                _chipHolder.flip();
            }
        };

        handler.postDelayed(flipTask, 250);
    }


}
