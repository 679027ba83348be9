/*
 * Shows an opponent's details from the UserData passed in: name, win and loss points, total score,
 * country flag and rank image. The start button only dismisses the dialog.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;
import com.torvivex.viergewinntmultiplayer.views.ViewHelper;

import de.pelrivio.profile.UserData;

import java.text.DecimalFormat;

public class DialogGameInfo extends MyDialogFragment {
	UserData _opponent;
	MyDialogFragment con;
	/**
	 * The "##" pattern prints no fraction digits, so a score string of "12.6" shows as "13" under
	 * DecimalFormat's default half-even rounding.
	 */
	DecimalFormat dec = new DecimalFormat("##");
	
	public DialogGameInfo() {

	}

	public DialogGameInfo(String title, UserData opponent) {
		super(title);
		_opponent = opponent;
		con = this;
	}

	@Override
	public void init(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.dialog_game_info, null);
		
		MyTextView mtvName = (MyTextView) v.findViewById(R.id.oppinfo_mtv_name);
		MyTextView mtvVictoryPoints = (MyTextView) v.findViewById(R.id.oppinfo_mtv_victory_points);
		MyTextView mtvDefeatPoints = (MyTextView) v.findViewById(R.id.oppinfo_mtv_defeat_points);
		MyTextView mtvPoints = (MyTextView) v.findViewById(R.id.oppinfo_mtv_points);
		
		ImageView ivRank = (ImageView) v.findViewById(R.id.oppinfo_iv_rank);
		ImageView ivFlag = (ImageView) v.findViewById(R.id.oppinfo_iv_flag);
		
		MyButton mybtStart = (MyButton) v.findViewById(R.id.oppinfo_mybt_start);
		mybtStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// dismiss runs only while the dialog is visible; any exception from it is
				// swallowed.
				try {
					if (isVisible()) {
						dismiss();
					}
				} catch (Exception e) {
					
				}
			}
		});
		// _opponent is set only by the two-arg constructor. Its score string must parse as a
		// double, or NumberFormatException is thrown.
		mtvName.setText(_opponent.getUserName());
		mtvVictoryPoints.setText(ViewHelper.getLocPoints(getActivity(), _opponent.getScoreWin()));
		mtvDefeatPoints.setText(ViewHelper.getLocPoints(getActivity(), _opponent.getScoreLoose()));
		mtvPoints.setText(dec.format(Double.parseDouble(_opponent.getScore())));
		// ViewHelper turns the country code and rank into drawable resource ids.
		ivFlag.setImageResource(ViewHelper.getCCRes(getActivity(), _opponent.getCountryCode()));
		ivRank.setImageResource(ViewHelper.getRankRes(getActivity(), _opponent.getRank()));

		
		addLayout(v, null);
	}
	
}
