/*
 * Shows an opponent's profile: name, win and loss points, overall score, country flag and rank
 * icon, plus a start button that only closes the dialog. inflateContent inflates the layout and
 * fills each view from the opponent passed to the titled constructor. It then hands the finished
 * view to addContentView.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;
import com.torvivex.viergewinntmultiplayer.views.ViewUtils;

import de.pelrivio.profile.UserData;

import java.text.DecimalFormat;

@SuppressLint("ValidFragment")
public class GameInfoDialog extends BaseDialog	
{	
	/**
	 * No fraction digits, so the score string is rounded to a whole number. With the default
	 * half-even rounding, "12.5" becomes "12" and "13.5" becomes "14".
	 */
	DecimalFormat decimalFormat	= new DecimalFormat("##");
	BaseDialog self;
	UserData opponent;
	
	/**
	 * This constructor leaves opponent null, and inflateContent reads opponent without a check, so
	 * only the titled constructor gives a dialog that can be shown.
	 */
	public GameInfoDialog()
	{}
	
	public GameInfoDialog(String title, UserData opponent)
	{
		super(title);	
		
		this.opponent = opponent;
		self=this;
	}
	
	@Override
	public void inflateContent (LayoutInflater inflater) 
	{
		View v = inflater.inflate(R.layout.dialog_game_info, null);	
		
		MyTextView mtvName = (MyTextView)v.findViewById(R.id.oppinfo_mtv_name);
		MyTextView mtvVictoryPoints = (MyTextView)v.findViewById(R.id.oppinfo_mtv_victory_points);
		MyTextView mtvDefeatPoints = (MyTextView)v.findViewById(R.id.oppinfo_mtv_defeat_points);
		MyTextView mtvPoints = (MyTextView)v.findViewById(R.id.oppinfo_mtv_points);

		ImageView ivRank = (ImageView)v.findViewById(R.id.oppinfo_iv_rank);
		ImageView ivFlag = (ImageView)v.findViewById(R.id.oppinfo_iv_flag);
		
		MyButton btStart = (MyButton)v.findViewById(R.id.oppinfo_mybt_start);
		// Dismisses only while the dialog is visible and drops any exception from the dismissal,
		// so a press on a dialog that is no longer visible is ignored.
		btStart.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
				try
				{
				if (isVisible() == true)
					dismiss();
				}
				catch(Exception e)
				{				
				}
			}
		});

		mtvName.setText(opponent.getUserName());

		mtvVictoryPoints.setText(ViewUtils.formatNumber(getContext(), opponent.getScoreWin()));
		mtvDefeatPoints.setText(ViewUtils.formatNumber(getContext(), opponent.getScoreLoose()));
		// The score arrives as a string. A value that is not a number makes parseDouble throw
		// NumberFormatException while the view is being built.
		mtvPoints.setText(decimalFormat.format(Double.parseDouble(opponent.getScore())));
		
		ivFlag.setImageResource(ViewUtils.getFlagDrawableId(getContext(), opponent.getCountryCode()));
		ivRank.setImageResource(ViewUtils.getRankDrawableId(getContext(), opponent.getRank()));
		
		addContentView(v,null);	
		
		
	}	
	
	
	

	

	
}
