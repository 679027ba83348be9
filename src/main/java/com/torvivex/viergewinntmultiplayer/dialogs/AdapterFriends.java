/*
 * Adapter that builds one list row per friend from UserData. getView reuses a recycled row or
 * inflates a new one, gives the signed-in user's row a different background, fills name, status,
 * localised points, flag and rank icon through ViewHelper, and hands row clicks to the
 * onFriendClicked callback. addAll replaces the list instead of appending to it.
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

public class AdapterFriends extends ArrayAdapter<UserData>
{
    /**
     * Layout resource inflated for every new row.
     */
    private int _resource;
    private Context _ctx;
    /**
     * Set in the constructor and replaceable through addOnFriendClicked; the click listener reads
     * it when clicked, so a replacement also applies to rows already on screen.
     */
    onFriendClicked _clicked;
    private static DecimalFormat format = new DecimalFormat("###0");

    public AdapterFriends(Context context, int resource, ArrayList<UserData> friends,onFriendClicked clicked)
    {
        super(context, resource, friends);
        _ctx = context;
        _resource = resource;
        _clicked = clicked;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final UserData data = getItem(position);

        // A recycled row is reused when Android supplies one; attachToRoot false leaves attaching
        // the new row to the list itself.
        if (convertView == null)
        {
            LayoutInflater li = (LayoutInflater) _ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(_resource, parent,false);
        }

        // Users are matched by id with equals. A recycled row keeps its old colour, so both
        // branches must set one.
        if(data.getUserId().equals(UserManager.getInstance().getCurrentUser().getUserData().getUserId()))
        {
            convertView.setBackgroundColor(_ctx.getResources().getColor(R.color.highlight_color));
        }
        else
        {
            convertView.setBackgroundColor(_ctx.getResources().getColor(R.color.little_darker));
        }


        MyTextView name = (MyTextView) convertView.findViewById(R.id.cfriend_mtv_name);
        MyTextView status = (MyTextView) convertView.findViewById(R.id.cfriend_mtv_status);
        MyTextView points = (MyTextView) convertView.findViewById(R.id.cfriend_points);
        ImageView flag = (ImageView) convertView.findViewById(R.id.cfriend_iv_flag);
        ImageView rank = (ImageView) convertView.findViewById(R.id.cfriend_iv_rank);

        // A new listener is attached on every bind, so a recycled row reports the friend it shows
        // now, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                _clicked.friendClicked(data);
            }
        });

        if (data != null)
        {
            name.setText(data.getUserName());
            ViewHelper.generateStatusTextView(getContext(), status, data.getPlayerStatus().toString());
            // ViewHelper localises the score first, and the result is then inserted into the
            // points_pp string.
            points.setText(getContext().getResources().getString(R.string.points_pp, ViewHelper.getLocPoints(getContext(), data.getScore())));
            flag.setImageResource(ViewHelper.getCCRes(getContext(),data.getCountryCode()));
            rank.setImageResource(ViewHelper.getRankRes(getContext(),data.getRank()));
        }
        return convertView;
    }

    public void addOnFriendClicked(onFriendClicked clicked)
    {
        _clicked = clicked;
    }

    /**
     * Clearing first makes this a replacement, so a null collection leaves the adapter empty.
     * Newer API levels add everything in one call; older ones add items one by one.
     */
    @Override
    public void addAll(Collection<? extends UserData> collection)
    {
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
    public interface onFriendClicked
    {
        void friendClicked(UserData friend);
    }

}
