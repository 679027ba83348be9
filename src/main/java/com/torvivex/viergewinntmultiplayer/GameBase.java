/*
 * Holds the state every game mode shares: the board and solver, whose turn it is, the local
 * player's color, a UI lock flag and a finished flag. Subclasses supply touch handling, move
 * playing and the start, stop and end hooks. initGame must run before any board access. makeMove
 * reports a move to an optional listener and then passes the turn.
 */
package com.torvivex.viergewinntmultiplayer;

import android.content.Context;

public abstract class GameBase {
    //General Game Stuff
    private GameSolver.Board board;
    /**
     * Set to YELLOW in the constructor and changed only by switchTurn, so yellow always moves
     * first.
     */
    private Constants.Player turnColor;
    protected Constants.Player myColor;
    protected Context context;
    private MoveListener moveListener;
    private GameSolver solver;
    private boolean uiFree = true;
    private boolean finished = false;


    public enum GameResult{
        WON, LOST, DRAW
    }


    public GameBase(Context context, Constants.Player myColor){
        turnColor = Constants.Player.YELLOW;
        moveListener = null;
        this.context = context;
        this.myColor = myColor;
    }

    //Game Logic
    public void initGame(){
        // Replaces the solver and board with fresh ones, so a second call drops the old board and
        // any listener set on it; board is null until the first call.
        solver = new GameSolver();
        board = new GameSolver.Board(Constants.defaultColumns, Constants.defaultRows);
    }

    public int dropDisc(int col, Constants.Player color){
        // YELLOW goes to the board as -1 and every other color as 1; the result is whatever
        // dropPiece reports.
        return board.dropPiece(col, (color == Constants.Player.YELLOW) ? -1: 1);
    }

    public void addBoardListener(GameSolver.Board.BoardListener listener){
        board.setListener(listener);
    }

    //OnlineGame
    public void setMoveListener(MoveListener listener){
        moveListener = listener;
    }

    /**
     * With a listener set, the UI is blocked before the move is reported; the turn switches
     * whether or not a listener exists.
     */
    public void makeMove(int col, int row, Constants.Player color){
        if (moveListener != null){
            blockUI();
            moveListener.onMove(col, row, color);
        }
        switchTurn();
    }

    public Constants.Player getMyColor(){
        return myColor;
    }

    public Constants.Player getOpponentColor(){
        return (getMyColor() == Constants.Player.YELLOW) ? Constants.Player.RED : Constants.Player.YELLOW;
    }

    public void switchTurn(){
        turnColor = (turnColor == Constants.Player.YELLOW) ? Constants.Player.RED : Constants.Player.YELLOW;
    }

    public Constants.Player getTurnColor(){
        return turnColor;
    }

    public GameSolver.Board getBoard(){
        return board;
    }

    public GameSolver getSolver(){
        return solver;
    }

    /**
     * Returns 1 for YELLOW and -1 for any other color.
     */
    public int getDirection(Constants.Player color){
        return  color == Constants.Player.YELLOW? 1 : -1;
    }
    public void unblockUI(){
        Logger.logInfo("FreeUI");
        uiFree = true;
    }
    public void blockUI(){
        Logger.logInfo("BlockUI");
        uiFree = false;
    }

    public boolean isUIFree(){
        Logger.logInfo("UI FREE????: " + uiFree);
        return uiFree;
    }

    public boolean isMyTurn(){
        return getTurnColor() == getMyColor();
    }

    public void setFinished(){
        finished = true;
    }

    public boolean isFinished(){
        return finished;
    }

    abstract void onTouchEvent(float x, float y, Context context);
    abstract boolean playMove(int column, Constants.Player color);
    abstract void onGameEnd(Constants.Player winner, boolean draw);
    abstract void start();
    abstract void stop();
    abstract void onMoveEnd();

    interface MoveListener{
        void onMove(int col, int row, Constants.Player color);
    }
}
