/*
 * Renders a rank table in which each list entry is the lowest point value of one rank, ordered
 * from rank 1 upward. getView derives each row's range from its own entry and the next one. It
 * picks the rank icon and highlights the row whose number equals the current user's stored rank.
 * addAll replaces the whole contents and falls back to single adds on old platform versions.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;
import com.torvivex.viergewinntmultiplayer.views.ViewUtils;

import de.pelrivio.profile.UserStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

public class RankAdapter2 extends ArrayAdapter<String> {
	
	private Context context;
	private int layoutResId;
	private static DecimalFormat format = new DecimalFormat("###0");


	public RankAdapter2(Context context, int layoutResourceId,
			ArrayList<String> rankPoints) {
		super(context, layoutResourceId, rankPoints);
		this.context = context;
		this.layoutResId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        // Ranges are built from neighbouring entries: for ["0","100","250"], row 0 shows "0 - 99",
        // row 1 shows "100 - 249", and the last row shows "> 250".
        String pointsValue = getItem(position);
        String below = "";
        // Reading past the end throws for the last row; the exception is caught and below stays
        // empty, which selects the open-ended form.
        try {
        	below = getItem(position + 1);
        }catch(Exception e){
        	// the last rank has no following entry
        }
        
        // Recycled rows are reused as they are; both branches below reset the background, so a
        // highlight never carries over to another row.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        
        // The rank number is compared as text with the user's stored rank string, so "3" matches
        // only "3", not " 3" or "03".
        String rank = "" + (position + 1);
        
        if(rank.equals(UserStore.getInstance().getCurrentUser().getUserData().getRank())){
        	convertView.setBackgroundColor(context.getResources().getColor(R.color.highlight_color));
        }else{
        	convertView.setBackgroundColor(context.getResources().getColor(R.color.little_darker));
        }
        
        MyTextView tv_rank 		= (MyTextView) convertView.findViewById(R.id.rankinfo_rank);
        MyTextView tv_points 	= (MyTextView) convertView.findViewById(R.id.rankinfo_mtv_points);
        ImageView iv_rank 		= (ImageView)  convertView.findViewById(R.id.rankinfo_iv_rank);
        
        int rankDrawable = ViewUtils.getRankDrawableId(getContext() ,("" + (position+1)));
        iv_rank.setImageResource(rankDrawable);
        tv_rank.setText("" + (position+1));
        if(!below.equals("")){
        	// The next entry must parse as an integer; the upper bound of this rank is one below
        	// the next rank's minimum.
        	String limit = "" +(Integer.parseInt(below) - 1);
        	tv_points.setText(pointsValue + " - " + limit);
        }else{
        	tv_points.setText("> " + pointsValue);
        }

		return convertView;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void addAll(Collection<? extends String> collection) {
		// Clearing first makes this a replacement rather than an append; a null collection leaves
		// the adapter empty.
		clear();
		if(collection != null){
			// Bulk add is used where the platform provides it; older versions add the items one at
			// a time, in the same order.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				super.addAll(collection);
			} else {
				for (String item : collection) {
					add(item);
				}
			}
		}
	}
}
