/*
 * A Button with the app's look (background drawable, typeface, white text, drop shadow) that
 * reports a press through its own OnPressListener as soon as a finger goes down.
 * playPressAnimation gives outside code a dimming effect to show a pressed state.
 */
package com.torvivex.viergewinntmultiplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.util.ViewBackgroundUtil;

public class MyButton extends Button{
  
  /**
   * While this is null, presses are not reported and touches get the Button's normal handling.
   */
  OnPressListener pressListener = null;
  
  public MyButton(Context context){
    super(context);
    initStyle(context);
  }
  
  public MyButton(Context context, AttributeSet attrs){
    super(context, attrs);
    initStyle(context);
  }
  
  public MyButton(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
    initStyle(context);
  }

  public void setOnClick(OnPressListener pressListener){
    this.pressListener = pressListener;
  }
  
  /**
   * set common Button properties
   */
  private void initStyle(Context context){
    ViewBackgroundUtil.setBackgroundFromResource(getContext(), this, R.drawable.action_button);
    this.setTypeface(AppSettings.getTypeface(context));
    this.setTextColor(context.getResources().getColor(R.color.white));
    this.setShadowLayer(1.5f, 5, 5, getContext().getResources().getColor(R.color.black_shadow));
    OnTouchListener otl = new OnTouchListener(){
      public boolean onTouch(View v, MotionEvent event) {
        // With a listener set, the down event is consumed, so the Button's own touch handling does
        // not see the start of the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN && pressListener != null){
          pressListener.onPress();
          return true;
        } else {
          return false;
        }
      }
    };
    this.setOnTouchListener(otl);
  }
  
  public void playPressAnimation(){
    // The alpha goes from 0.5 to 0.3 over 500 ms and stays at 0.3 afterwards because of
    // fill-after.
    AlphaAnimation a = new AlphaAnimation(0.5f, 0.3f);
    a.setDuration(500);
    a.setFillAfter(true);
    a.setFillEnabled(true);
    this.startAnimation(a);
  }
  
  /**
   * Listener for presses on the button.
   */
  public static interface OnPressListener{
    /**
     * Called when the button is pressed.
     */
    void onPress();
  }
}
