/*
 * Shows an invitation from another player: the inviter's name, win and loss counts, rank with
 * score, status, flag and rank icon. Yes and no buttons run the listeners the caller supplied.
 * What accepting or refusing does is left entirely to those two listeners.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;
import com.torvivex.viergewinntmultiplayer.views.ViewUtils;

import de.pelrivio.profile.UserData;

/**
 * The lint check on fragment constructors is suppressed for the four-argument constructor; the
 * system rebuilds the dialog through the no-argument one, with no inviter.
 */
@SuppressLint("ValidFragment")
public class InviteRequestDialog extends BaseDialog
{
	
	/**
	 * Null after the no-argument constructor, which is the case the check in inflateContent
	 * handles.
	 */
	UserData inviter;
	MyButton.OnPressListener yesListener;
	MyButton.OnPressListener noListener;
	
	public InviteRequestDialog ()
	{}
	
	public InviteRequestDialog (String title, UserData inviter, MyButton.OnPressListener yesListener, MyButton.OnPressListener noListener)
	{
		super(title);
		
		this.inviter = inviter;
		this.yesListener = yesListener;
		this.noListener = noListener;
	}
	
	@Override
	public void inflateContent (LayoutInflater inflater)
	{
		View v = inflater.inflate(R.layout.dialog_invite_request, null);
	
		// The view is handed over before it is filled. The views set below are the same objects,
		// so their text and images still show.
		addContentView(v,null);
		
		
		// With no inviter, the layout stays as inflated and neither button gets a listener.
		if (inviter!=null)
		{
			MyTextView mtvName = (MyTextView)v.findViewById(R.id.invite_mtv_name);
			MyTextView mtvVictoryCount = (MyTextView)v.findViewById(R.id.invite_mtv_victory_count);
			MyTextView mtvDefeatCount = (MyTextView)v.findViewById(R.id.invite_mtv_defeat_count);
			MyTextView mtvStatus = (MyTextView)v.findViewById(R.id.invite_mtv_status);
			MyTextView mtvActualRank = (MyTextView)v.findViewById(R.id.invite_mtv_actual_rank);
			
			mtvName.setText(inviter.getUserName());
			mtvVictoryCount.setText(inviter.getWins());
			mtvDefeatCount.setText(inviter.getLosses());
			// Global rank followed by the score in brackets with no space: rank 12 and score 1500
			// give "12(1500)".
			mtvActualRank.setText(inviter.getGlobalRank()+"("+inviter.getScore()+")");
			mtvStatus.setText(inviter.getStatus());
		
			ImageView ivRank = (ImageView)v.findViewById(R.id.invite_iv_rank);
			ImageView ivFlag = (ImageView)v.findViewById(R.id.invite_iv_flag);
					
			ivRank.setImageResource(ViewUtils.getRankDrawableId(getContext(), inviter.getRank()));
			ivFlag.setImageResource(ViewUtils.getFlagDrawableId(getContext(), inviter.getCountryCode()));
		
			LinearLayout llVictoryPoints = (LinearLayout)v.findViewById(R.id.invite_ll_points_victory);
			LinearLayout llDefeatPoints = (LinearLayout)v.findViewById(R.id.invite_ll_points_defeat);
			
			// The point rows are hidden, but their texts are still filled below, so showing a row
			// again needs no other change.
			llVictoryPoints.setVisibility(View.GONE);
			llDefeatPoints.setVisibility(View.GONE);
			
			MyTextView mtvVictoryPoint = (MyTextView)v.findViewById(R.id.invite_mtv_victory_points);
			MyTextView mtvDefeatPoint = (MyTextView)v.findViewById(R.id.invite_mtv_defeat_points);
			
			mtvVictoryPoint.setText(inviter.getScoreWin());
			mtvDefeatPoint.setText(inviter.getScoreLoose());
			
			MyButton btnYes = (MyButton)v.findViewById(R.id.invite_mbt_yes);
			MyButton btnNo = (MyButton)v.findViewById(R.id.invite_mbt_no);
			
			// The caller's listeners are attached as given. Nothing here closes the dialog, so a
			// listener that should close it must do so itself.
			btnYes.setOnClick(yesListener);
			btnNo.setOnClick(noListener);
		}
			
	}
	
	
	
}
