/*
 * Loops an animation over five chip images. Each chip fades in, and when that ends the next chip
 * starts fading in while the chip two places behind fades out and is hidden. The loop begins in
 * the constructor and is carried on by the animation listeners, each fade-in's end starting the
 * next step, with no end condition.
 */
package com.torvivex.viergewinntmultiplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.torvivex.fourinarow.R;

/**
 * A LoadingView for animating the stones.
 */
public class LoadingView extends AnimatedLayout{
  private LayoutInflater inflater;
  private static int fadeDuration = 150;
  
  ImageView[] chips;
  
  public LoadingView(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
    init(context);
  }
  
  public LoadingView(Context context, AttributeSet attrs){
    super(context, attrs);
    init(context);
  }

  public LoadingView(Context context){
    super(context);
    init(context);
  }
  
  private void init(Context context){
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.laod_animation, this, true);
    
    // The loop uses this array's length, so a chip view added to the layout must also be added
    // here.
    chips = new ImageView[5];
    
    chips[0] = (ImageView) findViewById(R.id.dialog_loading_iv_chip0);
    chips[1] = (ImageView) findViewById(R.id.dialog_loading_iv_chip1);
    chips[2] = (ImageView) findViewById(R.id.dialog_loading_iv_chip2);
    chips[3] = (ImageView) findViewById(R.id.dialog_loading_iv_chip3);
    chips[4] =(ImageView) findViewById(R.id.dialog_loading_iv_chip4);
    // A previous index of -1 means there is no chip to fade out on the first step.
    animateChip(0, -1);
  }
  
  private void animateChip(final int index, final int previousIndex){
    if(previousIndex != -1){
      final Animation animFadeOut = AnimationUtils.loadAnimation(this.getContext(), android.R.anim.fade_out);
      // Fade-outs last 219 ms, longer than the 150 ms fade-ins, so the fading chip is still partly
      // shown while the next one appears.
      animFadeOut.setDuration(219);
      animFadeOut.setAnimationListener(new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {}
        public void onAnimationRepeat(Animation animation) {}
        public void onAnimationEnd(Animation animation) {
          chips[previousIndex].setVisibility(View.INVISIBLE);
        }
      });
      chips[previousIndex].startAnimation(animFadeOut);
    }

    final Animation animFadeIn = AnimationUtils.loadAnimation(this.getContext(), android.R.anim.fade_in);
    animFadeIn.setDuration(fadeDuration);
    animFadeIn.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationStart(Animation animation) {}
      public void onAnimationRepeat(Animation animation) {}
      public void onAnimationEnd(Animation animation) {
        chips[index].setVisibility(View.VISIBLE);
        // Wrap-around trace: after chip 0 comes chip 1 with chip 4 fading out, and after chip 4
        // comes chip 0 with chip 3 fading out.
        int nextPreviousIndex = (index==0?chips.length-1:index-1);
        if(index == chips.length-1){
          animateChip(0, nextPreviousIndex);
        }else{
          animateChip(index+1, nextPreviousIndex);
        }
      }
    });
    chips[index].startAnimation(animFadeIn);
  }
}
