/*
 * Shows an incoming game invitation with the inviting player's name, win and loss counts, rank
 * with score, status, rank icon and country flag. The yes and no buttons are wired straight to the
 * listeners given by the caller, and neither closes the dialog itself. The win and loss points
 * rows are filled but hidden.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;
import com.torvivex.viergewinntmultiplayer.views.ViewHelper;

import de.pelrivio.profile.UserData;

public class DialogInviteRequest extends MyDialogFragment {

    UserData _user;
    /**
     * Both stay null after the empty constructor, leaving the buttons without handlers.
     */
    MyButton.OnPressListener _yesListener, _noListener;

    public DialogInviteRequest() {

    }

    public DialogInviteRequest(String title, UserData user, MyButton.OnPressListener yes, MyButton.OnPressListener no) {
        super(title);

        _user = user;

        _yesListener = yes;
        _noListener = no;

    }

    @Override
    public void init(LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.dialog_invite_request, null);
        // Added before the user check, so a dialog rebuilt without data still shows the bare
        // layout.
        addLayout(layout, null);

        // no user 
        if (_user == null) return;

        MyTextView name = (MyTextView) layout.findViewById(R.id.invite_mtv_name);
        MyTextView victory = (MyTextView) layout.findViewById(R.id.invite_mtv_victory_count);
        MyTextView defeat = (MyTextView) layout.findViewById(R.id.invite_mtv_defeat_count);
        MyTextView rank = (MyTextView) layout.findViewById(R.id.invite_mtv_actual_rank);
        MyTextView status = (MyTextView) layout.findViewById(R.id.invite_mtv_status);

        // set data
        name.setText(_user.getUserName());
        victory.setText(_user.getWins());
        defeat.setText(_user.getLosses());
        // Combines global rank and score, so rank 12 with score 1500 reads "12(1500)".
        rank.setText(_user.getGlobalRank() + "(" + _user.getScore() + ")");
        status.setText(_user.getStatus());

        ImageView rankImage = (ImageView) layout.findViewById(R.id.invite_iv_rank);
        ImageView flagImage = (ImageView) layout.findViewById(R.id.invite_iv_flag);
        // ViewHelper maps the rank value and the country code to drawable resources.
        rankImage.setImageResource(ViewHelper.getRankRes(getActivity(), _user.getRank()));
        flagImage.setImageResource(ViewHelper.getCCRes(getActivity(), _user.getCountryCode()));

        // hide points rows
        LinearLayout llVictoryPoints = (LinearLayout) layout.findViewById(R.id.invite_ll_points_victory);
        LinearLayout llDefeatPoints = (LinearLayout) layout.findViewById(R.id.invite_ll_points_defeat);
        // Hidden rows keep the text set below, so showing them again needs no further data.
        llVictoryPoints.setVisibility(View.GONE);
        llDefeatPoints.setVisibility(View.GONE);

        MyTextView tvVictoryPoints = (MyTextView) layout.findViewById(R.id.invite_mtv_victory_points);
        MyTextView tvDefeatPoints = (MyTextView) layout.findViewById(R.id.invite_mtv_defeat_points);
        tvVictoryPoints.setText(_user.getScoreWin());
        tvDefeatPoints.setText(_user.getScoreLoose());

        MyButton yes = (MyButton) layout.findViewById(R.id.invite_mbt_yes);
        MyButton no = (MyButton) layout.findViewById(R.id.invite_mbt_no);

        yes.setOnClick(_yesListener);
        no.setOnClick(_noListener);
    }

}
