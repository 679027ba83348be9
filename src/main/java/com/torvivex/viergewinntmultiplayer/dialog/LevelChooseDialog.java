/*
 * Lets the player pick easy, medium or hard and saves the choice in AppSettings on OK.
 * inflateContent wires the three rows to levelClickListener and preselects the stored level.
 * selectLevel records the pick in selectedLevel and dims the other icons. confirmLevel writes
 * selectedLevel and closes the dialog.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.util.ViewUtil;

@SuppressLint("ValidFragment")
public class LevelChooseDialog extends BaseDialog
{
	private LinearLayout easyLayout, mediumLayout, hardLayout;
	private ImageView easyIcon, mediumIcon, hardIcon;
		
	/**
	 * Stays -1 until selectLevel stores a level, and while it is -1 confirmLevel skips the save.
	 */
	private int selectedLevel = -1;
	
	public LevelChooseDialog ()
	{}
	
	public LevelChooseDialog (String title)
	{
		super(title);
	}
	
	@Override
	public void inflateContent (LayoutInflater inflater)
	{
		View v = inflater.inflate(R.layout.dialog_level, null);
		
		easyLayout = (LinearLayout)v.findViewById(R.id.level_ll_easy);
		mediumLayout = (LinearLayout)v.findViewById(R.id.level_ll_medium);
		hardLayout = (LinearLayout)v.findViewById(R.id.level_ll_hard);
		
		easyIcon = (ImageView)v.findViewById(R.id.level_iv_easy);
		mediumIcon = (ImageView)v.findViewById(R.id.level_iv_medium);
		hardIcon = (ImageView)v.findViewById(R.id.level_iv_hard);
		
		easyLayout.setOnClickListener(levelClickListener);
		mediumLayout.setOnClickListener(levelClickListener);
		hardLayout.setOnClickListener(levelClickListener);
		
		
		// Runs after the rows are found, so the null guard in selectLevel passes and the stored
		// level is highlighted and held in selectedLevel. Pressing OK with no new pick saves that
		// same level again.
		selectLevel(AppSettings.getLevel(this.getContext()));
				
		v.findViewById(R.id.level_bt_ok).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) {
				confirmLevel();
			}
		});
		
		
		addContentView(v,null);		
	}	
	
	
	
	View.OnClickListener levelClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View view) {
			
			// The rows map to levels 0, 1 and 2 in the order easy, medium, hard. A click from any
			// other view is ignored.
			switch (view.getId())
			{
				case R.id.level_ll_easy:
					selectLevel(0);
					break;
				case R.id.level_ll_medium:
					selectLevel(1);
					break;
				case R.id.level_ll_hard:
					selectLevel(2);
					break;
				default:
					break;					
			}
		}
	}; 
	
	
	@SuppressLint("NewApi")
	private void selectLevel(int level)
	{		
		// A call made before inflateContent has found the rows is dropped without storing the
		// level.
		if (easyLayout == null || hardLayout == null || mediumLayout == null)		
			return;
		
		// Stored before the switch, so a level outside 0 to 2 is kept and later saved by
		// confirmLevel, while the icons stay unchanged.
		this.selectedLevel = level;
		
		switch (level)
		{
			case 0:
				// The chosen icon is fully opaque and the other two drop to 0.4 alpha.
				ViewUtil.setViewAlpha(easyIcon, 1f);
				ViewUtil.setViewAlpha(mediumIcon, 0.4f);
				ViewUtil.setViewAlpha(hardIcon, 0.4f);
				break;
			case 1:
				ViewUtil.setViewAlpha(easyIcon, 0.4f);
				ViewUtil.setViewAlpha(mediumIcon, 1f);
				ViewUtil.setViewAlpha(hardIcon, 0.4f);
				break;
			case 2:
				ViewUtil.setViewAlpha(easyIcon, 0.4f);
				ViewUtil.setViewAlpha(mediumIcon, 0.4f);
				ViewUtil.setViewAlpha(hardIcon, 1f);
				break;
			default:
				break;
		}
	}
	
	
	private void confirmLevel()
	{
		if (this.selectedLevel != -1)
		{
			AppSettings.setLevel(getContext(), selectedLevel);
		}
		
		// Closes whether or not anything was saved.
		closeDialog();
	}
	
	
	
	

	
}
