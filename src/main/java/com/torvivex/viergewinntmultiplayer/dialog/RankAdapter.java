/*
 * Renders ranking rows. Like the friends list, it recycles rows, highlights the signed-in user's
 * entry from UserStore, and fills name, status, points, global rank, flag and rank icon through
 * ViewUtils. A row click passes the item at that position to the RankClickListener. addAll swaps
 * in a new list.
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

import de.pelrivio.profile.UserData;
import de.pelrivio.profile.UserStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

public class RankAdapter extends ArrayAdapter<UserData> {

    private Context context;
    private int layoutId;
    private RankClickListener listener;

    private static DecimalFormat decimalFormat = new DecimalFormat("###0");

    public RankAdapter(Context context, int layoutId, ArrayList<UserData> users, RankClickListener listener) {
        super(context, layoutId, users);
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserData user = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching to the parent; the list view adds the row itself.
            convertView = inflater.inflate(layoutId, parent, false);
        }

        // Requires a current user in UserStore. Each branch sets a colour so a recycled row does
        // not keep the previous item's highlight.
        if (user.getUserId().equals(UserStore.getInstance().getCurrentUser().getUserData().getUserId())) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.highlight_color));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.little_darker));
        }

        MyTextView tvName = (MyTextView) convertView.findViewById(R.id.crank_mtv_name);
        MyTextView tvStatus = (MyTextView) convertView.findViewById(R.id.crank_mtv_status);
        MyTextView tvPoints = (MyTextView) convertView.findViewById(R.id.crank_points);
        MyTextView tvRank = (MyTextView) convertView.findViewById(R.id.crank_rank);
        ImageView   ivFlag = (ImageView) convertView.findViewById(R.id.crank_iv_flag);
        ImageView   ivRank = (ImageView) convertView.findViewById(R.id.crank_iv_rank);

        // Looks the item up by position when clicked, not at bind time, so after the adapter's
        // contents change it reports whatever now sits at that position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRankSelected(getItem(position));
            }
        });

        if (user != null) {
            tvName.setText(user.getUserName());
            ViewUtils.setStatusText(getContext(), tvStatus, user.getPlayerStatus().toString());
            // Points go through ViewUtils.formatNumber and then into the points_pp string.
            tvPoints.setText(getContext().getResources().getString(R.string.points_pp, ViewUtils.formatNumber(getContext(), user.getScore())));
            tvRank.setText(user.getGlobalRank());
            ivFlag.setImageResource(ViewUtils.getFlagDrawableId(getContext(), user.getCountryCode()));
            ivRank.setImageResource(ViewUtils.getRankDrawableId(getContext(), user.getRank()));
        }
        return convertView;
    }

    @Override
    @SuppressLint("NewApi")
    public void addAll (Collection<? extends UserData> collection) {
        // Replaces rather than appends; a null collection simply empties the list.
        clear();
        if (collection != null) {
            // ArrayAdapter.addAll needs API 11; older devices fall back to adding users one at a
            // time, and NewApi is suppressed for this guarded call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                super.addAll(collection);
            } else {
                for (UserData userData : collection) {
                    add(userData);
                }
            }
        }
    }

    public interface RankClickListener {
        void onRankSelected(UserData user);
    }
}
