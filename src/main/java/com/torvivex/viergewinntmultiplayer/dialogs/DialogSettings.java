/*
 * Shows the settings dialog, with buttons that toggle push and sound, a rank-info button, and a
 * remove-ad purchase button. The base class calls init from onCreateView. init wires the buttons,
 * labels them through reload, and adds the layout to the base frame. Each toggle flips a flag
 * stored in AppSettings and then calls reload, which reads the flags back to relabel both buttons.
 * The push toggle also sends an activate or deactivate request to the server. Tapping the header
 * four times opens a debug dialog that can mail the user id and name.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.MainActivity;
import com.torvivex.viergewinntmultiplayer.MyLogger;
import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.views.DialogSupport;
import com.torvivex.viergewinntmultiplayer.views.MyButton;
import com.torvivex.viergewinntmultiplayer.views.MyButton.OnPressListener;

import de.dalmelor.martin.gameapi.ServerRequest;
import de.pelrivio.profile.UserData;
import de.dalmelor.martin.gameapi.user.UserManager;
import de.torvivex.utilslib.market.Market;

public class DialogSettings extends MyDialogFragment {

	public DialogSettings(String header) {
		super(header);
	}

	public DialogSettings() {
		super("no header");

	}

	/**
	 * Assigned in init from the inflated layout. reload and the press listeners use btPush and
	 * btSound, so init must run before either is pressed.
	 */
	MyButton btPush, btSound, rankInfo, remove_ad;

	/**
	 * Counts header taps for this instance. It resets to zero on the fourth tap, so the debug
	 * dialog opens on taps 4, 8, 12 and so on.
	 */
	int presses = 0;

	@Override
	public void init(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.dialog_settings, null);
		btPush = (MyButton) v.findViewById(R.id.setiings_mbt_push);
		btSound = (MyButton) v.findViewById(R.id.setiings_mbt_sound);
		rankInfo = (MyButton) v.findViewById(R.id.setiings_mbt_info_rankings);

		remove_ad = (MyButton) v.findViewById(R.id.setiings_mbt_remove_ad);

		// only for google
		if (Market.GOOGLE != AppSettings.market)
			remove_ad.setVisibility(View.GONE);
		else {
			// If the purchase is already made, the button stays visible but disabled and gets no
			// listener. Otherwise a press casts the host activity to MainActivity to start the
			// purchase.
			if (AppSettings.isInAppPurchased(getActivity())) {
				remove_ad.setEnabled(false);
			} else {
				remove_ad.setOnClick(new OnPressListener() {

					@Override
					public void onPress() {
						((MainActivity) getActivity()).purchaseRemoveAd();
					}
				});
			}
		}

		rankInfo.setOnClick(new OnPressListener() {

			@Override
			public void onPress() {
				// Rank info opens as its own dialog, under a fixed tag, rather than inside this
				// one.
				DialogHelper.showDialog(new DialogRankInfo(getResources().getString(R.string.bt_settings_ranks)),
						getActivity(), DialogHelper.TAG_RANK_INFO);
			}
		});

		// Sets the labels from the stored flags before the view is attached, so the first frame
		// shows the current state.
		reload();
		btPush.setOnClick(pushClick);
		btSound.setOnClick(soundClick);

		// addLayout needs the base inner layout, which onCreateView looks up before it calls init.
		addLayout(v, null);

		// The base class sets the header view before init runs, so getHeader is non-null here.
		getHeader().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				presses++;
				if (presses == 4) {
					presses = 0;
					showDebugDialog();
				}
			}
		});

	}

	/**
	 * For each flag, picks the on or off string and formats it into its template. With push
	 * enabled, for example, settings_push is filled with R.string.on.
	 */
	private void reload() {
		MyLogger.LogEvent("Is Push: " + AppSettings.isPushEnabled(getActivity()));
		MyLogger.LogEvent("Is Sound: " + AppSettings.isSoundEnabled(getActivity()));
		btPush.setText(getResources().getString(
				R.string.settings_push,
				(AppSettings.isPushEnabled(getActivity())) ? getResources().getString(R.string.on) : getResources()
						.getString(R.string.off)));

		btSound.setText(getResources().getString(
				R.string.settings_sound,
				(AppSettings.isSoundEnabled(getActivity())) ? getResources().getString(R.string.on) : getResources()
						.getString(R.string.off)));
	}

	/**
	 * Reads the flag again after flipping it, so the server request matches the new value. Both
	 * requests pass null for the other two arguments, and no result is handled here.
	 */
	OnPressListener pushClick = new OnPressListener() {

		@Override
		public void onPress() {
			MyLogger.LogEvent("Setting Push");
			// change it
			AppSettings.setPushEnabled(getActivity(), !AppSettings.isPushEnabled(getActivity()));
			// store it on server
			if (AppSettings.isPushEnabled(getActivity())) {
				ServerRequest.doRequest(ServerRequest.pushActivateRequest(UserManager.getInstance().getAuth()), null,
						null);
			} else {
				ServerRequest.doRequest(ServerRequest.pushDeactivateRequest(UserManager.getInstance().getAuth()), null,
						null);
			}
			reload();
		}
	};
	/**
	 * Sound is stored only on the device; no server request is sent.
	 */
	OnPressListener soundClick = new OnPressListener() {

		@Override
		public void onPress() {
			MyLogger.LogEvent("Setting Sound");
			// change it
			AppSettings.setSoundEnabled(getActivity(), !AppSettings.isSoundEnabled(getActivity()));
			reload();
		}
	};

	/**
	 * The message holds the user id, the user name and the push flag. The positive button opens a
	 * chooser for a mailto intent with the message as its body. Any exception while sending shows
	 * a short toast instead.
	 */
	private void showDebugDialog() {
		UserData user = UserManager.getInstance().getCurrentUser().getUserData();
		final String message = "User id: " + user.getUserId() + "\nUserName: " + user.getUserName()
				+ "\nIs Push registered? " + AppSettings.isPushEnabled(getActivity());

		DialogSupport.showDialog(getActivity(), "Debug Info", message, "An Entwickler schicken", "Abbrechen",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
									"mailto", "developer@app.example", null));
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Debug 4InARow");
							emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
							startActivity(Intent.createChooser(emailIntent, "Send mail..."));
						} catch (Exception e) {
							Toast.makeText(getActivity(), "Unable to send Mail", Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	/**
	 * Same as the debug mail, but without the push flag and with a different subject and
	 * recipient.
	 */
	private void sendMail() {

		try {
			UserData user = UserManager.getInstance().getCurrentUser().getUserData();
			final String message = "User id: " + user.getUserId() + "\nUserName: " + user.getUserName();
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto",
					"info@app.example", null));
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback 4 In A row");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (Exception e) {
			Toast.makeText(getActivity(), "Unable to send Mail", Toast.LENGTH_SHORT).show();
		}
	}

}
