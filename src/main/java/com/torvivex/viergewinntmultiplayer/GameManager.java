/*
 * Abstract base for a game session. It owns the 7x6 board and its solver, tracks whose turn it is,
 * whether the UI accepts input and whether the game is over, and passes performed moves to one UI
 * listener. Subclasses supply start, stop, input handling, moves, user change and result sending.
 * initBoard must run before addWinningListener or insertStone, which use the board it creates.
 */
package com.torvivex.viergewinntmultiplayer;

import android.content.Context;

public abstract class GameManager {
    public static final int BOARDWIDTH = 7;
    public static final int BOARDHEIGHT = 6;
    
    private GameSolver.Board _board;
    private GameSolver _solver;

    /**
     * Set false by blockUI and true by freeUI; starts free.
     */
    private boolean _uiFree = true;
    /**
     * Once set by setGameOver, it is never cleared here.
     */
    private boolean _isGameOver = false;

    /**
     * Yellow always moves first; changeActiveColor flips it after every performed move.
     */
    private Constants.Player _activeColor = Constants.Player.YELLOW;
    protected Constants.Player _myColor;


    protected Context _context;

    private performMoveInUIListener _performMoveListener = null;

    public GameManager(Context context, Constants.Player myColor)
    {
        _context = context;
        _myColor = myColor;
    }
    
    public void initBoard()
    {
    	_solver = new GameSolver();
    	_board = new GameSolver.Board(BOARDWIDTH,BOARDHEIGHT);
    }
    
    /**
     * Yellow goes to the board as -1 and red as 1; the board's return value is passed back
     * unchanged.
     */
    public int insertStone(int column, Constants.Player color)
    {
    	return _board.dropPiece(column, color == Constants.Player.YELLOW ? -1 : 1);
    }
    
    public void addWinningListener(GameSolver.Board.BoardListener listener)
    {
    	_board.setListener(listener);
    }
    public void addPerformListener(performMoveInUIListener listener) {
        // Only one listener is kept, so a second call replaces the first.
        _performMoveListener = listener;
    }

    /**
     * The UI is blocked and notified only when a listener is set, but the turn always flips, so
     * turn order advances even without a UI.
     */
    public void performMove(int column, int row, Constants.Player color) {
        if (_performMoveListener != null) {
            blockUI();
            _performMoveListener.perform(column, row, color);
        }
        changeActiveColor();
    }

    public Constants.Player getMyColor() {
        return _myColor;
    }

    public Constants.Player getOpponentColor() {
        return getMyColor() == Constants.Player.YELLOW ? Constants.Player.RED : Constants.Player.YELLOW;
    }
    public void changeActiveColor()
    {
        _activeColor = _activeColor == Constants.Player.YELLOW ? Constants.Player.RED : Constants.Player.YELLOW;
    }
    public Constants.Player getActiveColor()
    {
        return _activeColor;
    }
    public GameSolver.Board getBoard() {
		return _board;
	}

    public GameSolver getSolver() {
        return _solver;
    }

    public int colorToInt(Constants.Player color)
    {
    	return color== Constants.Player.YELLOW ? 1 : -1;
    }
    
    abstract void start();
    abstract void stop();
    abstract void userInput(float x, float y,Context context);

    abstract boolean makeMove(int column, Constants.Player color);

    abstract void changeUser();
    abstract void sendResult(Constants.Player winnerColor, boolean draw);

    abstract boolean isOnlineMode();
    abstract void addListener();

    public void freeUI() {
        MyLogger.LogEvent("FreeUI");
        _uiFree = true;
    }

    public void blockUI(){
        MyLogger.LogEvent("BlockUI");
        _uiFree = false;
    }
    public boolean isUIFree()
    {
        // Logs the flag on every query before returning it.
        MyLogger.LogEvent("UI FREE????: " + _uiFree);
        return _uiFree;
    }

    public boolean isMyMove() {
        return getActiveColor() == getMyColor();
    }

    public void setGameOver() {
        _isGameOver= true;
    }

    public boolean isGameOver() {
        return _isGameOver;
    }



    interface performMoveInUIListener {
        void perform(int column, int row, Constants.Player color);
    }

    public static enum GameResult {
        WON, LOST, DRAW;


    }

}
