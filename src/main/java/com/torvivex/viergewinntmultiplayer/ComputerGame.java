/*
 * Runs a local game in one of two modes. With mode 0 the user plays against a solver; with any
 * other mode two people share the device. Taps go from onTouchEvent to playMove, which blocks the
 * UI and hands the move to makeMove. onMoveEnd then either schedules the computer's reply or frees
 * the UI. The reply is worked out off the main thread by a MoveTask and played back through
 * playMove.
 */
package com.torvivex.viergewinntmultiplayer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.Constants.Player;
import com.torvivex.viergewinntmultiplayer.views.BoardGrid;

public class ComputerGame extends GameBase {

  //HANDLER FOR UI
  final Handler handler = new Handler();
  /**
   * A mode of 0 means playing against the computer; every other value means two players on this
   * device.
   */
  private int mode;

  public ComputerGame(int mode, int depth, Player myColor, Context context) {
    super(context, myColor);
    this.mode = mode;
    startGame(depth);
  }

  private void startGame(int depth) {
    super.initGame();
    super.getSolver().setDepth(depth);

  }

  @Override
  void onTouchEvent(float x, float y, Context context) {

    Logger.logInfo("UserInput, is UI Free: " + isUIFree() + "  MODUS: " + mode);
    if (isFinished()) {
      Toast.makeText(this.context, this.context.getResources().getString(R.string.game_over),
          Toast.LENGTH_SHORT).show();
    } else if (mode == 0) {
      // PLAYING AGAINST THE COMPUTER, ONLY THE USER'S OWN COLOR IS TAKEN FROM INPUT
      if (getTurnColor() == getMyColor()) {
        if (isUIFree()) {
          // The tap's x pixel is turned into a board column; y is not used.
          int column = BoardGrid.getInstance().getColumnAt((int) x);
          playMove(column, getTurnColor());
        }
      }
    } else {
      // BOTH PLAYERS ON THIS DEVICE
      if (isUIFree()) {
        int column = BoardGrid.getInstance().getColumnAt((int) x);
        playMove(column, getTurnColor());
        Logger.logInfo("making move coloumn: " + column + "  color: " + getTurnColor());
      } else if (getTurnColor() == getOpponentColor()) {
        Toast.makeText(this.context, this.context.getResources().getString(R.string.not_ur_move),
            Toast.LENGTH_SHORT).show();
      }
    }



  }

  @Override
  void stop() {
    setFinished();
  }

  @Override
  void start() {

  }

  @Override
  boolean playMove(int column, Player color) {
    boolean validMove = false;
    // dropDisc returns -1 for a full column; then nothing is played and false is returned. The
    // disc color comes from getTurnColor(), not from the color argument.
    int row = dropDisc(column, getTurnColor());
    if (row == -1) {
      Toast.makeText(context, context.getResources().getString(R.string.coloumn_full),
          Toast.LENGTH_SHORT).show();
    } else {
      // The UI is blocked before the move is applied, so taps during the move are ignored. In
      // two-player mode onMoveEnd frees it again 600 ms later.
      blockUI();
      makeMove(column, row, getTurnColor());
      validMove = true;
    }
    return validMove;

  }

  @Override
  void onGameEnd(Player winner, boolean draw) {

  }

  @Override
  void onMoveEnd() {

    Logger.logInfo("Changing User");

    if (mode == 0) {
      if (getTurnColor() != getMyColor()) {
        // After the user's move, the computer's reply starts 500 ms later on the handler's thread,
        // and only if the game has not ended in the meantime.
        handler.postDelayed(new Runnable() {

          @Override
          public void run() {
            if (!isFinished()) startComputerMove(getComputerColor());
          }

        }, 500);
      }

    } else {
      Logger.logInfo("Freeing UI");
      handler.postDelayed(new Runnable() {

        @Override
        public void run() {
          unblockUI();
        }

      }, 600);

    }

  }

  public Player getComputerColor() {
    return getMyColor() == Player.YELLOW ? Player.YELLOW : Player.RED;
  }

  public void startComputerMove(Player color) {
    // Each call builds a new task, because an AsyncTask instance can be executed only once.
    new ComputerMoveTask(this, color).execute(color);
  }


  class MoveTask extends AsyncTask<Player, Void, Integer> {

    @Override
    protected Integer doInBackground(Player... params) {
      return computeMove(params);
    }

    protected Integer computeMove(Player... player) {
      // Runs from doInBackground, off the main thread. The solver searches a copy of the board in
      // the given player's direction, and only the column of its best move is returned.
      return getSolver().findBestMove(getDirection(player[0]), getBoard().copy()).column;
    }
  }

}
