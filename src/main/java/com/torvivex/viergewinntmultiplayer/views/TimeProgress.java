/*
 * A progress bar that counts down a turn in two phases of 60 seconds each. startTimer runs the
 * first phase. When it ends, the listener gets onTimeout and a second phase starts with the
 * timeout drawable. During that phase onTimeoutTick fires about once a second, and
 * onTimeoutFinished fires at its end. Every listener call needs the callbacks flag passed to
 * startTimer and a listener to be set.
 */
package com.torvivex.viergewinntmultiplayer.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.torvivex.fourinarow.R;

public class TimeProgress extends ProgressBar{

  CountDownTimer countDownTimer;
  /**
   * A 100 ms tick over 60 s gives up to 600 ticks, each lowering progress by one, so the bar runs
   * from 600 toward 0.
   */
  private static int maxProgress = 600;
  private static int timeoutSeconds = 60;
  
  private boolean timedOut;
  /**
   * This is set only by startTimer; the timeout phase keeps whatever value the last startTimer
   * gave.
   */
  private boolean callbacksEnabled = true;
  
  private TimeoutListener listener = null;
  
  public TimeProgress(Context context){
    super(context);
    initTimer();
  }
  
  public TimeProgress(Context context, AttributeSet attrs){
    super(context, attrs);
    initTimer();
  }
  
  public TimeProgress(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
    initTimer();
  }
  
  public void setTimeoutListener(TimeoutListener listener){
    this.listener = listener;
  }
  
  private void initTimer(){
    setMax(maxProgress);
    setProgress(maxProgress);
    // The timer is built but not started, so nothing counts down until startTimer or startTimeout.
    countDownTimer = new CountDownTimer(timeoutSeconds*1000, 100) {
      @Override public void onTick(long millisUntilFinished) {
        decrementProgress();
      }
      @Override public void onFinish() {
        onTimerFinished();
      }
    };
  }
  
  public void startTimer(boolean enableCallbacks){
    timedOut = false;
    this.callbacksEnabled  = enableCallbacks;
    setProgress(maxProgress);
    setProgressDrawable(this.getResources().getDrawable(R.drawable.myprogrogress));
    // The old timer is cancelled first so that its ticks cannot keep lowering the fresh progress.
    countDownTimer.cancel();
    countDownTimer = new CountDownTimer(timeoutSeconds*1000, 100) {
      @Override public void onTick(long millisUntilFinished){
        decrementProgress();
      }
      @Override public void onFinish(){
        onTimerFinished();
      }
    }.start();
  }
  
  public void startTimeout(){
    timedOut = true;
    setProgress(maxProgress);
    setProgressDrawable(this.getResources().getDrawable(R.drawable.myprogrogress_timeout));
    countDownTimer.cancel();
    countDownTimer = new CountDownTimer(timeoutSeconds*1000, 100) {
      @Override public void onTick(long millisUntilFinished){
        decrementProgress(); 
        notifyTick();
      }
      @Override public void onFinish(){
        onTimerFinished();
      }
    }.start();
  }
  
  public void stopTimer(){
    countDownTimer.cancel();
  }
  
  private void notifyTick(){
    // A progress of 590 or 580 triggers a tick and 589 does not, giving one call per ten ticks.
    if(callbacksEnabled && listener != null && getProgress()%10 == 0){
      listener.onTimeoutTick();
    }
  }
  
  private void decrementProgress(){
    setProgress(getProgress() - 1);
  }
  
  private void onTimerFinished(){
    // timedOut tells the two phases apart: it is false after startTimer and true after
    // startTimeout.
    if(!timedOut){
      if(callbacksEnabled && listener != null){
        listener.onTimeout();
      }
      startTimeout();
    }else{
      if(callbacksEnabled && listener != null){
        listener.onTimeoutFinished();
      }
    }
  }
  
  public static interface TimeoutListener{
    /**
     * Called when the first Timeout is over.
     */
    void onTimeout();
    /**
     * Can be called several times after Timeout.
     */
    void onTimeoutTick();
    /**
     * Called when the total timout period is over.
     */
    void onTimeoutFinished();
  }
}
