/*
 * Shows past games as rows with two player slots. The player given at construction fills one slot
 * in every row and the row's opponent fills the other; which slot each takes depends on the game's
 * team value. Each side's score comes from the GameResult, while the player's name, flag and rank
 * come from the stored UserData. addAll replaces the contents rather than appending to them.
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

import de.brinevo.network.response.GameResult;
import de.pelrivio.profile.UserData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

public class LastGameAdapter extends ArrayAdapter<GameResult> {

    private Context context;
    private int layoutId;
    /**
     * The same for every row; only the opponent data and both scores change from game to game.
     */
    private UserData player;

    private static DecimalFormat decimalFormat = new DecimalFormat("###0");

    public LastGameAdapter(Context context, int layoutId,
                           ArrayList<GameResult> games, UserData player) {
        super(context, layoutId, games);
        this.context = context;
        this.layoutId = layoutId;
        this.player = player;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GameResult game = getItem(position);

        // Recycles rows; new ones are inflated without attaching so the list can add them itself.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, parent, false);
        }

        // Views are looked up on every bind, since no holder is kept on the row.
        MyTextView mtvP1Name = (MyTextView) convertView.findViewById(R.id.last_game_mtv_p1_name);
        MyTextView mtvP1Points = (MyTextView)convertView.findViewById(R.id.last_game_mtv_p1_points);
        ImageView ivP1Flag = (ImageView) convertView.findViewById(R.id.last_game_iv_p1_flag);
        ImageView ivP1Rank = (ImageView) convertView.findViewById(R.id.last_game_iv_p1_rank);
        MyTextView mtvP2Name = (MyTextView) convertView.findViewById(R.id.last_game_mtv_p2_name);
        MyTextView mtvP2Points = (MyTextView)convertView.findViewById(R.id.last_game_mtv_p2_points);
        ImageView ivP2Flag = (ImageView) convertView.findViewById(R.id.last_game_iv_p2_flag);
        ImageView ivP2Rank = (ImageView) convertView.findViewById(R.id.last_game_iv_p2_rank);

        if (game != null) {
            // Team "1" puts the opponent in slot 1 and the player in slot 2; any other value, such
            // as "2", swaps them.
            if (game.getTeam().equalsIgnoreCase("1")) {
                mtvP1Name.setText(game.getOpponent().getUserName());
                // Scores stay with their owner: the opponent's score always goes beside the
                // opponent's name.
                ViewUtils.setPointsText(getContext(), mtvP1Points, game.getScoreOpponent());
                ivP1Flag.setImageResource(ViewUtils.getFlagDrawableId(getContext(), game.getOpponent().getCountryCode()));
                ivP1Rank.setImageResource(ViewUtils.getRankDrawableId(getContext(), game.getOpponent().getRank()));

                mtvP2Name.setText(player.getUserName());
                // The user's score is shown with the stored player, whichever slot that is.
                ViewUtils.setPointsText(getContext(), mtvP2Points, game.getScoreUser());
                ivP2Flag.setImageResource(ViewUtils.getFlagDrawableId(getContext(), player.getCountryCode()));
                ivP2Rank.setImageResource(ViewUtils.getRankDrawableId(getContext(), player.getRank()));
            } else {
                mtvP2Name.setText(game.getOpponent().getUserName());
                ViewUtils.setPointsText(getContext(), mtvP2Points, game.getScoreOpponent());
                ivP2Flag.setImageResource(ViewUtils.getFlagDrawableId(getContext(), game.getOpponent().getCountryCode()));
                ivP2Rank.setImageResource(ViewUtils.getRankDrawableId(getContext(), game.getOpponent().getRank()));

                mtvP1Name.setText(player.getUserName());
                ViewUtils.setPointsText(getContext(), mtvP1Points, game.getScoreUser());
                ivP1Flag.setImageResource(ViewUtils.getFlagDrawableId(getContext(), player.getCountryCode()));
                ivP1Rank.setImageResource(ViewUtils.getRankDrawableId(getContext(), player.getRank()));
            }
        }

        return convertView;
    }

    @Override
    @SuppressLint("NewApi")
    public void addAll (Collection<? extends GameResult> collection) {
        // Clears first so a new batch replaces the old list; null leaves it empty.
        clear();
        if (collection != null) {
            // API 11 and later use ArrayAdapter.addAll; earlier versions add each game in turn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                super.addAll(collection);
            } else {
                for (GameResult game: collection) {
                    add(game);
                }
            }
        }
    }
}
