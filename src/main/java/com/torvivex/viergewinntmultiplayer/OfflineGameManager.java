/*
 * Runs a game on one device, either against the computer (mode 0) or between two players taking
 * turns on the same screen, using the board, solver and UI lock it inherits. A tap becomes a
 * column that makeMove plays; makeMove blocks the UI before performMove. changeUser then either
 * schedules the computer's reply or frees the UI after a short delay. The computer's move is
 * searched on a background task and played back on the UI thread.
 */
package com.torvivex.viergewinntmultiplayer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.torvivex.viergewinntmultiplayer.Constants.Player;
import com.torvivex.viergewinntmultiplayer.views.CoordHelper;

public class OfflineGameManager extends GameManager {

    /**
     * Runs the solver search off the UI thread and hands the chosen column to onPostExecute, which
     * the instance built in performAIMove overrides to play it.
     */
    class AIMove extends AsyncTask<Player, Void, Integer> {
        @Override
        protected Integer doInBackground(Player... args) {
            // The board is passed as a read-only copy that shares the grid: the search places
            // trial stones on the shared grid and takes each one back, and the copy fires no
            // winner or board-full events.
            return getSolver().findBestMove(colorToInt(args[0]), getBoard().copy()).column;
        }
    }

    private int _modus;  //0 = vs AI. 1 = P VS P
    /**
     * Built without a Looper argument, so the delayed computer move and the UI release run on the
     * thread that constructed this manager.
     */
    final Handler handler = new Handler();


    public OfflineGameManager(int modus, int difficulty, Player myColor, Context context) {
        super(context, myColor);
        _modus = modus;
        init(difficulty);
    }

    private void init(int difficulty) {
        super.initBoard();
        // The difficulty value is used directly as the solver's search depth.
        super.getSolver().setDepth(difficulty);

    }


    void userInput(float x, float y, Context context) {

        MyLogger.LogEvent("UserInput, is UI Free: "+isUIFree()+"  MODUS: " + _modus);
        if (isGameOver()) {
            Toast.makeText(_context, _context.getResources().getString(R.string.game_over), Toast.LENGTH_SHORT).show();
            return;
        }
        // In mode 0 a tap counts only on the human's turn while the UI is free; any other tap is
        // ignored with no message.
        if(_modus ==0){
            //Mensch vs KI. Nur ersten Spieler akzeptieren
            if(getActiveColor() == getMyColor()) {
                if(isUIFree()) {
                    int column = CoordHelper.getInstance().getColumnAt((int)x);
                    makeMove(column, getActiveColor());

                }
            }
        }
        else {
            // Both colors play from the same screen here, so any tap while the UI is free plays
            // for the active color.
            if(isUIFree()) {
                int column = CoordHelper.getInstance().getColumnAt((int)x);
                makeMove(column, getActiveColor());
                MyLogger.LogEvent("making move coloumn: "+column+"  color: "+getActiveColor());
            }
            else if(getActiveColor() == getOpponentColor())
                Toast.makeText(_context, _context.getResources().getString(R.string.not_ur_move), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * insertStone returns -1 for a full column; then only a toast is shown, performMove is not
     * called and false is returned.
     */
    boolean makeMove(int column, Player color) {
        int row = insertStone(column, getActiveColor());

        if(row == -1 ) {
            Toast.makeText(_context, _context.getResources().getString(R.string.coloumn_full), Toast.LENGTH_SHORT).show();
            return false;
        }
        else {
            blockUI(); //Blocke UI, setze im UserChange die UI wieder frei!
            performMove(column, row, getActiveColor());
        }
        return true;
    }




    @Override
    void start() {
    }

    @Override
    void stop() {

    }

    @Override
    void sendResult(Player winnerColor, boolean isDraw) {

    }

    @Override
    boolean isOnlineMode() {
        return false;
    }

    @Override
    void changeUser() {

        MyLogger.LogEvent("Changing User");
        if (_modus == 0)
        {
            // The computer's move is scheduled 500 ms later only when the turn has passed away
            // from the human; the UI block set in makeMove is not released here.
            if(getActiveColor() != getMyColor()){
                 handler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         performAIMove(getAIColor());
                     }
                 }, 500);
            }
        }
        else{
            MyLogger.LogEvent("Freeing UI");
            // The block set in makeMove is released after 600 ms, so a tap during that delay is
            // not played.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    freeUI();
                }
            }, 600);
        }
    }

    public Player getAIColor() {
        return (getMyColor() == Player.YELLOW) ? Player.YELLOW : Player.RED;
    }

    public void performAIMove(Player color) {
        // Returns without searching once the game is over, for example when a stone played before
        // the delayed call ended it.
        if(isGameOver())
            return;

        new AIMove(){
            @Override
            protected void onPostExecute(Integer move) {
                // onPostExecute runs on the UI thread, so the column is played there and passes
                // the same full-column check as a human move.
                makeMove(move, color);
            }
        }.execute(color);

    }


    @Override
    void addListener() {

    }


}
