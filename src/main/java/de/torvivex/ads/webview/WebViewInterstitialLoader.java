/*
 * Treats the response id as a URL and loads it into a WebView. The WebView is centred in a
 * RelativeLayout inside an AlertDialog with an OK button. The dialog is wrapped as a
 * WebViewInterstitialAd and handed to the listener at once, without waiting for the page to finish
 * loading. The dialog is not shown here.
 */
package de.torvivex.ads.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import de.torvivex.ads.BaseInterstitialLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.LoadListener;

/**
 * {@link BaseInterstitialLoader} implementation to load WebView Interstitials.
 * Interstitial will be a Dialog showing a centered WebView.
 */
public class WebViewInterstitialLoader extends BaseInterstitialLoader {

	@Override
	public Void load(Context ctx, 
			VolleyAdResponse response, 
			AdListener adListener, 
			LoadListener loadListener,
			String... devices) {
		final String url = response.id();
		
		WebView wv = new WebView(ctx);
		// SINGLE_COLUMN layout makes the page fit a narrow column, which suits the wrapped dialog
		// area.
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		wv.loadUrl(url);
		
		RelativeLayout rl = new RelativeLayout(ctx);
		rl.setGravity(Gravity.CENTER);
		
		// WRAP_CONTENT together with CENTER_IN_PARENT keeps the WebView centred inside the layout.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(wv, lp);
		
		
		// With a null click listener, pressing OK just dismisses the dialog.
		AlertDialog dialog = new AlertDialog.Builder(ctx).setView(rl).setPositiveButton(android.R.string.ok, null).create();
		
		// The ad is reported as loaded right away, even while the page may still be loading.
		if (loadListener != null)
			loadListener.onLoaded(new WebViewInterstitialAd(dialog,response));		
		
		return null;
	}

}
