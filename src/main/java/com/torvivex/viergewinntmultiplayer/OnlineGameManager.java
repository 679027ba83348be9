/*
 * Plays a game against a remote opponent through the game server. Local taps go through userInput
 * and makeMove and are then sent as a SendMoveRequest. The opponent's moves, chat and game-state
 * flags arrive from a PullThread that start() launches and httpListener reads. A TimeProgress turn
 * timer restarts after every move and sends a leave request when it runs out on the player's own
 * turn. initAllOther must run before any move, result or stop, because each of them uses the
 * timer. A recorded GameResult makes stop send a leave request only for an unfinished game. One
 * retry counter, times, is shared by every outgoing request.
 */
package com.torvivex.viergewinntmultiplayer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivex.viergewinntmultiplayer.Constants.Player;
import com.torvivex.viergewinntmultiplayer.views.ChatView;
import com.torvivex.viergewinntmultiplayer.views.CoordHelper;
import com.torvivex.viergewinntmultiplayer.views.ChatMessage;
import com.torvivex.viergewinntmultiplayer.views.TimeProgress;

import de.dalmelor.martin.gameapi.HttpPostRequest;
import de.dalmelor.martin.gameapi.PullThread;
import de.dalmelor.martin.gameapi.ServerRequest;
import de.dalmelor.martin.gameapi.ServerResponse;
import de.dalmelor.martin.gameapi.requests.ChatMessageRequest;
import de.dalmelor.martin.gameapi.requests.GameStateMessageRequest;
import de.dalmelor.martin.gameapi.requests.GetMovesRequest;
import de.dalmelor.martin.gameapi.requests.LeaveGameRequest;
import de.dalmelor.martin.gameapi.requests.ReportGameResultRequest;
import de.dalmelor.martin.gameapi.requests.SendChatMessageRequest;
import de.dalmelor.martin.gameapi.requests.SendMoveRequest;
import de.dalmelor.martin.gameapi.responses.Game;
import de.dalmelor.martin.gameapi.responses.GetMovesResponse;
import de.dalmelor.martin.gameapi.responses.Move;
import de.pelrivio.profile.UserData;
import de.dalmelor.martin.gameapi.user.UserManager;

public class OnlineGameManager extends GameManager {


    private ChatView _chatView;


    public enum NetworkErros{
        UnableToSend
    }

    /**
     * Lets the hosting screen react to opponent changes, disconnects, failed sends and incoming
     * chat.
     */
    public interface onUICallback{
        void opponentChanged(UserData userData);
        void opponentDisconnect();
        void ownDisconnect();
        void networkError(NetworkErros error, String errorMessage);
        void messageRecieved();

    }
    /**
     * A failing request is tried once plus up to 15 retries, so 16 sends happen before
     * networkError is reported.
     */
    private int MAX_TIMES_TO_TRY = 15;

    private onUICallback _uiCallbackListener = null;
    private Game _game;
    private PullThread _puller;
    /**
     * Counts consecutive failed sends; any response resets it to 0, and sendRequest and sendLeave
     * both use this same counter.
     */
    int times = 0;
    /**
     * Null until sendResult runs; stop reads it to decide whether a leave request is still due.
     */
    private GameResult _gameResult;
    private TimeProgress _timeProgress;
    /**
     * Last toast shown by makeToast, kept so the next one can cancel it.
     */
    Toast toast;

    public OnlineGameManager(Context context, Player myColor, Game game) {
        super(context ,myColor);
        super.initBoard();
        this._game = game;

    }

    public void setUICallbackListener(onUICallback listener){
        _uiCallbackListener = listener;
    }

    @Override
    boolean makeMove(int column, Player color) {
        boolean played = true;
        // Once the game is over, every move, local or remote, is refused with false.
        if (!isGameOver())
        {
            int row = insertStone(column, getActiveColor());

            if(row == -1 ) {
                if (isMyMove()) //Nur fehler machten, wenn eignes koloumn voll ist.
                {
                    Toast.makeText(_context, _context.getResources().getString(R.string.coloumn_full), Toast.LENGTH_SHORT).show();
                    played = false;
                }
            }
            // The timer restarts only after performMove has run, so isMyMove() is read with the
            // move already applied.
            if(played) {
                performMove(column, row, getActiveColor());
                _timeProgress.startTimer(isMyMove());
            }

        }
        else
            played = false;

        return played;
    }



    /**
     * Also starts the first turn's timer; chat sending is wired both to the button and to the
     * Enter key.
     */
    public void initAllOther(ChatView chatView, TimeProgress view){
        _timeProgress = view;
        _timeProgress.setTimeoutListener(_timeListener);
        _timeProgress.startTimer(isMyMove());
        _chatView = chatView;
        _chatView.getButton().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                // Only the press-down event sends, so one tap sends one message; it is consumed,
                // while other touch actions pass on.
                if (action == MotionEvent.ACTION_DOWN) {
                    String msg = _chatView.getEditText().getText().toString();

                    // Empty input sends nothing but still consumes the press.
                    if(msg.length() > 0) {
                        sendChat(msg);
                        _chatView.getEditText().setText("");
                        _chatView.addMessage(new ChatMessage(false, msg, getMyColor()));
                        // Any exception while hiding the keyboard is ignored; the message has
                        // already been sent and shown.
                        try {
                            InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(_chatView.getEditText().getWindowToken(), 0);
                        }
                        catch (Exception e){

                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        _chatView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for soft keyboard actions
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    String msg = _chatView.getEditText().getText().toString();

                    if(msg.length() > 0) {
                        sendChat(msg);
                        _chatView.getEditText().setText("");
                        _chatView.addMessage(new ChatMessage(false, UserManager.getInstance().getCurrentUser().getUserData().getUserName()+" : "+msg, getOpponentColor()));
                        try {
                            InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(_chatView.getEditText().getWindowToken(), 0);
                        }
                        catch (Exception e){

                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    public void startChat(){
        _chatView.setVisibility(View.VISIBLE);
    }

    public void stopChat(){
        _chatView.setVisibility(View.GONE);
    }

    @Override
    void userInput(float x, float y, Context context) {
        // Checks run in order: finished game, blocked UI, then turn; each of the first two shows a
        // toast and stops.
        if (isGameOver()) {
            makeToast( _context.getResources().getString(R.string.game_over));
            return;
        }
        if (!isUIFree())
        {
            makeToast( _context.getResources().getString(R.string.not_ur_move));
            return;
        }
        if(getActiveColor() != getMyColor() && !isGameOver())
            makeToast(_context.getResources().getString(R.string.not_ur_move));
        // The move is sent only if makeMove accepted it, so a rejected full column never reaches
        // the server.
        if(getActiveColor() == getMyColor() && !isGameOver()) {
            int column = CoordHelper.getInstance().getColumnAt((int)x);
            if(makeMove(column, getActiveColor()))
                sendMove(column);
        }
    }

    void makeToast(String text){
        // Cancelling the previous toast keeps repeated taps from queueing messages.
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(_context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void sendMove(int column) {
        Move move = new Move();
        move.setGameId(_game.getGameId());
        // The column is sent as decimal text, e.g. column 3 becomes "3"; makeOpponentMove reads
        // incoming moves back with Integer.parseInt.
        move.setMoveString(""+column);
        ServerRequest request = new ServerRequest(UserManager.getInstance().getAuth(), Settings.getClientInfo(), new SendMoveRequest(move));
        sendRequest(request);
    }

    private void sendChat(String msg) {
        ServerRequest request = new ServerRequest(UserManager.getInstance().getAuth(), Settings.getClientInfo(), new SendChatMessageRequest(_game.getOpponent().getUserId() , msg));
        sendRequest(request);
    }

    /**
     * Marks the game over locally right after issuing the report.
     */
    private void sendResult(String result){
        MyLogger.LogGameApi("Sending Result: "+result);
        ServerRequest request = new ServerRequest(UserManager.getInstance().getAuth(), Settings.getClientInfo(),
                new ReportGameResultRequest(_game.getGameId(), _game.getOpponent().getUserId(), result));
        sendRequest(request);
        setGameOver();
    }

    /**
     * Resends the same request after an exception or an error message until times reaches
     * MAX_TIMES_TO_TRY; after that networkError is reported if a listener is set.
     */
    private void sendRequest(final ServerRequest request){
        ServerRequest.doRequest(request, new HttpPostRequest.HttpPostRequestListener() {
            @Override
            public void onError(Exception e) {
                if (times < MAX_TIMES_TO_TRY)
                {
                    times++;
                    sendRequest(request);
                }
                else
                {
                    if (_uiCallbackListener != null)
                        _uiCallbackListener.networkError(NetworkErros.UnableToSend, "Unable to send your move, already tried it "+MAX_TIMES_TO_TRY+" times");
                }
            }

            @Override
            public void onResponseReceived(String response) {

            }


            @Override
            public void onCancelled() {
                MyLogger.LogEvent("WHY THE HELL ARE U CANCELING YOUR MOVE");

            }

            @Override
            public void onResponseReceived(ServerResponse response) {
                // Any parsed response clears the shared counter, whatever its status.
                times = 0;

            }

            @Override
            public void onErrorMessage(String error) {

                if (times < MAX_TIMES_TO_TRY)
                {
                    times++;
                    sendRequest(request);
                }
                else
                {
                    if (_uiCallbackListener != null)
                        _uiCallbackListener.networkError(NetworkErros.UnableToSend, error);
                }

            }


        }, null);
    }

    @Override
    void stop() {
        // The puller exists only after start() found a game.
        if (_puller != null)
            _puller.stopPull();
        // Without a recorded result the game is unfinished, so the server is told the player left;
        // a finished game is not left again.
        if (_gameResult == null)
            sendRequest(new ServerRequest(UserManager.getInstance().getAuth(), Settings.getClientInfo(), new LeaveGameRequest(_game.getGameId())));
        // Requires initAllOther to have set the timer.
        _timeProgress.stopTimer();
    }

    @Override
    void start() {
        ChatMessageRequest chatRequest = new ChatMessageRequest();
        // Without a game nothing is polled, so no opponent moves, chat or state changes will
        // arrive.
        if(_game == null) {
            MyLogger.LogError("OnlineGameManager", "JO YOU LOST THE CONNECTION");
            return;
        }
        GetMovesRequest movesRequest = new GetMovesRequest(_game.getGameId());
        GameStateMessageRequest stateRequest = new GameStateMessageRequest(_game.getGameId());
        // One request bundles chat, moves and game state, and it is repeated every
        // AppSettings.POLL_INTERVAL.
        ServerRequest request = new ServerRequest(UserManager.getInstance().getAuth(), Settings.getClientInfo(), chatRequest, movesRequest, stateRequest);
        _puller = new PullThread(request, AppSettings.POLL_INTERVAL, null);
        _puller.startPull(httpListener);


    }


    /**
     * Reads each poll response; every part is checked for null level by level, so a response may
     * carry any mix of moves, chat and state.
     */
    HttpPostRequest.HttpPostRequestListener httpListener = new HttpPostRequest.HttpPostRequestListener() {
        @Override
        public void onResponseReceived(ServerResponse response) {
            if (response.getResponse() == null)
                return;
            if (response.getResponse().getGetMovesResponse() != null)
                if (response.getResponse().getGetMovesResponse().getMoves() != null)
                    if (response.getResponse().getGetMovesResponse().getMoves().size() > 0)
                        makeOpponentMove(response.getResponse().getGetMovesResponse());
            // Only the first chat message in a response is shown, with the opponent's name after
            // the text.
            if (response.getResponse().getChatMessageResponse() != null)
                if (response.getResponse().getChatMessageResponse().getMessages() != null)
                    if (response.getResponse().getChatMessageResponse().getMessages().size() > 0)
                        if(response.getResponse().getChatMessageResponse().getMessages().get(0).getMessage() != null) {
                            _chatView.addMessage(new ChatMessage(true, response.getResponse().getChatMessageResponse().getMessages().get(0).getMessage() + " : " + _game.getOpponent().getUserName(), getOpponentColor()));
                            _uiCallbackListener.messageRecieved();
                        }
            if (response.getResponse().getGameStateMessageResponse() != null)
            {
                MyLogger.LogGameApi("Op disconnect "+response.getResponse().getGameStateMessageResponse().getOpponentDisconnect());

                // State flags arrive as strings and count only when equal to "true", ignoring
                // case; a regular leave is handled the same as a disconnect.
                if(response.getResponse().getGameStateMessageResponse().getOpponentDisconnect().equalsIgnoreCase("true")
                        || response.getResponse().getGameStateMessageResponse().getRegularLeftGame().equalsIgnoreCase("true"))
                    opponentLeftGame();
                if( response.getResponse().getGameStateMessageResponse().getOwnDisconnect().equalsIgnoreCase("true"))
                       ownDisconnect();
                if(response.getResponse().getGameStateMessageResponse().getOpponentHasChanged().equalsIgnoreCase("true"))
                    opponentChanged(response.getResponse().getGameStateMessageResponse().getOpponent());

            }
        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onErrorMessage(String error) {

        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onResponseReceived(String response) {

        }

    };

    /**
     * Applies the opponent's move only while it is not the player's turn and only when exactly one
     * move is returned; more moves are only logged.
     */
    private void makeOpponentMove(GetMovesResponse response) {
        if(getActiveColor() == getMyColor()) {
            MyLogger.LogError("ONLINE GAME MANAGER", "OPPONENT SEND MOVE ALTHOUGH ITS NOT HIS TURN!");
            return;
        }
        if(response.getMoves().size() == 0)
            return;
        else if(response.getMoves().size() == 1) {
            // A move string that is not a number is dropped without any message.
            try {
                makeMove(Integer.parseInt(response.getMoves().get(0).getMoveString()), getOpponentColor());

            }
            catch (Exception e){

            }
        }
        else MyLogger.LogEvent("Opponent Move is longer");

    }

    private void opponentChanged(UserData newOpponent){
        // The game is updated first so that later chat and result requests use the new opponent's
        // id.
        _game.setOpponent(newOpponent);
        if (_uiCallbackListener != null)
            _uiCallbackListener.opponentChanged(newOpponent);
    }

    @Override
    void sendResult(Player winnerColor, boolean isDraw) {
        // The timer stops first so it cannot start a leave request after the game has ended.
        _timeProgress.stopTimer();

        // The result is from the local player's view: winnerColor equal to getMyColor() sends
        // "won" and stores WON, any other winner sends "lost" and stores LOST, and a draw sends
        // "draw".
        if(!isDraw){
            sendResult(winnerColor == getMyColor() ? "won" : "lost");
            // Recording _gameResult keeps stop() from sending a leave request for this finished
            // game.
            _gameResult = (winnerColor == getMyColor()) ? GameResult.WON : GameResult.LOST;
        }
        else {
            sendResult("draw");
            _gameResult = GameResult.DRAW;
        }


    }

    @Override
    boolean isOnlineMode() {
        return true;
    }

    @Override
    void addListener() {

    }

    @Override
    void changeUser() {

    }



    private void opponentLeftGame() {
        // The game-over check lets the callback fire once, even when later polls report the same
        // flag again.
        if (isGameOver())
            return;
        if (_uiCallbackListener != null)
            _uiCallbackListener.opponentDisconnect();
        setGameOver();
    }
    private void ownDisconnect() {
        if (isGameOver())
            return;
        if (_uiCallbackListener != null)
            _uiCallbackListener.ownDisconnect();
        setGameOver();
    }

    /**
     * Listener, wann die Zeit runter is
     */
    TimeProgress.TimeoutListener _timeListener = new TimeProgress.TimeoutListener() {
        // Each of the three timer events sends a leave request only on the player's own turn; when
        // the opponent's time runs out nothing is done here.
        @Override
        public void onTimeout() {
            if (isMyMove()){
                sendLeave();
            }



        }

        @Override
        public void onTimeoutTick() {
            if (isMyMove()){
                sendLeave();
            }
        }

        @Override
        public void onTimeoutFinished() {
            if (isMyMove()){
                sendLeave();
            }
        }
    };

    /**
     * Gives up the game after the own turn timed out, and calls ownDisconnect once the server
     * answers with an OK status.
     */
    private void sendLeave(){
         MyLogger.LogGameApi("LEAVING GAME");
        final ServerRequest request = new ServerRequest(UserManager.getInstance().getAuth(), Settings.getClientInfo(), new LeaveGameRequest(_game.getGameId()));
        final HttpPostRequest.HttpPostRequestListener listener = new HttpPostRequest.HttpPostRequestListener() {
            @Override
            public void onError(Exception e) {
                if (times < MAX_TIMES_TO_TRY)
                {
                    times++;
                    // Retries keep this listener, so a retry that succeeds still reports the own
                    // disconnect.
                    ServerRequest.doRequest(request, this, null);
                }
                else
                {
                    if (_uiCallbackListener != null)
                        _uiCallbackListener.networkError(NetworkErros.UnableToSend, "Unable to send your move, already tried it "+MAX_TIMES_TO_TRY+" times");
                }
            }

            @Override
            public void onCancelled() {
                MyLogger.LogEvent("WHY THE HELL ARE U CANCELING YOUR MOVE");

            }

            @Override
            public void onResponseReceived(ServerResponse response) {
                // A non-OK status starts a fresh leave request with a new listener; the counter is
                // reset afterward in either case.
                if (response.getStatus().isOK())
                {
                    if (_uiCallbackListener != null)
                        _uiCallbackListener.ownDisconnect();
                }
                else{
                    sendLeave();
                }
                times = 0;
            }

            @Override
            public void onErrorMessage(String error) {
                if (times < MAX_TIMES_TO_TRY)
                {
                    times++;
                    ServerRequest.doRequest(request, this, null);
                }
                else
                {
                    if (_uiCallbackListener != null)
                        _uiCallbackListener.networkError(NetworkErros.UnableToSend, error);
                }
            }

            @Override
            public void onResponseReceived(String response) {

            }
        };
        // The timer stops before the request is sent, so no further timeout events start more
        // leave requests.
        _timeProgress.stopTimer();
        ServerRequest.doRequest(request, listener, null);
    }
}
