/*
 * Adapter for the game history list. Each row has two player slots, one for the opponent stored in
 * the game and one for the user passed at construction. The game's team value decides which slot
 * is whose. Names, scores, flags and rank icons are set through ViewHelper. addAll replaces the
 * contents and falls back to single adds on older API levels.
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

import de.dalmelor.martin.gameapi.responses.Game;
import de.pelrivio.profile.UserData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

public class AdapterGameHistory extends ArrayAdapter<Game>
{
    private int _resource;
    private Context _ctx;
    private static DecimalFormat format = new DecimalFormat("###0");
    /**
     * The player whose history is listed. Every row takes this player's name, flag and rank from
     * here, while each game supplies only the opponent and the two scores.
     */
    private UserData _user;

    public AdapterGameHistory(Context context, int resource, ArrayList<Game> games, UserData user)
    {
        super(context, resource, games);
        _ctx = context;
        _resource = resource;
        _user = user;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final Game data = getItem(position);

        // A recycled row is reused when one is passed; otherwise the row layout is inflated
        // without attaching it to the parent.
        if (convertView == null)
        {
            LayoutInflater li = (LayoutInflater) _ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(_resource, parent,false);
        }

        MyTextView p1name = (MyTextView) convertView.findViewById(R.id.last_game_mtv_p1_name);

        MyTextView p1points = (MyTextView) convertView.findViewById(R.id.last_game_mtv_p1_points);
        ImageView p1flag = (ImageView) convertView.findViewById(R.id.last_game_iv_p1_flag);
        ImageView p1rank = (ImageView) convertView.findViewById(R.id.last_game_iv_p1_rank);

        MyTextView p2name = (MyTextView) convertView.findViewById(R.id.last_game_mtv_p2_name);

        MyTextView p2points = (MyTextView) convertView.findViewById(R.id.last_game_mtv_p2_points);
        ImageView p2flag = (ImageView) convertView.findViewById(R.id.last_game_iv_p2_flag);
        ImageView p2rank = (ImageView) convertView.findViewById(R.id.last_game_iv_p2_rank);

        // With a null item no view is touched, so a recycled row keeps the players it showed
        // before.
        if (data != null)
        {
            // The team is compared as text, ignoring case. With team "1" the opponent goes in slot
            // 1 and the user in slot 2; any other value, such as "2", swaps them.
            if (data.getTeam().equalsIgnoreCase("1"))
            {
                p1name.setText(data.getOpponent().getUserName());
                // The score goes to ViewHelper together with the target view, so ViewHelper writes
                // it into the view itself instead of this code setting the text.
                ViewHelper.generateTextViewPoints(getContext(), p1points, data.getScoreOpponent());
                p1flag.setImageResource(ViewHelper.getCCRes(getContext(),  data.getOpponent().getCountryCode()));
                p1rank.setImageResource(ViewHelper.getRankRes(getContext(), data.getOpponent().getRank()));

                // The user's own name, flag and rank come from the adapter's UserData, not from
                // the game, so they are the same in every row.
                p2name.setText(_user.getUserName());
                ViewHelper.generateTextViewPoints(getContext(), p2points, data.getScoreUser());
                p2flag.setImageResource(ViewHelper.getCCRes(getContext(), _user.getCountryCode()));
                p2rank.setImageResource(ViewHelper.getRankRes(getContext(), _user.getRank()));
            }
            else
            {
                // Mirror image of the branch above: the opponent's data fills slot 2 and the
                // user's fills slot 1.
                p2name.setText(data.getOpponent().getUserName());
                ViewHelper.generateTextViewPoints(getContext(), p2points, data.getScoreOpponent());
                p2flag.setImageResource(ViewHelper.getCCRes(getContext(),  data.getOpponent().getCountryCode()));
                p2rank.setImageResource(ViewHelper.getRankRes(getContext(), data.getOpponent().getRank()));

                p1name.setText(_user.getUserName());
                ViewHelper.generateTextViewPoints(getContext(), p1points, data.getScoreUser());
                p1flag.setImageResource(ViewHelper.getCCRes(getContext(), _user.getCountryCode()));
                p1rank.setImageResource(ViewHelper.getRankRes(getContext(), _user.getRank()));
            }
        }
        return convertView;
    }

    @Override
    public void addAll(Collection<? extends Game> collection)
    {
        // Clearing first means a reload replaces the old games instead of appending them, and a
        // null collection leaves the list empty.
        clear();
        // manually implement addAll for versions below 11
        if (collection != null)
        {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            {
                super.addAll(collection);
            } else
            {
                for (Game game : collection)
                {
                    this.add(game);
                }
            }
        }
    }
}
