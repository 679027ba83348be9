package com.torvivex.viergewinntmultiplayer.views;

import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.Constants.Player;

/**
 * A message text, whether it comes from the opponent, and a stone colour.
 */
public class MyMessage {
    private boolean _isOpponent;
    private String _text;
    private Player _color;
        
    public MyMessage(boolean isMyOpponent, String msgText, Player color){
        this._isOpponent = isMyOpponent;
        this._text = msgText;
        this._color= color;
    }
    
    public boolean is_isOpponent() {
        return _isOpponent;
    }
    public void set_isOpponent(boolean _isOpponent) {
        this._isOpponent = _isOpponent;
    }
    public String get_text() {
        return _text;
    }
    public void set_text(String _text) {
        this._text = _text;
    }
    
    /**
     * Every colour except YELLOW, null included, maps to the red text colour.
     */
    public int getColorRes(){
        return (_color== Player.YELLOW) ? 
                R.color.text_stonecolor_yellow : R.color.text_stonecolor_red;
    }
        
}
