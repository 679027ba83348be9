/*
 * Shows a player's profile in a dialog, first from the UserData passed in and then from a
 * user-data reply fetched from the server. inflateContent finds the views, starts loadUserData and
 * fills the views. An exact name comparison with the stored current user then picks the group of
 * controls to show: own-profile controls (nick, history, password, account) or foreign-profile
 * controls (challenge, history, friend toggle). The other group is hidden. updateProfile rewrites
 * the same views from newer data and is reached from the server reply and, for the own profile,
 * from onResume. The user field is shared state that the handlers read at tap time, so they act on
 * the latest data stored there.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.Logger;
import com.torvivex.viergewinntmultiplayer.MenuActions;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyTextView;
import com.torvivex.viergewinntmultiplayer.views.ViewUtils;

import de.brinevo.network.DialogPostTask;
import de.brinevo.network.GameRequest;
import de.brinevo.network.GameResponse;
import de.pelrivio.profile.UserData;
import de.pelrivio.profile.UserStore;
import de.brinevo.network.request.GetUserDataRequest;

@SuppressLint("ValidFragment")
public class ProfileDialog extends BaseDialog {

	MyTextView victoryPointsText, defeatPointsText;
	MyButton friendButton;
	MyTextView nameText, victoryCountText, defeatCountText, rankText, statusText;
	ImageView rankImage, flagImage;
	LinearLayout victoryPointsLayout, defeatPointsLayout;
	MyButton lastGamesButton;
	/**
	 * The profile shown. updateProfile replaces it, and every handler below reads this field when
	 * tapped rather than a copy taken at inflate time.
	 */
	UserData user;
	/**
	 * May be null. The challenge and friend handlers check for that and then do nothing.
	 */
	MenuActions callbacks;
	/**
	 * Set only by the three-argument constructor. The challenge handler uses it to close this
	 * dialog.
	 */
	private ProfileDialog self;

	public ProfileDialog(String header, UserData user, MenuActions callbacks) {
		super(header);
		this.user = user;
		this.callbacks = callbacks;
		self = this;
	}

	/**
	 * Used by the system to rebuild the dialog; user and callbacks stay null.
	 */
	public ProfileDialog() {
		super();
	}

	@Override
	public void inflateContent(LayoutInflater inflater) {
		View content = inflater.inflate(R.layout.dialog_profile, null);
		addContentView(content, null);

		// With no user, as after a rebuild through the no-arg constructor, only the bare layout is
		// added and nothing is filled or wired.
		if (user != null) {

			// FIND ALL NON GROUPED VIEWS
			nameText = (MyTextView) content
					.findViewById(R.id.profile_mtv_name);
			victoryCountText = (MyTextView) content
					.findViewById(R.id.profile_mtv_victory_count);
			defeatCountText = (MyTextView) content
					.findViewById(R.id.profile_mtv_defeat_count);
			rankText = (MyTextView) content
					.findViewById(R.id.profile_mtv_actual_rank);
			statusText = (MyTextView) content
					.findViewById(R.id.profile_mtv_status);
			// This starts a request for fresh data before the views are filled from the passed-in
			// user. The reply later goes through updateProfile, which writes to the same views
			// found in this method.
			loadUserData();

			// The colour is chosen by substring. A status containing "Game" is orange, otherwise
			// one containing "Lobby" is green, and anything else is red. "Game" is tested first,
			// so a status holding both words is orange.
			if (user.getStatus().contains("Game")) {
				statusText.setTextColor(getContext().getResources().getColor(
						R.color.text_orange));
			} else if (user.getStatus().contains("Lobby")) {
				statusText.setTextColor(getContext().getResources().getColor(
						R.color.text_green));
			} else {
				statusText.setTextColor(getContext().getResources().getColor(
						R.color.text_red));
			}

			// Looked up here because only the foreign-profile branch hides it.
			LinearLayout ownProfile = (LinearLayout) content
					.findViewById(R.id.profile_ll_own);

			// FILL THEM
			nameText.setText(user.getUserName());
			victoryCountText.setText(user.getWins());
			defeatCountText.setText(user.getLosses());
			// Rank
			rankText.setText(user.getGlobalRank()
					+ " ("
					+ getResources().getString(
							R.string.points_pp,
							ViewUtils.formatNumber(getContext(),
									user.getScore())) + ")");

			statusText.setText(user.getStatus());
			rankImage = (ImageView) content.findViewById(R.id.profile_iv_rank);
			flagImage = (ImageView) content.findViewById(R.id.profile_iv_flag);

			// Rank and flag images are resolved through ViewUtils from the rank value and the
			// country code.
			rankImage.setImageResource(ViewUtils.getRankDrawableId(
					getContext(), user.getRank()));
			flagImage.setImageResource(ViewUtils.getFlagDrawableId(
					getContext(), user.getCountryCode()));

			// FIND AND SET CURRENT VISIBILITY OF GROUPED VIEWS
			if (user
					.getUserName()
					.equals(UserStore.getInstance().getCurrentUser()
							.getUserData().getUserName())) {
				// OWN PROFILE

				Logger.logInfo("Show own profile");
				// Own profile: the points rows are hidden because their texts are filled only for
				// foreign profiles.
				victoryPointsLayout = (LinearLayout) content
						.findViewById(R.id.profile_ll_points_victory);
				defeatPointsLayout = (LinearLayout) content
						.findViewById(R.id.profile_ll_points_defeat);

				victoryPointsLayout.setVisibility(View.GONE);
				defeatPointsLayout.setVisibility(View.GONE);

				// FIND OWN PROFILE BUTTONS
				MyButton changeNick = (MyButton) content
						.findViewById(R.id.profile_mbt_change_nick);
				// Closes this dialog first, then opens the nick dialog with the same callbacks.
				changeNick.setOnClick(new MyButton.OnPressListener() {

					@Override
					public void onPress() {
						closeDialog();
						DialogHelper
								.showDialog(
										new ChangeNickDialog(
												getResources()
														.getString(
																R.string.change_nick),
												callbacks),
										ProfileDialog.this.getContext(),
										DialogHelper.NO_TAG_B);

					}
				});
				lastGamesButton = (MyButton) content
						.findViewById(R.id.profile_mbt_last_games);
				// The history dialog opens on ACTION_DOWN, not on a completed tap. Returning true
				// consumes that down event, and every other action returns false.
				lastGamesButton.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {
						boolean result = false;
						int action = event.getAction();
						if (action == MotionEvent.ACTION_DOWN) {
							DialogHelper
									.showDialog(new GameHistoryDialog(
											ProfileDialog.this
													.getContext()
													.getResources()
													.getString(
															R.string.last_games),
											user), ProfileDialog.this
											.getContext(),
											DialogHelper.NO_TAG_A);
							result = true;
						}
						return result;
					}
				});
				MyButton changePassword = (MyButton) content
						.findViewById(R.id.profile_mbt_change_pw);
				// This dialog stays open underneath. The password dialog is shown under the
				// changePassword tag.
				changePassword.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogHelper.showDialog(new ChangePasswordDialog(
								getResources().getString(
										R.string.change_pw)), getContext(),
								DialogHelper.changePassword);

					}
				});

				MyButton changeAccount = (MyButton) content
						.findViewById(R.id.profile_mbt_change_account);
				changeAccount.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ChangeAccountDialog dialog = new ChangeAccountDialog(
								getResources().getString(
										R.string.change_account), callbacks);

						// When the account dialog closes, a data request for the shown user's id
						// starts, and then this dialog is dismissed.
						dialog.setDismissListener(new DismissListener() {

							@Override
							public void onDismissed() {
								loadUserData();
								dismiss();
							}
						});

						DialogHelper.showDialog(dialog, getContext(),
								DialogHelper.changeAccount);

					}
				});

				// Together with hiding ownProfile in the other branch, this leaves exactly one
				// control group visible.
				LinearLayout foreignProfile = (LinearLayout) content
						.findViewById(R.id.profile_ll_foreign);
				foreignProfile.setVisibility(View.GONE);

			} else {
				// OTHER PROFILE
				Logger.logInfo("Foreign Profile");
				victoryPointsText = (MyTextView) content
						.findViewById(R.id.profile_mtv_victory_points);
				defeatPointsText = (MyTextView) content
						.findViewById(R.id.profile_mtv_defeat_points);

				// FILL THEM
				victoryPointsText.setText(ViewUtils.formatTwoDecimals(
						getContext(), user.getScoreWin()));
				defeatPointsText.setText(ViewUtils.formatTwoDecimals(
						getContext(), user.getScoreLoose()));

				// SET VISIBILITY
				ownProfile.setVisibility(View.GONE);

				// SETUP CALLBACKS

			Button challengeButton=	(Button) content
						.findViewById(R.id.profile_mbt_challange);
			// Closes the dialog through self, then invites by user id. With null callbacks, the
			// tap does nothing.
			challengeButton.setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (callbacks != null) {
									self.closeDialog();
									callbacks.inviteUser(user.getUserId());
								}
							}
						});

				Button lastGames = (Button) content
						.findViewById(R.id.profile_mbt_olast_games);
				// Opens the same history dialog and tag as the own-profile button, but on a normal
				// click.
				lastGames.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogHelper
								.showDialog(new GameHistoryDialog(
										ProfileDialog.this
												.getContext()
												.getResources()
												.getString(
														R.string.last_games),
										user), ProfileDialog.this.getContext(),
										DialogHelper.NO_TAG_A);

					}
				});

				friendButton = (MyButton) content
						.findViewById(R.id.profile_mbt_olast_add);
				Logger.logInfo("is Friend " + user.isFriend());
				// Only the friend case changes the label here. Otherwise the label keeps the text
				// set in the layout.
				if (user.isFriend())
					friendButton.setText(getContext().getString(
							R.string.delete_as_friend));
				// Each tap calls the matching callback, then flips the label and the local friend
				// flag. Removing uses the user id, while adding uses the user name. The flag is
				// set locally and not taken from any server reply.
				friendButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (callbacks != null) {

							if (user.isFriend()) {
								callbacks.removeFriend(user.getUserId());
								friendButton.setText(getContext().getString(
										R.string.add_as_friend));
								user.setFriend(false);
							} else {

								friendButton.setText(getContext().getString(
										R.string.delete_as_friend));
								callbacks.addFriend(user.getUserName());
								user.setFriend(true);
							}
						}

					}
				});

			}
		}

	}

	/**
	 * Requests the shown user's data by id using the stored credentials. Only onResponse with a
	 * success status has an effect. An exception while building or starting the request is
	 * swallowed, so the views keep the data they were filled with.
	 */
	private void loadUserData() {
		Logger.logInfo("Lading Userdata");

		DialogPostTask.DialogCallback callback = new DialogPostTask.DialogCallback() {

			@Override
			public void onSuccess(String data) {

			}

			@Override
			public void onResponse(GameResponse response) {
				if (response.getStatus().isSuccess()) {
					try {

						// Views are refreshed first. The stored account takes the new data and is saved only
						// when the reply is for the current user's name.
						updateProfile(response.getResponse().getUserResult().getUser());
						// Reads the same user from the response a second time, for the name check
						// and the store update.
						UserData updatedProfile = response.getResponse().getUserResult()
								.getUser();
						if (updatedProfile.getUserName().equals(
								UserStore.getInstance().getCurrentUser()
										.getUserData().getUserName())) {
							UserStore.getInstance().getCurrentUser()
									.setUserData(updatedProfile);
							// Saves the store only when the reply is for the current account.
							UserStore.getInstance().save(getContext());
						}
					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onFailure(String errorMessage) {

			}

			@Override
			public void onError(Exception ex) {

			}

			@Override
			public void onCancel() {

			}
		};

		try {
			GetUserDataRequest userDataRequest = new GetUserDataRequest(user.getUserId());
			GameRequest.start(
					new GameRequest(UserStore.getInstance().getCredentials(),
							AppSettings.getApiClient(), userDataRequest), callback, null);
		} catch (Exception e) {
		}

	}

	/**
	 * Stores the new data as user and refills every view that inflateContent filled. Own versus
	 * foreign is decided again by exact name comparison. For a foreign profile the friend label is
	 * set in both cases here, whereas inflateContent sets it only for friends.
	 */
	private void updateProfile(UserData updatedProfile) {
		user = updatedProfile;
		if (user.getStatus().contains("Game")) {
			statusText.setTextColor(getContext().getResources().getColor(
					R.color.text_orange));
		} else if (user.getStatus().contains("Lobby")) {
			statusText.setTextColor(getContext().getResources().getColor(
					R.color.text_green));
		} else {
			statusText.setTextColor(getContext().getResources().getColor(
					R.color.text_red));
		}
		// FILL THEM
		nameText.setText(user.getUserName());
		victoryCountText.setText(user.getWins());
		defeatCountText.setText(user.getLosses());
		// Rank
		rankText.setText(user.getGlobalRank()
				+ " ("
				+ getResources().getString(
						R.string.points_pp,
						ViewUtils.formatNumber(getContext(), user.getScore()))
				+ ")");

		statusText.setText(user.getStatus());

		rankImage.setImageResource(ViewUtils.getRankDrawableId(getContext(),
				user.getRank()));
		flagImage.setImageResource(ViewUtils.getFlagDrawableId(getContext(),
				user.getCountryCode()));

		if (!user.getUserName().equals(
				UserStore.getInstance().getCurrentUser().getUserData()
						.getUserName())) {
			// OTHER PROFILE
			// FILL THEM
			victoryPointsText.setText(ViewUtils.formatTwoDecimals(getContext(),
					user.getScoreWin()));
			defeatPointsText.setText(ViewUtils.formatTwoDecimals(getContext(),
					user.getScoreLoose()));
			if (user.isFriend())
				friendButton.setText(getContext().getString(
						R.string.delete_as_friend));
			else
				friendButton.setText(getContext().getString(
						R.string.add_as_friend));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without a user there is nothing to refresh. The match is by id, ignoring case, whereas
		// elsewhere names are compared exactly. For the own profile the view is refreshed from the
		// stored account, for example after another dialog changed it.
		if (user != null && user.getUserId().equalsIgnoreCase(
				UserStore.getInstance().getCurrentUser().getUserData()
						.getUserId())) {
			updateProfile(UserStore.getInstance().getCurrentUser()
					.getUserData());
		}
	}

}
