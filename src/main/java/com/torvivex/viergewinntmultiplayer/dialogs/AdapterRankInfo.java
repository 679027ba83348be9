/*
 * Adapter for the rank table. Each item is a point threshold, and the row at position p stands for
 * rank p + 1. getView reads the following item to build the score range, highlights the row
 * matching the signed-in user's rank, and sets the rank number and icon. Every item after the
 * first must parse as an integer.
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

public class AdapterRankInfo extends ArrayAdapter<String>
{
    private int _resource;
    private Context _ctx;
    private static DecimalFormat format = new DecimalFormat("###0");

    public AdapterRankInfo(Context context, int resource, ArrayList<String> rankPoints)
    {
        super(context, resource, rankPoints);
        _ctx = context;
        _resource = resource;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final String data = getItem(position);
        // Stays empty only for the last row, which then shows an open-ended range.
        String next = "";

        // the last entry has no successor; its lookup throws and leaves next empty
        try
        {
            next = getItem(position + 1);
        }
        catch (Exception e)
        {

        }

        if (convertView == null)
        {
            LayoutInflater li = (LayoutInflater) _ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(_resource, parent, false);
        }

        // The rank is compared as text: position 2 gives "3", which matches only if the user's
        // rank string is exactly "3".
        if(((position + 1) + "").equals(UserManager.getInstance().getCurrentUser().getUserData().getRank()))
        {
            convertView.setBackgroundColor(_ctx.getResources().getColor(R.color.highlight_color));
        }
        else
        {
            convertView.setBackgroundColor(_ctx.getResources().getColor(R.color.little_darker));
        }

        MyTextView rank = (MyTextView) convertView.findViewById(R.id.rankinfo_rank);
        MyTextView points = (MyTextView) convertView.findViewById(R.id.rankinfo_mtv_points);
        ImageView rankIcon = (ImageView) convertView.findViewById(R.id.rankinfo_iv_rank);

        // The same position-derived string selects the icon, so row order must follow rank order.
        rankIcon.setImageResource(ViewHelper.getRankRes(getContext(), (position + 1) + ""));
        rank.setText((position + 1) + "");

        // With items "0", "100" and "250", row 0 shows "0 - 99", row 1 shows "100 - 249", and the
        // last row shows "> 250".
        if (!next.equals(""))
        {
            // The upper bound is one below the next threshold, so adjacent ranges do not overlap.
            String upperLimit = "" + (Integer.parseInt(next) - 1);
            points.setText(data + " - " + upperLimit);
        } else
        {
            points.setText("> " + data);
        }

        return convertView;
    }

    @Override
    public void addAll(Collection<? extends String> collection)
    {
        // Clearing first replaces the threshold list, and a null collection leaves it empty.
        clear();
        // manually implement addAll for versions below 11
        if (collection != null)
        {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            {
                super.addAll(collection);
            } else
            {
                for (String item : collection)
                {
                    this.add(item);
                }
            }
        }
    }

    public interface onRankClicked
    {
        void rankClicked(UserData user);
    }

}
