/*
 * Settings dialog with push and sound toggles, a remove-ads purchase button, a link to rank info
 * and a hidden debug screen. Each toggle flips a flag stored in AppSettings, and refreshToggles
 * then redraws both labels from storage, so the labels show the stored state. The remove-ads
 * button is hidden outside the Google market and disabled once the purchase is recorded. Four taps
 * on the header open a debug summary that can be sent by mail.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.Logger;
import com.torvivex.viergewinntmultiplayer.MainActivity;
import com.torvivex.viergewinntmultiplayer.views.DialogSupport;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyButton.OnPressListener;

import de.torvivex.utilslib.market.Market;
import de.brinevo.network.GameRequest;
import de.pelrivio.profile.UserData;
import de.pelrivio.profile.UserStore;

@SuppressLint("ValidFragment")
public class SettingsDialog extends BaseDialog {

	MyButton pushButton;
	MyButton soundButton;
	MyButton rankingsButton;
	MyButton removeAdButton;

	/**
	 * Counts header taps. It resets to 0 on the fourth tap, so every fourth tap shows the debug
	 * info.
	 */
	int tapCount = 0;

	public SettingsDialog(String header) {
		super(header);
	}

	public SettingsDialog() {
		// Passes the literal header "no header".
		super("no header");
	}

	OnPressListener pushListener = new OnPressListener() {

		@Override
		public void onPress() {
			Logger.logInfo("Setting Push");
			// invert current SettingsToken

			AppSettings.setPushEnabled(getContext(),
					!AppSettings.isPushEnabled(getContext()));
			// The stored flag is flipped first and then read back. Enabled sends activatePush,
			// disabled sends deactivatePush, both without a callback, so their outcome is not checked.
			if (AppSettings.isPushEnabled(getContext())) {
				GameRequest.start(
						GameRequest.activatePushRequest(UserStore.getInstance()
								.getCredentials()), null, null);
			} else {
				GameRequest.start(
						GameRequest.deactivatePushRequest(UserStore.getInstance()
								.getCredentials()), null, null);
			}
			// Redraws the labels from the stored flags rather than from the local toggle.
			refreshToggles();
		}
	};

	/**
	 * Changes only the local sound flag and sends no server request.
	 */
	OnPressListener soundListener = new OnPressListener() {

		@Override
		public void onPress() {
			Logger.logInfo("Setting Sound");
			// invert current SettingsToken
			AppSettings.setSoundEnabled(getContext(),
					!AppSettings.isSoundEnabled(getContext()));
			refreshToggles();
		}
	};

	@Override
	public void inflateContent(LayoutInflater inflater) {

		View content = inflater.inflate(R.layout.dialog_settings, null);

		// FIND BUTTONS
		pushButton = (MyButton) content.findViewById(R.id.setiings_mbt_push);
		soundButton = (MyButton) content.findViewById(R.id.setiings_mbt_sound);
		rankingsButton = (MyButton) content
				.findViewById(R.id.setiings_mbt_info_rankings);
		removeAdButton = (MyButton) content
				.findViewById(R.id.setiings_mbt_remove_ad);

		// SETUP BUTTONS
		if (AppSettings.market != Market.GOOGLE) {
			removeAdButton.setVisibility(View.GONE);
		} else {
			// Once purchased, the button is disabled and no purchase listener is attached.
			if (AppSettings.isInAppPurchased(getContext())) {
				removeAdButton.setEnabled(false);
			} else {
				// Casts the context to MainActivity, so this works only when the dialog is hosted
				// there.
				removeAdButton.setOnClick(new OnPressListener() {

					@Override
					public void onPress() {
						((MainActivity) getContext()).purchaseRemoveAd();
					}
				});
			}
		}
		rankingsButton.setOnClick(new OnPressListener() {

			@Override
			public void onPress() {
				// Opens rank info on top of this dialog, which stays open.
				RankInfoDialog dialog = new RankInfoDialog(getResources()
						.getString(R.string.bt_settings_ranks));

				DialogHelper.showDialog(dialog, getContext(),
						DialogHelper.NO_TAG_C);

			}
		});

		// Sets the labels from stored flags before the listeners are attached, so they are correct
		// when the dialog opens.
		refreshToggles();
		pushButton.setOnClick(pushListener);
		soundButton.setOnClick(soundListener);

		addContentView(content, null);

		// DEBUG INFO
		getHeaderView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tapCount++;
				if (tapCount == 4) {
					tapCount = 0;
					showDebugInfo();
				}

			}
		});

	}

	private void refreshToggles() {
		Logger.logInfo("Is Push: " + AppSettings.isPushEnabled(getContext()));
		Logger.logInfo("Is Sound: " + AppSettings.isSoundEnabled(getContext()));
		// The on or off word is inserted into the settings_push format string. The sound label
		// uses the same scheme.
		pushButton.setText(getResources().getString(
				R.string.settings_push,
				AppSettings.isPushEnabled(getContext()) ? getResources()
						.getString(R.string.on) : getResources().getString(
						R.string.off)));
		soundButton.setText(getResources().getString(
				R.string.settings_sound,
				AppSettings.isSoundEnabled(getContext()) ? getResources()
						.getString(R.string.on) : getResources().getString(
						R.string.off)));
	}

	/**
	 * The push line reports the local AppSettings flag, not any registration state on the server.
	 */
	private void showDebugInfo() {
		UserData user = UserStore.getInstance().getCurrentUser().getUserData();
		final String debugInfo = "User id: " + user.getUserId() + "\n"
				+ "UserName: " + user.getUserName() + "\n"
				+ "Is Push registered? "
				+ AppSettings.isPushEnabled(getContext());

		DialogSupport.showDialog(getContext(), "Debug Info", debugInfo,
				"An Entwickler schicken", "Abbrechen",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Opens a chooser for apps that accept a mailto SENDTO, with a fixed
							// subject and the debug text as body. Any exception here shows a short
							// toast instead.
							Intent emailIntent = new Intent(
									Intent.ACTION_SENDTO, Uri.fromParts(
											"mailto", "support@developer.example",
											null));
							emailIntent.putExtra(Intent.EXTRA_SUBJECT,
									"Debug 4InARow");
							emailIntent.putExtra(Intent.EXTRA_TEXT, debugInfo);
							startActivity(Intent.createChooser(emailIntent,
									"Send mail..."));
						} catch (Exception e) {
							Toast.makeText(getContext(),
									"Unable to send Mail", Toast.LENGTH_SHORT)
									.show();
						}

					}
				});

	}

}
