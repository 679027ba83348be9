/*
 * Shows a list of rank-to-points lines fetched from the server, with a loading view until a reply
 * comes. inflateContent starts the global-information request and then attaches the content. The
 * callback fills rankList with RankAdapter2 and hides the loader, or shows a network-error toast.
 * onDestroyView nulls rankList so that the callback can tell a late reply from a live view.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.views.LoadingView;

import de.brinevo.network.DialogPostTask;
import de.brinevo.network.GameRequest;
import de.brinevo.network.GameResponse;
import de.pelrivio.profile.UserStore;
import de.brinevo.network.request.GetGlobalInformationRequest;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class RankInfoDialog extends BaseDialog {

	ListView rankList;
	LoadingView loadingView;
	BaseDialog self;

	public RankInfoDialog(String header) {
		super(header);
		self = this;
	}

	public RankInfoDialog() {
		super();
	}

	@Override
	public void inflateContent(LayoutInflater inflater) {
		View content = inflater.inflate(R.layout.dialog_rankinfo, null);

		rankList = (ListView) content.findViewById(R.id.rankinfo_lv_list);
		// Sladebalken
		loadingView = (LoadingView) content.findViewById(R.id.rankinfo_loading);
		// SUCHANFRAGE STARTEN
		DialogPostTask.DialogCallback callback = new DialogPostTask.DialogCallback() {

			@Override
			public void onSuccess(String data) {

			}

			@Override
			public void onResponse(GameResponse response) {
				// A null or empty list changes nothing, so the loading view stays visible.
				ArrayList<String> data = response.getResponse().getGlobalInformation().getRankToPoints();
				if (data != null && data.size() > 0) {
					// rankList is null after onDestroyView, so a late reply shows a network error
					// toast instead of touching the old list, and nothing once the dialog is detached.
					if (rankList != null) {
						rankList.setAdapter(new RankAdapter2(getContext(),
								R.layout.cell_rank_info, data));
						rankList.invalidate();

						loadingView.setVisibility(View.GONE);
					} else if (isAdded()) {
						Toast.makeText(
								getContext(),
								getResources()
										.getString(R.string.network_error),
								Toast.LENGTH_SHORT).show();
					}

				}
			}

			@Override
			public void onFailure(String errorMessage) {
				// A failure message is treated like an error with no exception, giving the same
				// toast path.
				onError(null);
			}

			@Override
			public void onError(Exception ex) {
				// The loader is hidden even when detached. Only the toast, which needs resources
				// and a context, waits on isAdded.
				loadingView.setVisibility(View.GONE);
				if (isAdded()) {
					Toast.makeText(getContext(), getResources().getString(R.string.network_error),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancel() {

			}
		};
		// Sent before addContentView. The reply is handled only through the callback above.
		GameRequest.start(new GameRequest(UserStore.getInstance().getCredentials(),
				AppSettings.getApiClient(), new GetGlobalInformationRequest()), callback, null);

		addContentView(content, null);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Lets a reply that arrives after the view is gone be recognised in onResponse.
		rankList = null;
	}

}
