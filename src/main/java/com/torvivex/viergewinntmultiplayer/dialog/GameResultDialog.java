/*
 * Shows how a game ended: a won, lost or draw message in green, red or orange. Next to it is the
 * matching opponent score value from the network result. The points text blinks through an endless
 * fade animation. The result and game data come from the titled constructor.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.GameBase;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;

import de.brinevo.network.response.GameResult;

import java.text.DecimalFormat;

@SuppressLint("ValidFragment")
public class GameResultDialog extends BaseDialog
{
	/**
	 * One fraction digit and no forced integer digit, so "12" shows as "12.0" and "0.5" as ".5".
	 */
	DecimalFormat decimalFormat	= new DecimalFormat("##.0");
	GameBase.GameResult result;
	GameResult gameData;
	
	
	public GameResultDialog ()
	{}
	
	public GameResultDialog (String title, GameBase.GameResult result, GameResult gameData)
	{
		super(title);
		this.result = result;
		this.gameData = gameData;
	}
	
	@Override
	public void inflateContent (LayoutInflater inflater)
	{
		View v = inflater.inflate(R.layout.dialog_game_result, null);	
		
		
		
		MyTextView mtvText = (MyTextView)v.findViewById(R.id.game_result_text);
		MyTextView mtvPoints = (MyTextView)v.findViewById(R.id.game_result_points);
		
		
		
		
		// Any result other than WON or LOST is shown as a draw; a dialog the system rebuilt has no
		// game data and shows no result.
		if (result == GameBase.GameResult.WON)
		{
			mtvText.setText(this.getResources().getString(R.string.you_won));
			mtvPoints.setTextColor(this.getResources().getColor(R.color.text_green));
						
			// The WON and LOST branches read gameData without a null check, so those results need
			// game data. Only the draw branch guards against null.
			mtvPoints.setText(decimalFormat.format(Double.parseDouble(gameData.getOpponent().getScoreWin())));
		}
		else if (result == GameBase.GameResult.LOST)
		{
			mtvText.setText(this.getResources().getString(R.string.you_lost));
			mtvPoints.setTextColor(this.getResources().getColor(R.color.text_red));
					
			mtvPoints.setText(decimalFormat.format(Double.parseDouble(gameData.getOpponent().getScoreLoose())));
		}
		else if (gameData != null)
		{
			mtvText.setText(this.getResources().getString(R.string.draw_game));
			mtvPoints.setTextColor(this.getResources().getColor(R.color.text_orange));		
			
			mtvPoints.setText(decimalFormat.format(Double.parseDouble(gameData.getOpponent().getScoreDraw())));
		}		
		
		
		// Fades the points from invisible to fully visible in 250 ms and back, forever, after a 20
		// ms start offset, so one full blink takes 500 ms. The animation starts even when no
		// result branch set any text.
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
	    anim.setDuration(250); //You can manage the blinking time with this parameter
	    anim.setStartOffset(20);
	    anim.setRepeatMode(Animation.REVERSE);
	    anim.setRepeatCount(Animation.INFINITE);
	    mtvPoints.startAnimation(anim);
		
			
		addContentView(v,null);	
		
		
	}
	
	
	


	

	
}
