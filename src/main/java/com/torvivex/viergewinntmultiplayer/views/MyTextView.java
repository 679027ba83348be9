package com.torvivex.viergewinntmultiplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.AppSettings;

/**
 * TextView with the app typeface and the same drop shadow as MyButton. Every constructor applies
 * them, so views built in XML and in code look alike.
 */
public class MyTextView extends TextView{

  /**
   * @param context A reference to the current context. 
   * @param attrs AttributeSet from the layout xml. 
   * @param defStyle Style information.
   */
  public MyTextView(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
    setType(context);
  }
  
  /**
   * @param context A reference to the current context. 
   * @param attrs AttributeSet from the layout xml. 
   */
  public MyTextView(Context context, AttributeSet attrs){
    super(context, attrs);
    setType(context);
  }
  
  /**
   * @param context A reference to the current context. 
   */
  public MyTextView(Context context){
    super(context);
    setType(context);
  }
  
  /**
   * Change the Font of the TextView.
   * @param context
   */
  private void setType(Context context){
    // Uses the view's own context, which is the one passed to the constructor.
    this.setTypeface(AppSettings.getTypeface(this.getContext()));
    this.setShadowLayer(1.5f, 5, 5, getContext().getResources().getColor(R.color.black_shadow));
  }
  
}
