package com.torvivex.viergewinntmultiplayer.views;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.Constants.Player;

/**
 * Holds a Message for the Chat
 */
public class ChatMessage {
  /**
   * True when the local user wrote the message; ChatView aligns such messages right.
   */
  private boolean local; //self / foreign
  private String text;
  private Player player;
  
  public ChatMessage(boolean local, String text, Player player){
    this.local = local;
    this.text = text;
    this.player = player;
  }
  
  /**
   * @return If the message was written by the local user.
   */
  public boolean isLocal(){
    return local;
  }
  
  public String getText(){
    return text;
  }
  
  /**
   * YELLOW gets the yellow text colour; every other player, null included, gets red.
   */
  public int getTextColorResId(){
    return player==Player.YELLOW?R.color.text_stonecolor_yellow:R.color.text_stonecolor_red;
  }
  
}
