/*
 * Shows the player ranking in a dialog, either worldwide or for the current user's country, with
 * the user's own rank above it. Each load sends one request with two parts: a ranks query and a
 * user-data query for the current user. The reply fills the list through AdapterRank and refreshes
 * both the stored current-user data and the own-rank line. The filter buttons start a load only
 * while the loading view is hidden. Tapping a row dismisses this dialog and opens that user's
 * profile.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivex.viergewinntmultiplayer.ILobbyActions;
import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.Settings;
import com.torvivex.viergewinntmultiplayer.views.LoadingView;
import com.torvivex.viergewinntmultiplayer.views.ViewHelper;

import de.dalmelor.martin.gameapi.HttpPostRequest;
import de.dalmelor.martin.gameapi.ServerRequest;
import de.dalmelor.martin.gameapi.ServerResponse;
import de.dalmelor.martin.gameapi.requests.GetRanksRequest;
import de.dalmelor.martin.gameapi.requests.GetUserDataRequest;
import de.pelrivio.profile.UserData;
import de.dalmelor.martin.gameapi.user.UserManager;

import java.util.ArrayList;

public class DialogRankList extends MyDialogFragment {

    ListView _lvRank;
    LoadingView _loadingView;
    LinearLayout _rlChoose;
    TextView _tvMyRank;
    ImageButton _ibCCRank;
    ImageButton _ibCCAll;
    ILobbyActions _action;
    /**
     * Refers to this dialog and is used to dismiss it from the row listener; only the titled
     * constructor sets it.
     */
    MyDialogFragment con;



    public DialogRankList()  {

    }

    public DialogRankList(String title, ILobbyActions action) {
        super(title);
        con = this;
        _action = action;
    }

    /**
     * Any exception while dismissing or opening the profile is swallowed, including a null con
     * after the no-argument constructor.
     */
    AdapterRank.onRankClicked rankClickListener = new AdapterRank.onRankClicked() {
        @Override
        public void rankClicked(UserData data) {

            try {
                con.dismiss();

                DialogHelper.showDialog(new DialogProfile(getResources().getString(R.string.bt_settings_profile), data,_action), getActivity(), DialogHelper.TAG_PROFILE_CURRENT);
            }  catch (Exception e) {

            }
        }
    };


    @Override
    public void init(LayoutInflater inflater) {

        View rootRankListView = inflater.inflate(R.layout.dialog_ranklist, null);



        _tvMyRank = (TextView) rootRankListView.findViewById(R.id.ranklist_mtv_your_rank);
        // Shows the stored global rank and score until the first reply brings fresher values.
        _tvMyRank.setText(getActivity().getString(R.string.your_rank,
                UserManager.getInstance().getCurrentUser().getUserData().getGlobalRank(),
                UserManager.getInstance().getCurrentUser().getUserData().getScore()));

        _lvRank= (ListView) rootRankListView.findViewById(R.id.ranklist_lv_list);
        _loadingView = (LoadingView) rootRankListView.findViewById(R.id.ranklist_loading);

        _ibCCRank = (ImageButton) rootRankListView.findViewById(R.id.ranklist_ib_cc);
        _ibCCRank.setSelected(false);
        _ibCCRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // loadRanks shows the loading view and the reply or error hides it, so taps made
                // while a load is pending are ignored.
                if (_loadingView.getVisibility() != View.VISIBLE) {
                    loadRanks(UserManager.getInstance().getCurrentUser().getUserData().getCountryCode());

                    _ibCCRank.setSelected(true);
                    _ibCCAll.setSelected(false);

                }
            }
        });

        _ibCCAll = (ImageButton) rootRankListView.findViewById(R.id.ranklist_ib_all);
        // The "all" filter starts selected, matching the loadRanks(null) call below.
        _ibCCAll.setSelected(true);
        _ibCCAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (_loadingView.getVisibility() != View.VISIBLE) {
                    loadRanks(null);


                    _ibCCRank.setSelected(false);
                    _ibCCAll.setSelected(true);
                }
            }
        });

        _rlChoose = (LinearLayout) rootRankListView.findViewById(R.id.ranklist_rl_choose);

        // The country button shows the flag resource for the current user's country code.
        int flagId = ViewHelper.getCCRes(getActivity(), UserManager.getInstance().getCurrentUser().getUserData().getCountryCode());

        _ibCCRank.setImageDrawable(getResources().getDrawable(flagId));

        // The first load is the unfiltered ranking.
        loadRanks(null);

        addLayout(rootRankListView, null);
    }

    /**
     * Shows the loading view and hides the list until the reply arrives; only a non-empty rank
     * list shows the list again.
     */
    private void loadRanks(String countryCode) {

        _loadingView.setVisibility(View.VISIBLE);
        _lvRank.setVisibility(View.GONE);

        HttpPostRequest.HttpPostRequestListener listener = new HttpPostRequest.HttpPostRequestListener() {
            @Override
            public void onResponseReceived(ServerResponse response) {
                // The rank list is read before the visibility check. A reply arriving after the
                // dialog is hidden changes nothing, not even the stored user data.
                ArrayList<UserData> users = response.getResponse().getGetRanksResponse().getRankList();

                if (!isVisible())
                    return;

                // A null or empty list hides the loading view and leaves the list hidden.
                if (users != null && users.size() > 0) {

                    try {
                        if (_lvRank != null) {
                            _lvRank.setAdapter(new AdapterRank(getActivity(), R.layout.cell_rank_list, users, DialogRankList.this.rankClickListener));
                            _lvRank.invalidate();
                            _lvRank.setVisibility(View.VISIBLE);
                            _loadingView.setVisibility(View.GONE);

                            // The filter row is shown together with the first non-empty list.
                            _rlChoose.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }


                } else {
                    _loadingView.setVisibility(View.GONE);
                }

                // The user-data part of the same reply is applied whether or not the rank list was
                // empty. It updates both the stored current user and the own-rank line.
                UserData userData = response.getResponse().getUserDataResponse().getUserData();
                if (userData != null) {
                    UserManager.getInstance().getCurrentUser().setUserData(userData);
                    _tvMyRank.setText(getActivity().getString(R.string.your_rank, UserManager.getInstance().getCurrentUser().getUserData().getGlobalRank(),
                            UserManager.getInstance().getCurrentUser().getUserData().getScore()));
                }


            }

            @Override
            public void onErrorMessage(String errorCode) {
                onError(null);
            }

            @Override
            public void onResponseReceived(String rawResponse) {

            }

            @Override
            public void onError(Exception e) {
                // As with a reply, an error after the dialog is no longer visible is dropped.
                if (isVisible()) {
                    _loadingView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled() {

            }
        };


        // A null country code asks for the unfiltered ranking, as loadRanks(null) from the "all"
        // button does; the country button passes the current user's code.
        GetRanksRequest ranksRequest = countryCode != null ? new GetRanksRequest(countryCode) : new GetRanksRequest();

        ServerRequest request = new ServerRequest(UserManager.getInstance().getAuth(), Settings.getClientInfo(), ranksRequest);
        // Logged before the user-data part is added, so the log shows only the ranks query.
        Log.i("RANK", request.toJSON());
        // This second query makes the same reply also carry the current user's data.
        request.addRequest(new GetUserDataRequest(UserManager.getInstance().getCurrentUser().getUserData().getUserId()));

        ServerRequest.doRequest(request, listener, null);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view so that a late response does not set an adapter.
        _lvRank = null;

    }
}
