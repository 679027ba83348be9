/*
 * Interstitial whose display is a prepared AlertDialog; show opens the dialog, while the timings
 * come from the ad server reply via the base class.
 */
package de.torvivex.ads.webview;

import android.app.AlertDialog;

import de.torvivex.ads.AbstractInterstitialAd;
import de.torvivex.ads.VolleyAdResponse;

/**
 * {@link AbstractInterstitialAd} implementation showing the WebView dialog.
 */
public class WebViewInterstitialAd extends AbstractInterstitialAd {
	private AlertDialog dialog;

	public WebViewInterstitialAd(AlertDialog dialog, VolleyAdResponse response) {
		super(response);
		this.dialog = dialog;
	}

	@Override
	public void show() {
		dialog.show();
	}
}
