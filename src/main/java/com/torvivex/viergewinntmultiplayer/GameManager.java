package com.torvivex.viergewinntmultiplayer;

import android.content.Context;

/**
 * Shared game state for online and offline play: a 7x6 board, the active color, the UI lock and
 * the game-over flag. initBoard must run before insertStone, getBoard or addWinningListener.
 */
public abstract class GameManager {
    public static final int BOARDWIDTH = 7;
    public static final int BOARDHEIGHT = 6;
    
    private ScoreFour.Board _board;
    private ScoreFour _score;

    private boolean _uiFree = true;
    private boolean _isGameOver = false;

    /**
     * Yellow always moves first.
     */
    private Statics.StoneColor _activeColor = Statics.StoneColor.YELLOW;
    protected Statics.StoneColor _myColor;


    protected Context _context;

    private performMoveInUIListener _performMoveListener = null;

    public GameManager(Context context, Statics.StoneColor myColor)
    {
        _context = context;
        _myColor = myColor;
    }
    
    public void initBoard()
    {
    	_score = new ScoreFour();
    	_board = new ScoreFour.Board(BOARDWIDTH,BOARDHEIGHT);
    }
    
    public int insertStone(int column, Statics.StoneColor color)
    {
    	// The board receives yellow as -1 and red as 1.
    	return _board.dropDisk(column, color == Statics.StoneColor.YELLOW ? -1 : 1);
    }
    
    public void addWinningListener(ScoreFour.Board.onWinningListener listener)
    {
    	_board.addWinningListener(listener);
    }
    public void addPerformListener(performMoveInUIListener listener) {
        _performMoveListener = listener;
    }

    /**
     * Input is blocked only while a UI listener exists to animate the move. The active color flips
     * even without one.
     */
    public void performMove(int column, int row, Statics.StoneColor color) {
        if (_performMoveListener != null) {
            blockUI();
            _performMoveListener.peroform(column, row, color);
        }
        changeActiveColor();
    }

    public Statics.StoneColor getMyColor() {
        return _myColor;
    }

    public Statics.StoneColor getOpponentColor() {
        return getMyColor() == Statics.StoneColor.YELLOW ? Statics.StoneColor.RED : Statics.StoneColor.YELLOW;
    }
    public void changeActiveColor()
    {
        _activeColor = _activeColor == Statics.StoneColor.YELLOW ? Statics.StoneColor.RED : Statics.StoneColor.YELLOW;
    }
    public Statics.StoneColor getActiveColor()
    {
        return _activeColor;
    }
    public ScoreFour.Board getBoard() {
		return _board;
	}

    public ScoreFour getScoreFour() {
        return _score;
    }

    public int colorToInt(Statics.StoneColor color)
    {
    	return color== Statics.StoneColor.YELLOW ? 1 : -1;
    }
    
    abstract void start();
    abstract void stop();
    abstract void userInput(float x, float y,Context context);

    abstract boolean makeMove(int column, Statics.StoneColor color);

    abstract void changeUser();
    abstract void sendResult(Statics.StoneColor winnerColor, boolean draw);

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
        // This logs on every call.
        MyLogger.LogEvent("UI FREE????: " + _uiFree);
        return _uiFree;
    }

    public boolean isMyMove() {
        return getActiveColor() == getMyColor();
    }

    /**
     * There is no way to reset this flag; once set, the game stays over.
     */
    public void setGameOver() {
        _isGameOver= true;
    }

    public boolean isGameOver() {
        return _isGameOver;
    }



    interface performMoveInUIListener {
        void peroform(int column, int row, Statics.StoneColor color);
    }

    public static enum GameResult {
        WON, LOST, DRAW;


    }

}
