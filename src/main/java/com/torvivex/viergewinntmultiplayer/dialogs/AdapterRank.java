/*
 * getView reuses or inflates a row, compares each user's id with the signed-in user held by
 * UserManager to choose the background, attaches a click listener, and then sets name, status,
 * points, global rank, flag and rank icon. addAll replaces the contents, and the click listener is
 * fixed at construction.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;
import com.torvivex.viergewinntmultiplayer.views.ViewHelper;

import de.pelrivio.profile.UserData;
import de.dalmelor.martin.gameapi.user.UserManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Ranking list adapter. Rows show global rank, score, status, flag and rank icon, the signed-in
 * user's row is highlighted, and clicks go to onRankClicked.
 */
public class AdapterRank extends ArrayAdapter<UserData>
{
    private int _resource;
    private Context _ctx;
    /**
     * Set only in the constructor; unlike the friends adapter, there is no method that replaces it
     * later.
     */
    private onRankClicked _listener;
    private static DecimalFormat format = new DecimalFormat("###0");

    public AdapterRank(Context context, int resource, ArrayList<UserData> users,onRankClicked listener)
    {
        super(context, resource, users);
        _ctx = context;
        _resource = resource;
        _listener = listener;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final UserData data = getItem(position);

        // A recycled row is reused when one is passed; otherwise the row layout is inflated
        // without attaching it to the parent.
        if (convertView == null)
        {
            LayoutInflater li = (LayoutInflater) _ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(_resource, parent,false);
        }

        // Ids are compared with equals. Both branches set a colour because a recycled row would
        // otherwise keep the highlight from the user it showed before.
        if(data.getUserId().equals(UserManager.getInstance().getCurrentUser().getUserData().getUserId()))
        {
            convertView.setBackgroundColor(_ctx.getResources().getColor(R.color.highlight_color));
        }
        else
        {
            convertView.setBackgroundColor(_ctx.getResources().getColor(R.color.little_darker));
        }

        MyTextView name = (MyTextView) convertView.findViewById(R.id.crank_mtv_name);
        MyTextView status = (MyTextView) convertView.findViewById(R.id.crank_mtv_status);
        MyTextView points = (MyTextView) convertView.findViewById(R.id.crank_points);
        MyTextView rank = (MyTextView) convertView.findViewById(R.id.crank_rank);
        ImageView flag = (ImageView) convertView.findViewById(R.id.crank_iv_flag);
        ImageView rankIcon = (ImageView) convertView.findViewById(R.id.crank_iv_rank);

        // The listener is rebuilt on every bind so a recycled row never reports its earlier user.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The item is looked up by position when the row is tapped, not captured at bind
                // time, so the callback gets whatever sits at that position then.
                _listener.rankClicked(getItem(position));
            }
        });

        if (data != null)
        {
            name.setText(data.getUserName());
            ViewHelper.generateStatusTextView(getContext(), status, data.getPlayerStatus().toString());
            // The localised score is inserted into the points_pp string, the same format the
            // friends list uses.
            points.setText(getContext().getResources().getString(R.string.points_pp, ViewHelper.getLocPoints(getContext(), data.getScore())));
            // The global rank goes into the text column, while getRank below only selects the rank
            // icon.
            rank.setText(data.getGlobalRank());
            flag.setImageResource(ViewHelper.getCCRes(getContext(),data.getCountryCode()));
            rankIcon.setImageResource(ViewHelper.getRankRes(getContext(),data.getRank()));
        }
        return convertView;
    }

    @Override
    public void addAll(Collection<? extends UserData> collection)
    {
        // Clearing first makes this a full replacement; a null collection just empties the list.
        clear();
        // manually implement addAll for versions below 11
        if (collection != null)
        {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            {
                super.addAll(collection);
            } else
            {
                for (UserData user : collection)
                {
                    this.add(user);
                }
            }
        }
    }

    /**
     * Receives the UserData of the row that was clicked.
     */
    public interface onRankClicked
    {
        void rankClicked(UserData user);
    }

}
