/*
 * Requests the global information from the server and lists its rank entries through
 * AdapterRankInfo, replacing a loading view once data arrives. The request is sent from init only
 * when a user is logged in. The reply checks the list field, which onDestroyView clears, before
 * touching the list.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.Settings;
import com.torvivex.viergewinntmultiplayer.views.LoadingView;

import de.dalmelor.martin.gameapi.HttpPostRequest;
import de.dalmelor.martin.gameapi.ServerRequest;
import de.dalmelor.martin.gameapi.ServerResponse;
import de.dalmelor.martin.gameapi.requests.GetGlobalInformationRequest;
import de.dalmelor.martin.gameapi.user.UserManager;

import java.util.ArrayList;

public class DialogRankInfo extends MyDialogFragment {

    ListView _lvRankInfo;
    LoadingView _loadingView;
    /**
     * Refers to this dialog; only the titled constructor sets it.
     */
    MyDialogFragment con;

    public DialogRankInfo() {

    }

    public DialogRankInfo(String title) {
        super(title);
        con = this;
    }


    @Override
    public void init(LayoutInflater inflater) {

        View rootView = inflater.inflate(R.layout.dialog_rankinfo, null);

        _lvRankInfo = (ListView) rootView.findViewById(R.id.rankinfo_lv_list);
        _loadingView = (LoadingView) rootView.findViewById(R.id.rankinfo_loading);


        HttpPostRequest.HttpPostRequestListener listener = new HttpPostRequest.HttpPostRequestListener() {
            @Override
            public void onResponseReceived(ServerResponse response) {
                // A null or empty rank list leaves the loading view showing and produces no
                // message.
                ArrayList<String> ranks = response.getResponse().getGetGlobalInformationResponse().getRanks();

                if (ranks != null && ranks.size() > 0) {
                    if (_lvRankInfo != null) {
                        _lvRankInfo.setAdapter(new AdapterRankInfo(getActivity(), R.layout.cell_rank_info, ranks));
                        _lvRankInfo.invalidate();
                        _loadingView.setVisibility(View.GONE);

                    } else if (isAdded()) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onErrorMessage(String errorCode) {
                // Server error messages take the same path as failures: the loading view is hidden
                // and a toast is shown.
                onError(null);
            }

            @Override
            public void onResponseReceived(String rawResponse) {

            }

            @Override
            public void onError(Exception e) {
                if (isAdded()) {
                    _loadingView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled() {

            }
        };


        // With no current user no request is sent, so the loading view keeps showing.
        if (UserManager.getInstance().getCurrentUser() != null)
            ServerRequest.doRequest(new ServerRequest(UserManager.getInstance().getAuth(),
                    Settings.getClientInfo(), new GetGlobalInformationRequest()), listener, null);


        addLayout(rootView, null);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference marks the view as gone for the response handler.
        _lvRankInfo = null;

    }
}
