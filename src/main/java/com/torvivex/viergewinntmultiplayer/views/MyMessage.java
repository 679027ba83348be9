/*
 * Holds a message text, a flag for whether it came from the opponent, and a Player colour, which
 * getColorRes maps to a text colour resource.
 */
package com.torvivex.viergewinntmultiplayer.views;

import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.Constants.Player;

public class MyMessage {
    private boolean _isOpponent;
    private String _text;
    private Player _color;
        
    public MyMessage(boolean isMyOpponent, String msgText, Player color){
        this._isOpponent = isMyOpponent;
        this._text = msgText;
        this._color= color;
    }
    
    public boolean isOpponent() {
        return _isOpponent;
    }
    public void setOpponent(boolean isOpponent) {
        this._isOpponent = isOpponent;
    }
    public String getText() {
        return _text;
    }
    public void setText(String text) {
        this._text = text;
    }
    
    /**
     * Only YELLOW maps to the yellow colour; every other value, null included, gives red.
     */
    public int getColorRes(){
        return (_color== Player.YELLOW) ? 
                R.color.text_stonecolor_yellow : R.color.text_stonecolor_red;
    }
        
}
