/*
 * Shows the ranking list, either for all players or filtered to the current user's country, plus a
 * line with the user's own rank and score. inflateContent fills that line from stored data, wires
 * the two filter buttons and calls loadRanks(null). Each loadRanks shows the loader, hides the
 * list, and sends a ranks request bundled with a data request for the current user. The reply
 * fills the list through RankAdapter and updates the stored user data and rank line. Tapping a row
 * dismisses this dialog and opens a ProfileDialog for that player.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.MenuActions;
import com.torvivex.viergewinntmultiplayer.dialog.RankAdapter.RankClickListener;
import com.torvivex.viergewinntmultiplayer.views.LoadingView;
import com.torvivex.viergewinntmultiplayer.views.ViewUtils;

import de.brinevo.network.DialogPostTask;
import de.brinevo.network.GameRequest;
import de.brinevo.network.GameResponse;
import de.pelrivio.profile.UserData;
import de.pelrivio.profile.UserStore;
import de.brinevo.network.request.GetRanksRequest;
import de.brinevo.network.request.GetUserDataRequest;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class RankListDialog extends BaseDialog {

	ListView rankList;
	LoadingView loadingView;
	TextView yourRankText;
	BaseDialog self;
	MenuActions callbacks;
	/**
	 * The selected state marks the active filter. "All" starts selected, matching the initial
	 * loadRanks(null).
	 */
	ImageButton ccFilterButton, allFilterButton;
	LinearLayout filterLayout;

	/**
	 * Row handler. Any exception while dismissing or opening the profile is swallowed.
	 */
	RankClickListener rankItemListener = new RankClickListener() {

		@Override
		public void onRankSelected(UserData item) {
			try {
				// Dismisses this dialog before opening the profile, so the two are not stacked.
				self.dismiss();

				ProfileDialog dialog = new ProfileDialog(getResources()
						.getString(R.string.bt_settings_profile), item,
						callbacks);
				DialogHelper.showDialog(dialog, getContext(),
						DialogHelper.profileCurrent);
			} catch (Exception e) {
			}

		}
	};

	/**
	 * The no-arg constructor leaves callbacks null.
	 */
	public RankListDialog(String header, MenuActions callbacks) {
		super(header);
		self = this;
		this.callbacks = callbacks;
	}

	/**
	 * Sets self here too, which the row handler needs. callbacks stays null.
	 */
	public RankListDialog() {
		super();
		self = this;
	}

	@Override
	public void inflateContent(LayoutInflater inflater) {
		View content = inflater.inflate(R.layout.dialog_ranklist, null);

		yourRankText = (TextView) content
				.findViewById(R.id.ranklist_mtv_your_rank);
		// The your_rank text is formatted with the stored global rank and score, and is redrawn
		// when a reply brings fresh user data.
		yourRankText
				.setText(getContext()
						.getString(
								R.string.your_rank,
								UserStore.getInstance().getCurrentUser()
										.getUserData().getGlobalRank(),
								UserStore.getInstance().getCurrentUser()
										.getUserData().getScore()));

		// SPIELERLISTE
		rankList = (ListView) content.findViewById(R.id.ranklist_lv_list);
		// Sladebalken
		loadingView = (LoadingView) content
				.findViewById(R.id.ranklist_loading);

		ccFilterButton = (ImageButton) content
				.findViewById(R.id.ranklist_ib_cc);
		ccFilterButton.setSelected(false);
		ccFilterButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Filter taps are ignored while the loading view is visible. A reply with no
				// entries leaves it visible, so both filters then stay inactive.
				if (loadingView.getVisibility() != View.VISIBLE) {
					loadRanks(UserStore.getInstance().getCurrentUser()
							.getUserData().getCountryCode());
					// The selection flips when the request is sent, not when its reply arrives.
					ccFilterButton.setSelected(true);
					allFilterButton.setSelected(false);
				}
			}
		});

		allFilterButton = (ImageButton) content
				.findViewById(R.id.ranklist_ib_all);
		allFilterButton.setSelected(true);
		allFilterButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loadingView.getVisibility() != View.VISIBLE) {
					loadRanks(null);
					ccFilterButton.setSelected(false);
					allFilterButton.setSelected(true);
				}
			}
		});

		// Made visible only after a non-empty reply.
		filterLayout = (LinearLayout) content
				.findViewById(R.id.ranklist_rl_choose);

		// SUCHANFRAGE STARTEN
		int flagId = ViewUtils.getFlagDrawableId(getContext(), UserStore
				.getInstance().getCurrentUser().getUserData().getCountryCode());

		// The country filter shows the flag for the current user's country code.
		ccFilterButton.setImageDrawable(getResources().getDrawable(flagId));
		loadRanks(null);
		addContentView(content, null);

	}

	/**
	 * Passing null sends the unfiltered ranks request, and a country code sends the filtered one.
	 * The list is hidden until a non-empty reply arrives.
	 */
	private void loadRanks(String countryCode) {
		loadingView.setVisibility(View.VISIBLE);
		rankList.setVisibility(View.GONE);
		DialogPostTask.DialogCallback callback = new DialogPostTask.DialogCallback() {

			@Override
			public void onSuccess(String data) {

			}

			@Override
			public void onResponse(GameResponse response) {
				// The list is read before the isAdded check. When the dialog is detached, nothing
				// else in the reply is used.
				ArrayList<UserData> data = response.getResponse().getRanks().getRankList();

				if (RankListDialog.this.isAdded()) {
					if (data != null && data.size() > 0) {
						try {
							// Null after onDestroyView, in which case the list is left alone.
							if (rankList != null) {
								rankList.setAdapter(new RankAdapter(
										getContext(), R.layout.cell_rank_list,
										data, rankItemListener));
								rankList.invalidate();

								rankList.setVisibility(View.VISIBLE);
								loadingView.setVisibility(View.GONE);
								filterLayout.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
						}

					}
					// The user result is here because addRequests below attaches a user data request.
					// It updates the in-memory account only; nothing here saves it.
					UserData userData = response.getResponse().getUserResult().getUser();
					// The stored user data is replaced only when the reply includes it.
					if (userData != null) {
						UserStore.getInstance().getCurrentUser()
								.setUserData(userData);

						yourRankText
								.setText(getContext()
										.getString(
												R.string.your_rank,
												UserStore.getInstance()
														.getCurrentUser()
														.getUserData()
														.getGlobalRank(),
												UserStore.getInstance()
														.getCurrentUser()
														.getUserData()
														.getScore()));

					}
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				onError(null);
			}

			@Override
			public void onError(Exception ex) {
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
		GetRanksRequest ranksRequest;
		if (countryCode != null)
			ranksRequest = new GetRanksRequest(countryCode);
		else
			ranksRequest = new GetRanksRequest();

		GameRequest request = new GameRequest(UserStore.getInstance()
				.getCredentials(), AppSettings.getApiClient(), ranksRequest);
		// Logged before addRequests, so the logged JSON shows the ranks request alone.
		Log.i("RANK", request.toJson());

		request.addRequests(new GetUserDataRequest(UserStore.getInstance()
				.getCurrentUser().getUserData().getUserId()));

		GameRequest.start(request, callback, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Marks the list as gone for replies that arrive after the view is destroyed.
		rankList = null;
	}

}
