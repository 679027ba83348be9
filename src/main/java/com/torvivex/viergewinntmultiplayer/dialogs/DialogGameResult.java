/*
 * Shows the end-of-game message and the opponent's score value for the outcome, with the number
 * blinking. The value is colored green for a win, red for a loss and orange for anything else. The
 * score arrives as a string from the game's opponent data and is parsed and formatted before
 * display.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.torvivex.viergewinntmultiplayer.GameManager.GameResult;
import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;

import de.dalmelor.martin.gameapi.responses.Game;

import java.text.DecimalFormat;

public class DialogGameResult extends MyDialogFragment {

    GameResult _result;
    /**
     * The pattern has optional integer digits and exactly one decimal, so "12.34" shows as 12.3
     * and "0.5" as .5.
     */
    DecimalFormat format = new DecimalFormat("##.0");
    Game _game;

    // must have
    public DialogGameResult() {
    }

    public DialogGameResult(String title, GameResult result, Game game) {
        super(title);

        _result = result;
        _game = game;
    }

    @Override
    public void init(LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.dialog_game_result, null);
        MyTextView title = (MyTextView) layout.findViewById(R.id.game_result_text);
        MyTextView points = (MyTextView) layout.findViewById(R.id.game_result_points);

        // Rebuilt through the empty constructor, there is no game to show.
        if (_game == null) return;

        // Win
        if (_result == GameResult.WON) {
            title.setText(getResources().getString(R.string.you_won));
            points.setTextColor(getResources().getColor(R.color.text_green));
            // Double.parseDouble throws on a null or non-numeric score string, which would abort
            // init before the layout is added.
            points.setText(format.format(Double.parseDouble(_game.getOpponent().getScoreWin())));

        } else if (_result == GameResult.LOST) {
            title.setText(getResources().getString(R.string.you_lost));
            points.setTextColor(getResources().getColor(R.color.text_red));
            points.setText(format.format(Double.parseDouble(_game.getOpponent().getScoreLoose())));
        } else {
            title.setText(getResources().getString(R.string.draw_game));
            points.setTextColor(getResources().getColor(R.color.text_orange));
            points.setText(format.format(Double.parseDouble(_game.getOpponent().getScoreDraw())));
        }

        // Fades the points from invisible to opaque over 250 ms after a 20 ms offset, then
        // reverses endlessly, giving a continuous blink.
        Animation a = new AlphaAnimation(0.0f, 1.0f);
        a.setDuration(250);
        a.setStartOffset(20);
        a.setRepeatMode(Animation.REVERSE);
        a.setRepeatCount(Animation.INFINITE);
        points.startAnimation(a);

        addLayout(layout, null);
    }
}
