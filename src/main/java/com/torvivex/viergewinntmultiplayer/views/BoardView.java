/*
 * Shows the board image with a layer of stones above it and drops a new stone into place. When the
 * view gets its size it passes the width to BoardGrid, whose pixel positions dropStone then uses.
 * The stone view is placed one cell above its column and moved to its target cell by a bouncing
 * translate animation, while fading click sounds are scheduled on a Handler. The DropCallback's
 * onReset is called when the animation ends, or at once when the target cell has no position.
 */
package com.torvivex.viergewinntmultiplayer.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.Constants.Player;
import com.torvivex.viergewinntmultiplayer.Logger;
import com.torvivex.viergewinntmultiplayer.animation.DropCallback;

public class BoardView extends RelativeLayout {
  
  private RelativeLayout stonesLayout;
  
  private SoundPool soundPool;
  private int soundId;
  /**
   * Holds the current music volume as a fraction of its maximum, read once at creation; for
   * example, 5 of 15 gives about 0.33.
   */
  float volumeScale;
  private boolean soundLoaded;
  private Handler handler;
  
  /**
   * Divides the volume of each click. It is set to 1 before a drop and raised after every run, so
   * the clicks of one drop play at full, half, a third and a quarter of volumeScale. It is raised
   * even while the sound is not yet loaded.
   */
  int playCount = 1;
  private Runnable playSoundTask = new Runnable(){
    @Override public void run(){
      if(soundPool != null){
        if(soundLoaded) soundPool.play(soundId, volumeScale / playCount, volumeScale / playCount, 1, 0, 1.0f);
        playCount++;
      }
    }
  };
  ImageView boardImage;
  
  public BoardView(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
    initView();
  }
  
  public BoardView(Context context, AttributeSet attrs){
    super(context, attrs);
    initView();
  }
  
  public BoardView(Context context){
    super(context);
    initView();
  }
  
  private void initView(){
    // The context must be an Activity, or this cast throws ClassCastException.
    LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
    inflater.inflate(R.layout.boardview, this, true);

    stonesLayout = (RelativeLayout) findViewById(R.id.game_rl_stones);
    
    handler = new Handler();
      
    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    boardImage = (ImageView)findViewById(R.id.game_iv_board);
    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){
      @Override
      public void onLoadComplete(SoundPool soundPool, int sampleId, int status){
        // Until this runs, playSoundTask skips playing but still counts.
        soundLoaded = true;
      }
    });
    soundId = soundPool.load(getContext(), R.raw.click, 1);
    AudioManager mgr = ((AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE));
    volumeScale = ((float)mgr.getStreamVolume(AudioManager.STREAM_MUSIC) / mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
  }
  
  /**
   * Every child fills this whole view (in its own coordinates), so the board image and the stone
   * layer cover each other exactly.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b){
    for(int i = 0; i < getChildCount(); i++){
      getChildAt(i).layout(0, 0, r - l, b - t);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh){

    super.onSizeChanged(w, h, oldw, oldh);
    BoardGrid.getInstance().setupGrid(w, h);
    
  }
  
  /**
   * x is the column and y the row; the stone's view is added at the column top and animated from
   * there.
   */
  public void dropStone(int x, int y, Player player, DropCallback callback){
    Logger.logInfo("Add Button at   x: "+x+"   y: "+y);
    Point p = BoardGrid.getInstance().getColumnTop(x);
    if(p != null){
      Logger.logInfo("Add Button to Layout at   x: "+p.x+"   y: "+p.y);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BoardGrid.getInstance().getStoneSize(), BoardGrid.getInstance().getStoneSize());
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      layoutParams.leftMargin = p.x;
      layoutParams.topMargin = p.y;
      
      ImageView stoneImage = new ImageView(getContext());
      stoneImage.setAdjustViewBounds(true);
      stoneImage.setScaleType(ImageView.ScaleType.FIT_XY);
      stoneImage.setImageResource(getStoneResource(player));
      stoneImage.setId(2);
  
      stonesLayout.addView(stoneImage, layoutParams);
      
      try{
        // A row or column outside the grid arrives here as a NullPointerException from
        // getDrawCoord, and the drop is then reported as finished at once.
        animateStone(BoardGrid.getInstance().getColumnTop(x), BoardGrid.getInstance().getDrawCoord(x, y), stoneImage, callback);
      }catch(NullPointerException e){
        Log.e("BoardView", "No Draw Coords Found"); // NON-NLS
        callback.onReset(); 
      }
    }
  }
  
  private void animateStone(Point startPoint, Point endPoint, ImageView stoneImage, final DropCallback callback){
    // The offsets are relative to the stone's own position: a start of (200, -100) and an end of
    // (200, 500) give an xOffset of 0 and a yOffset of 600.
    int xOffset = endPoint.x - startPoint.x;
    int yOffset = endPoint.y - startPoint.y;
    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, xOffset, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, yOffset);
    translateAnimation.setDuration(1000);
    translateAnimation.setInterpolator(new BounceInterpolator());
    // The view keeps its layout position at the column top, so fill-after is what leaves the stone
    // drawn in its cell.
    translateAnimation.setFillAfter(true);
    translateAnimation.setAnimationListener(new Animation.AnimationListener(){
      @Override
      public void onAnimationStart(Animation animation){
      }
      
      @Override
      public void onAnimationRepeat(Animation animation){
      }
      
      @Override
      public void onAnimationEnd(Animation animation){
        callback.onReset();
      }
    });
    stoneImage.startAnimation(translateAnimation);
    this.playCount = 1;
    if(AppSettings.isSoundEnabled(getContext())){
      // Four clicks sound during the one-second drop, at about 322, 740, 909 and 1000 ms.
      handler.postDelayed(playSoundTask, (int)(1000/3.1f));
      handler.postDelayed(playSoundTask, (int)(1000/1.35f));
      handler.postDelayed(playSoundTask, (int)(1000/1.1f));
      handler.postDelayed(playSoundTask, 1000);
    }
  }
  
  public int getStoneResource(Player player){
    // Any player other than YELLOW, null included, gets the red stone.
    return player == Player.YELLOW ? R.drawable.stein_gelb : R.drawable.stein_rot;
  }
  
}
