/*
 * Runs a networked game against a remote opponent. start launches a poller that fetches chat,
 * moves and game state in one request. pollCallback hands new moves to handleOpponentMove, chat
 * lines to the ChatView, and state flags to the disconnect and leave handlers. Local taps pass
 * through onTouchEvent and playMove and are then sent with sendMove; chat, results and leave
 * requests also go through sendWithRetry, and all of these sends share one sendAttempts counter.
 * bindViews must run first, because playMove, stop, onGameEnd and leaveGame all use the timer.
 */
package com.torvivex.viergewinntmultiplayer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.Constants.Player;
import com.torvivex.viergewinntmultiplayer.views.BoardGrid;
import com.torvivex.viergewinntmultiplayer.views.ChatMessage;
import com.torvivex.viergewinntmultiplayer.views.ChatView;
import com.torvivex.viergewinntmultiplayer.views.TimeProgress;
import com.torvivex.viergewinntmultiplayer.views.TimeProgress.TimeoutListener;

import de.brinevo.network.DialogPostTask.DialogCallback;
import de.brinevo.network.GameRequest;
import de.brinevo.network.GameResponse;
import de.brinevo.network.RequestPoller;
import de.brinevo.network.request.GetChatMessagesRequest;
import de.brinevo.network.request.GetGameStateMessagesRequest;
import de.brinevo.network.request.GetMovesRequest;
import de.brinevo.network.request.LeaveGameRequest;
import de.brinevo.network.request.ReportGameResultRequest;
import de.brinevo.network.request.SendChatMessageRequest;
import de.brinevo.network.request.SendMoveRequest;
import de.brinevo.network.response.GameMove;
import de.brinevo.network.response.MovesResponse;
import de.pelrivio.profile.UserData;
import de.pelrivio.profile.UserStore;

public class OnlineGame extends GameBase {

  /**
   * Callbacks to the screen that hosts the game, set through setListener.
   */
  public interface GameListener {
    public void onError(SendError error, String message);

    public void onStateUpdate(UserData state);

    public void onOpponentLeft();

    public void onOpponentDisconnected();

    public void onChatReceived();
  }

  public enum SendError {
    UnableToSend,
  }

  /**
   * Server-side game data: the game id and the opponent. The opponent part is replaced in
   * applyServerState.
   */
  private de.brinevo.network.response.GameResult session;

  private RequestPoller poller;
  private GameListener listener = null;
  private ChatView chatView;
  private TimeProgress timer;
  private GameResult result;

  /**
   * This retry budget is shared by all sends. sendAttempts counts consecutive failures across
   * every request, and any response resets it to 0. With maxRetries at 15, a request is tried up
   * to 16 times before listener.onError, or fewer if other sends have already failed.
   */
  private int maxRetries = 15;
  int sendAttempts = 0;

  /**
   * Holds the last toast shown by showToast, so the next call can cancel it.
   */
  Toast toast;





  /**
   * Handles each poll result. The moves, chat and game-state parts are checked separately, so one
   * poll can carry a move, a chat message and state flags together.
   */
  DialogCallback pollCallback = new DialogCallback() {

    @Override
    public void onResponse(final GameResponse response) {
      if (response.getResponse() != null) {
        if (response.getResponse().getMovesResponse() != null) {
          // moves
          if (response.getResponse().getMovesResponse().getMoves() != null
              && response.getResponse().getMovesResponse().getMoves().size() > 0) {
            handleOpponentMove(response.getResponse().getMovesResponse());
          }
        }

        if (response.getResponse().getChatResponse() != null) {
          // chat messages
          if (response.getResponse().getChatResponse().getChatMessages() != null
              && response.getResponse().getChatResponse().getChatMessages().size() > 0) {
            // Only the first chat message of a poll is shown, with the opponent's name appended
            // after " : ".
            if (response.getResponse().getChatResponse().getChatMessages().get(0).getMessage() != null) {
              chatView.addMessage(new ChatMessage(true, response.getResponse()
                  .getChatResponse().getChatMessages().get(0).getMessage()
                  + " : " + session.getOpponent().getUserName(), getOpponentColor()));
              listener.onChatReceived();
            }
          }
        }

        if (response.getResponse().getGameStateResponse() != null) {
          Logger.logApi("Op disconnect " + response.getResponse().getGameStateResponse().getOpponentDisconnect());
          // The flags arrive as strings and are compared to "true", ignoring case. An opponent
          // disconnect and a regular leave both go to onOpponentDisconnected; the own-disconnect
          // flag goes to onOpponentLeft.
          if (response.getResponse().getGameStateResponse().getOpponentDisconnect().equalsIgnoreCase("true")
              || response.getResponse().getGameStateResponse().getRegularLeftGame().equalsIgnoreCase("true"))
            onOpponentDisconnected();
          if (response.getResponse().getGameStateResponse().getOwnDisconnect().equalsIgnoreCase("true"))
            onOpponentLeft();
          if (response.getResponse().getGameStateResponse().getOpponentHasChanged().equalsIgnoreCase("true")) {
            applyServerState(response.getResponse().getGameStateResponse().getOpponent());
          }
        }
      }
    }

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onError(Exception ex) {

    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onCancel() {



    }
  };

  public OnlineGame(Context context, Player myColor, de.brinevo.network.response.GameResult session) {
    super(context, myColor);
    super.initGame();
    this.session = session;
  }

  public void setListener(GameListener listener) {
    this.listener = listener;
  }

  @Override
  boolean playMove(int column, Player color) {
    boolean validMove = false;
    int row = dropDisc(column, getTurnColor());
    // The column-full toast is shown only when the user is to move; every other case goes on to
    // makeMove.
    if (row == -1 && isMyTurn()) {
      Toast.makeText(context, context.getResources().getString(R.string.coloumn_full),
          Toast.LENGTH_SHORT).show();
    } else {
      // valid move
      makeMove(column, row, getTurnColor());
      // isMyTurn() is read after makeMove, so the countdown restarts with the turn as it stands
      // after the move.
      timer.startTimer(isMyTurn());
      validMove = true;

    }
    return validMove;
  }

  /**
   * Must be called before any move, stop, onGameEnd or leaveGame, because all of these use
   * timer.
   */
  public void bindViews(ChatView chatView, TimeProgress progress) {
    this.timer = progress;
    // The timeout listener is registered before startTimer, so the first countdown already reports
    // to it.
    progress.setTimeoutListener(timeoutListener);
    timer.startTimer(isMyTurn());

    this.chatView = chatView;

    // A touch is consumed only on ACTION_DOWN. There a non-empty message is sent, the field is
    // cleared and the text is added as an own message without a name. Then the keyboard is hidden,
    // and any failure while hiding it is ignored.
    chatView.getButton().setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          String message = chatView.getEditText().getText().toString();
          if (message.length() > 0) {
            sendChat(message);
            chatView.getEditText().setText("");
            chatView.addMessage(new ChatMessage(false, message, getMyColor()));
            try {
              InputMethodManager imm =
                  (InputMethodManager) context
                      .getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(chatView.getEditText().getWindowToken(), 0);

            } catch (Exception e) {
              // not important
            }
          }
          return true;
        }

        return false;
      }
    });

    chatView.getEditText().setOnEditorActionListener(new OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // soft keyboard actions come without a KeyEvent
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
          String message = chatView.getEditText().getText().toString();
          if (message.length() > 0) {
            sendChat(message);
            chatView.getEditText().setText("");
            // Unlike the button path, this local copy is prefixed with the user's name and " : ".
            chatView.addMessage(new ChatMessage(false, UserStore.getInstance().getCurrentUser()
                .getUserData().getUserName()
                + " : " + message, getMyColor()));
            try {
              InputMethodManager imm =
                  (InputMethodManager) context
                      .getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(chatView.getEditText().getWindowToken(), 0);

            } catch (Exception e) {
              // not important
            }
          }
          // done
          return true;

        }

        return false;
      }
    });
  }

  /**
   * Each of the three callbacks leaves the game if it fires while the user is to move; during the
   * opponent's turn they do nothing.
   */
  TimeoutListener timeoutListener = new TimeoutListener() {

    @Override
    public void onTimeout() {
      if (isMyTurn()) {
        leaveGame();
      }

    }

    @Override
    public void onTimeoutTick() {
      if (isMyTurn()) {
        leaveGame();
      }
    }

    @Override
    public void onTimeoutFinished() {
      if (isMyTurn()) {
        leaveGame();
      }
    }
  };

  @Override
  void onTouchEvent(float x, float y, Context context) {

    // The checks run in order: game finished, UI blocked, then whose turn it is. A move is sent to
    // the server only when playMove accepted it, so a full column sends nothing.
    if (isFinished()) {
      showToast(this.context.getResources().getString(R.string.game_over));
    } else if (!isUIFree()) {
      showToast(this.context.getResources().getString(R.string.not_ur_move));
    } else {
      if (getTurnColor() != getMyColor() && !isFinished()) {
        showToast(this.context.getResources().getString(R.string.not_ur_move));

      }

      if (getTurnColor() == getMyColor() && !isFinished()) {
        int column = BoardGrid.getInstance().getColumnAt((int) x);
        if (playMove(column, getTurnColor())) {
          sendMove(column);
        }

      }
    }
  }

  /**
   * Cancelling the previous toast keeps quick taps from queueing up a row of messages.
   */
  void showToast(String message) {
    if (toast != null) {
      toast.cancel();
    }

    toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    toast.show();
  }

  @Override
  void onMoveEnd() {

  }

  private void sendMove(int column) {
    GameMove move = new GameMove();
    move.setGameId(session.getGameId());

    // The column travels as its decimal string; for example, column 3 becomes "3", which
    // handleOpponentMove on the other side parses back with Integer.parseInt.
    move.setMoveString("" + column);
    final GameRequest request =
        new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(),
            new SendMoveRequest(move));

    sendWithRetry(request);

  }

  private void sendChat(String message) {
    final GameRequest request =
        new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(),
            new SendChatMessageRequest(session.getOpponent().getUserId(), message));

    sendWithRetry(request);
  }

  private void sendResult(String gameResult) {
    Logger.logApi("Sending Result: " + gameResult);
    final GameRequest request =
        new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(),
            new ReportGameResultRequest(session.getGameId(), session.getOpponent().getUserId(),
                gameResult));

    sendWithRetry(request);
    // The game is marked finished right after the send starts, without waiting for the server's
    // answer.
    setFinished();

  }

  private void sendWithRetry(final GameRequest request) {

    // Each retry calls sendWithRetry again with the same request and a fresh callback. onSuccess
    // is empty; only onResponse resets the counter.
    GameRequest.start(request, new DialogCallback() {

      @Override
      public void onSuccess(String message) {

      }

      @Override
      public void onResponse(GameResponse response) {
        // request delivered
        sendAttempts = 0;
      }

      @Override
      public void onFailure(String message) {
        // Trace: after 15 consecutive failures sendAttempts is 15, so the 16th failure reports
        // UnableToSend instead of retrying.
        if (sendAttempts < maxRetries) {
          sendAttempts++;
          sendWithRetry(request);
        } else if (listener != null) {
          listener.onError(SendError.UnableToSend, message);
        }

      }

      @Override
      public void onError(Exception ex) {
        if (sendAttempts < maxRetries) {
          sendAttempts++;
          sendWithRetry(request);
        } else if (listener != null) {
          listener.onError(SendError.UnableToSend,
              "Unable to send your move, already tried it " + maxRetries + " times");
        }

      }

      @Override
      public void onCancel() {
        Logger.logInfo("WHY THE HELL ARE U CANCELING YOUR MOVE");
      }
    }, null);

  }

  /**
   * Stops polling. result is only set in onGameEnd, so null means the game has not been finished.
   */
  @Override
  void stop() {
    // poller is null if start never ran or found no session.
    if (poller != null) {
      poller.stop();
    }

    //LEAVE GAME; IN CASE THE PLAYER WANTS TO LEAVE DURING THE GAME
    if (result == null) {
      final GameRequest request =
          new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(),
              new LeaveGameRequest(session.getGameId()));
      sendWithRetry(request);
    }

    timer.stopTimer();

  }

  @Override
  void start() {
    GetChatMessagesRequest chatRequest = new GetChatMessagesRequest();
    // Without a session nothing is polled, and only an error is logged.
    if (session == null) {
      Logger.logError("OnlineGameManager", "JO YOU LOST THE CONNECTION");
    } else {
      GetMovesRequest movesRequest = new GetMovesRequest(session.getGameId());
      GetGameStateMessagesRequest gameStateRequest =
          new GetGameStateMessagesRequest(session.getGameId());

      // One combined request for chat, moves and game state is repeated every POLL_INTERVAL, and
      // its results arrive in pollCallback.
      GameRequest request =
          new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(),
              chatRequest, movesRequest, gameStateRequest);
      poller = new RequestPoller(request, AppSettings.POLL_INTERVAL, null);
      poller.start(pollCallback);
    }
  }

  private void handleOpponentMove(MovesResponse response) {
    // A move that arrives while the user is to move is logged and dropped.
    if (getTurnColor() == getMyColor()) {
      // do not handle the move, its the turn of the user himself.
      Logger.logError("ONLINE GAME MANAGER", "OPPONENT SEND MOVE ALTHOUGH ITS NOT HIS TURN!");
    } else {
      // applying move
      if (response.getMoves().size() == 0) {
        // do nothing, no move was made
      } else if (response.getMoves().size() == 1) {
        // apply move

        try {
          // Exactly one move is applied, as the opponent's. Any exception from parsing the move
          // string or from playing it is swallowed by the catch.
          playMove(Integer.parseInt(response.getMoves().get(0).getMoveString()),
              getOpponentColor());

        } catch (Exception e) {
          // parsing error, the move is ignored
        }

      } else {
        Logger.logInfo("Opponent Move is longer");
        // opponent sent multiple moves, none of them is applied
      }
    }
  }

  private void applyServerState(UserData state) {
    // The opponent data in session is replaced before the listener is told, so later chat lines
    // use the new user name.
    session.setOpponent(state);
    if (listener != null) {
      listener.onStateUpdate(state);
    }
  }

  /**
   * The result is reported from the user's side as "won", "lost" or "draw". Setting result keeps
   * stop from sending a leave request.
   */
  @Override
  void onGameEnd(Player winner, boolean draw) {
    // stop timer
    timer.stopTimer();
    // sendResult already marks the game finished; result is set after it.
    if (!draw) {
      sendResult(winner == getMyColor() ? "won" : "lost");
      result = winner == getMyColor() ? GameResult.WON : GameResult.LOST;
    } else {
      sendResult("draw");
      result = GameResult.DRAW;
    }
  }

  private void onOpponentDisconnected() {
    // The isFinished check, followed by setFinished, means the listener hears of this once, even
    // if later polls carry the flag again.
    if (!isFinished()) {
      if (listener != null) {
        listener.onOpponentDisconnected();
      }
      setFinished();
    }
  }

  private void onOpponentLeft() {
    // Same single-notification rule as onOpponentDisconnected, here for the own-disconnect flag.
    if (!isFinished()) {
      if (listener != null) {
        listener.onOpponentLeft();
      }
      setFinished();
    }
  }

  /**
   * Sends a leave request with its own callback instead of sendWithRetry. A successful response
   * notifies the listener through onOpponentLeft, and an unsuccessful one starts leaveGame again.
   * Failures and errors resend the same request with this same callback while sendAttempts allows.
   */
  private void leaveGame() {
    Logger.logApi("LEAVING GAME");

    final GameRequest request =
        new GameRequest(UserStore.getInstance().getCredentials(), AppSettings.getApiClient(),
            new LeaveGameRequest(session.getGameId()));

    DialogCallback callback = new DialogCallback() {

      @Override
      public void onSuccess(String message) {

      }

      @Override
      public void onResponse(GameResponse response) {
        if (response.getStatus().isSuccess()) {
          if (listener != null) {
            listener.onOpponentLeft();
          }
        } else {
          leaveGame();
        }
        sendAttempts = 0;
      }

      @Override
      public void onFailure(String message) {
        if (sendAttempts < maxRetries) {
          sendAttempts++;
          GameRequest.start(request, this, null);
        } else if (listener != null) {
          listener.onError(SendError.UnableToSend, message);
        }

      }

      @Override
      public void onError(Exception ex) {
        if (sendAttempts < maxRetries) {
          sendAttempts++;
          GameRequest.start(request, this, null);
        } else if (listener != null) {
          listener.onError(SendError.UnableToSend,
              "Unable to send your move, already tried it " + maxRetries + " times");
        }

      }

      @Override
      public void onCancel() {
        Logger.logInfo("WHY THE HELL ARE U CANCELING YOUR MOVE");
      }
    };

    // Stopping the timer first ends the countdown, whose timeouts call leaveGame.
    timer.stopTimer();
    GameRequest.start(request, callback, null);


  }

}
