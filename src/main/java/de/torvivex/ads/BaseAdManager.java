/*
 * Fetches ad configurations from a server through Volley and hands them to vendor-specific loaders
 * that build banner views or interstitials. Each request posts JSON naming the unit, market, size
 * and version, and the response's key selects a vendor registered through addBannerVendorLoader or
 * addInterstitialVendorLoader. Banners are inserted into the Activity layout and tracked in
 * adViews, so pause, resume, destroy and removal reach them. Interstitials are loaded ahead into a
 * per-unit cache and shown later, with a minimum gap between showings kept in
 * interstitialShowTime. The owner must forward the Activity lifecycle calls, and destroy ends the
 * manager's use.
 */
package de.torvivex.ads;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.torvivex.ads.enums.AdSize;
import de.torvivex.ads.enums.AdVendor;
import de.torvivex.ads.enums.ErrorCode;
import de.torvivex.ads.interfaces.AdInterstitial;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.AdView;
import de.torvivex.ads.interfaces.BannerConfig;
import de.torvivex.ads.interfaces.LoadListener;
import de.torvivex.ads.webview.WebViewInterstitialLoader;
import de.torvivex.utilslib.market.Market;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Base Ad Manager that loads ads from jsonUrl. (setting loader can be set by
 * <code>addBannerVendorLoader</code> and
 * <code>addInterstitialVendorLoader</code> ) and then calls the right method to
 * load the corresponding view / interstitial
 */
public abstract class BaseAdManager {

	/** tag for debugging */
	private final static String DEBUGTAG = BaseAdManager.class.getName();

	/** what version to request, see android market for version code */
	private int version = 1;

	/** current context (should be an Activity */
	private Context ctx;

	/** all known vendors */
	private Map<String, AdVendor> vendors;

	/** volley queue for loading ad requests */
	private RequestQueue queue;

	/** current banner handler for each vendor */
	private Map<AdVendor, BaseBannerLoader> bannerHandler;

	/** current interstitial handler for each vendor */
	private Map<AdVendor, BaseInterstitialLoader> interstitialHandler;

	/** all currently loaded adViews */
	private List<AdView> adViews;

	/** test devices to set testMode */
	private String[] testDevices;

	/**
	 * Tag set on every queued request so that destroy can cancel all of them with one call.
	 */
	private Object cancelTag;

	/**
	 * Earliest elapsedRealtime at which another interstitial may show. It starts at construction
	 * time, so the first show is allowed immediately.
	 */
	private long interstitialShowTime;

	/**
	 * controller
	 * 
	 * @param ctx
	 *            the current context (should be an Activity)
	 * @param version
	 *            the version to request, see android market for version code
	 */
	public BaseAdManager(Context ctx, Market market, int version) {
		// Uses the ads URL from resources; ctx must be non-null here.
		this(ctx, ctx.getString(R.string.DEFAULT_ADS_URL), market, version);
	}

	public Context context() {
		return ctx;
	}

	/**
	 * controller
	 * 
	 * @param ctx
	 *            the current context (should be an Activity)
	 * @param requestUrl
	 *            jsonUrl to load ads from
	 * @param version
	 *            the version to request, see android market for version code
	 */
	public BaseAdManager(Context ctx, String requestUrl, Market market,
			int version) {

		gson = new Gson();

		testDevices = null;

		cancelTag = new Object();

		adInterstitialMap = new HashMap<String, AdInterstitial>();
		adInterstitialSet = new HashSet<String>();
		handler = new Handler();

		this.ctx = ctx;
		this.queue = Volley.newRequestQueue(ctx);
		this.requestUrl = requestUrl;
		this.version = version;

		this.market = market;

		vendors = new HashMap<String, AdVendor>();
		bannerHandler = new HashMap<AdVendor, BaseBannerLoader>();
		interstitialHandler = new HashMap<AdVendor, BaseInterstitialLoader>();

		adViews = new ArrayList<AdView>();

		// The WebView interstitial loader is always registered, so the WebView vendor is known
		// even if a subclass adds no loaders.
		addInterstitialVendorLoader(AdVendor.WebView, new WebViewInterstitialLoader());

		interstitialShowTime = SystemClock.elapsedRealtime();
	}

	/**
	 * pause; use this in your Activity.OnPause() !!!
	 */
	public void pause() {
		// Stopping the queue holds back queued requests until resume starts it again.
		queue.stop();
		if (adViews != null) {
			for (AdView adView : adViews) {
				adView.pause();
			}
		}
	}

	/**
	 * resume; use this in your Activity.OnResume() !!!
	 */
	public void resume() {
		queue.start();
		if (adViews != null) {
			for (AdView adView : adViews) {
				adView.resume();
			}
		}
	}

	/**
	 * destroy; use this in your Activity.OnDestroy() !!!
	 */
	public void destroy() {
		// Cancelling by cancelTag stops Volley from delivering callbacks, which would otherwise
		// reach the maps nulled below.
		if (queue != null) {
			queue.stop();
			queue.cancelAll(cancelTag);
			queue = null;
		}
		if (adViews != null) {
			for (AdView adView : adViews) {
				adView.destroy();
			}
			adViews.clear();
			adViews = null;

		}
		if (vendors != null) {
			vendors.clear();
			vendors = null;
		}
		if (bannerHandler != null) {
			bannerHandler.clear();
			bannerHandler = null;
		}
		if (interstitialHandler != null) {
			interstitialHandler.clear();
			interstitialHandler = null;
		}
		if (gson != null) {
			gson = null;
		}
		// a delayed interstitial still pending is not shown
		handler.removeCallbacksAndMessages(null);

		// Once ctx is null, showBanner and removeBanner return at once.
		ctx = null;

		cancelTag = null;
		// The interstitial cache and the in-flight set are cleared but kept, unlike the other
		// collections.
		adInterstitialMap.clear();
		adInterstitialSet.clear();
	}

	/**
	 * @return the currently loaded adViews
	 */
	public List<AdView> adViews() {
		return adViews;
	}

	/**
	 * manually remove an adView
	 * 
	 * @param adView
	 * @return true if found and deleted
	 */
	private boolean removeBanner(AdView adView) {
		// The ad is destroyed even when its view has no parent. In that case it stays in adViews
		// and false is returned.
		adView.pause();
		adView.destroy();

		View view = adView.view();
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent != null) {
				ViewGroup vg = (ViewGroup) parent;
				vg.removeView(view);
				adViews.remove(adView);
				return true;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------------------

	/**
	 * adds a banner loader to be call for adView with <code>vendor's</code>
	 * name.
	 * 
	 * @param vendor
	 *            the vendor joined to this banner loader
	 * @param bannerLoader
	 *            banner loader
	 */
	public final void addBannerVendorLoader(AdVendor vendor,
			BaseBannerLoader bannerLoader) {
		// The name map is what server response keys are matched against; registering the same
		// vendor again replaces only its loader.
		if (!vendors.containsKey(vendor.vendorName())) {
			vendors.put(vendor.vendorName(), vendor);
		}
		bannerHandler.put(vendor, bannerLoader);
	}

	/**
	 * adds a interstitial loader to be call for <code>vendor's</code> name.
	 * 
	 * @param vendor
	 *            the vendor joined to this interstitial loader
	 * @param interstitialLoader
	 *            interstitial loader
	 */
	public final void addInterstitialVendorLoader(AdVendor vendor,
			BaseInterstitialLoader interstitialLoader) {
		if (!vendors.containsKey(vendor.vendorName())) {
			vendors.put(vendor.vendorName(), vendor);
		}
		interstitialHandler.put(vendor, interstitialLoader);
	}

	/**
	 * set test devices; they are passed on to the loaders.
	 * 
	 * @param testDevices
	 */
	public final void setTestDevices(String... testDevices) {
		this.testDevices = testDevices;
	}

	// ------------------------------------------------------------------------------

	private String requestUrl;
	private Gson gson;

	// ------------------------------------------------------------------------------

	/** the market this App is shown up */
	private Market market;

	// ------------------------------------------------------------------------------

	private void sendError(AdListener adListener, ErrorCode error) {
		if (adListener != null) {
			adListener.onError(error);
		}
	}

	/**
	 * Removals are collected in a separate list, because removing from adViews while iterating
	 * over it would throw ConcurrentModificationException.
	 */
	private void removeAdViewFromView(ViewGroup vg) {
		ArrayList<AdView> removedAdViews = new ArrayList<AdView>();
		for (AdView adView : adViews) {
			View view = adView.view();
			if (view != null) {
				View parent = (View) view.getParent();
				// Only banners placed directly in vg are removed, so a new banner replaces the
				// previous one in the same container.
				if (parent != null && parent == vg) {
					adView.pause();
					adView.destroy();
					vg.removeView(view);
					removedAdViews.add(adView);
				}
			}
		}

		for (AdView adView : removedAdViews) {
			adViews.remove(adView);
		}
	}

	private void addViewToViewGroup(AdView adView, BannerConfig config) {
		// Without a config, the banner goes into the Activity's content root with rule 0.
		int vId = android.R.id.content;
		int gravity = 0;

		if (config != null) {
			vId = config.viewRes();
			gravity = config.gravity();
		}

		ViewGroup vg = (ViewGroup) ((Activity) ctx).findViewById(vId);
		if (vg != null) {

			RelativeLayout.LayoutParams params = null;

			Configuration cfg = ctx.getResources().getConfiguration();
			// Screen size bits above LARGE mean an xlarge screen.
			boolean isXLarge = (cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE;

			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) ctx).getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			// banner height in dp: 90 on xlarge screens, 50 otherwise
			int adHeight = (int) ((isXLarge ? 90 : 50) * metrics.density);

			// LayoutTransition exists from API 11 and the CHANGING type from API 16, hence the two
			// version checks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				LayoutTransition lt = new LayoutTransition();
				vg.setLayoutTransition(lt);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					lt.enableTransitionType(LayoutTransition.CHANGING);
				}
			}

			removeAdViewFromView(vg);

			// Full width and adHeight pixels tall; at density 2.0 a normal screen gets 100 px and
			// an xlarge one 180 px.
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight);

			// gravity is applied as a RelativeLayout rule verb, and only when the container is a
			// RelativeLayout.
			if (vg instanceof RelativeLayout) {
				params.addRule(gravity);
			}

			vg.addView(adView.view(), params);
			// The container is made visible again because removeBanner(AdListener) sets it to
			// GONE.
			vg.setVisibility(View.VISIBLE);
			adViews.add(adView);

		}
	}

	private void sendRequest(VolleyAdRequest requestData,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// With null requestData nothing is sent and neither listener is called.
		if (requestData != null) {
			// Gson serializes the whole request object, and PostRequest sends it as the postData
			// form field.
			String data = gson.toJson(requestData);

			Log.i(DEBUGTAG, data);

			PostRequest request = new PostRequest(requestUrl, listener,
					errorListener, data);
			request.setTag(cancelTag);
			queue.add(request);
		}
	}

	// -------------------------------------------------------------------------------

	/**
	 * downloads ad config for requested <code>unitid</code>. The handlers are
	 * called depending on the vendor id
	 * 
	 * @param unitid
	 *            the unitid to request
	 * @param size
	 *            the adsize to request
	 * 
	 */
	private void downloadAdConfig(final String unitid, final AdSize size,
			final AdListener adListener,
			final Response.Listener<VolleyAdResponse> responseListener,
			final Response.Listener<ErrorCode> errorListener) {

		VolleyAdRequest requestData = new VolleyAdRequest(ctx, unitid, market,
				size, version);

		sendRequest(requestData, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("VolleyResponse", response);

				VolleyAdResponse adResponse = null;
				try {
					// Malformed JSON leaves adResponse null, so it is reported as INVALID_DATA
					// instead of throwing out of the callback.
					adResponse = gson.fromJson(response, VolleyAdResponse.class);
				} catch (JsonSyntaxException ex) {
					// reported as invalid data below
				}

				// A response is usable only when it has both id and key, and the key names a
				// registered vendor. Each failure goes to the ad listener and to the optional
				// errorListener, so callers such as loadInterstitial can reset their state.
				if (adResponse == null || adResponse.id() == null
						|| adResponse.key() == null) {
					sendError(adListener, ErrorCode.INVALID_DATA);
					if (errorListener != null) {
						errorListener.onResponse(ErrorCode.INVALID_DATA);
					}
				} else if (vendors.containsKey(adResponse.key()) == false) {
					sendError(adListener, ErrorCode.VENDOR_UNKNOWN);
					if (errorListener != null) {
						errorListener.onResponse(ErrorCode.VENDOR_UNKNOWN);
					}
				} else {
					if (responseListener != null) {
						responseListener.onResponse(adResponse);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("VolleyError", error.getMessage() + "/"
						+ error.toString());
				// Every Volley failure, such as a timeout or an HTTP error, is reported as
				// NETWORK.
				sendError(adListener, ErrorCode.NETWORK);
				if (errorListener != null) {
					errorListener.onResponse(ErrorCode.NETWORK);
				}
			}
		});
	}

	/**
	 * shows a banner
	 * 
	 * @param adListener
	 *            the banner listener; if null nothing happens.
	 */
	public void showBanner(final AdListener adListener) {

		// A null listener returns silently, with no error callback.
		if (ctx == null || adListener == null) {
			return;
		}

		if (!adListener.allowBanner()) {
			sendError(adListener, ErrorCode.NOT_ALLOWED);
			return;

		}

		// Banners are requested with an empty unit id.
		downloadAdConfig("", AdSize.Banner, adListener,
				new Response.Listener<VolleyAdResponse>() {
					@Override
					public void onResponse(VolleyAdResponse response) {

						AdView adView = null;

						// When the vendor has no banner loader, for example one registered only
						// for interstitials, nothing is shown and no error is sent.
						BaseBannerLoader loader = bannerHandler.get(vendors
								.get(response.key()));
						if (loader != null) {
							adView = loader.load(ctx, response, adListener,
									null, testDevices);
						}

						if (adView != null) {
							// Volley delivers responses on the main thread by default, which lets
							// this callback change the view hierarchy.
							addViewToViewGroup(adView, adListener.config());
						}

					}
				}, null);

	}

	/**
	 * close / remove all banner views
	 * 
	 * @param adListener
	 *            the banner listener for config location
	 */
	public void removeBanner(final AdListener adListener) {
		if (ctx == null) {
			return;
		}

		// iterate over a copy, removeBanner(AdView) removes from adViews
		ListIterator<AdView> iter = new ArrayList<AdView>(adViews())
				.listIterator();
		// Every tracked banner is removed, whichever listener placed it.
		while (iter.hasNext()) {
			removeBanner(iter.next());
		}

		// Unlike showBanner, this requires adListener to be non-null.
		BannerConfig config = adListener.config();
		ViewGroup vg = config == null ? null : ((ViewGroup) ((Activity) ctx)
				.findViewById(config.viewRes()));
		if (vg != null) {
			vg.setVisibility(View.GONE);
		}
		((Activity) ctx).findViewById(android.R.id.content).requestLayout();
	}

	// ------------------------------------------------------------------------------

	/**
	 * interstitial cache of loaded data and units currently loading
	 */

	private Handler handler;

	/**
	 * Loaded interstitials ready to show, keyed by unit id; each entry is removed when it is
	 * shown.
	 */
	private Map<String, AdInterstitial> adInterstitialMap;
	/**
	 * Unit ids with a request in flight, used to reject a second load of the same unit until the
	 * first one finishes.
	 */
	private Set<String> adInterstitialSet;

	/**
	 * shows an interstitial for the requested unit if it is already loaded.
	 * 
	 * (can be loaded by
	 * {@link #loadInterstitial(AdListener, String)}
	 * 
	 * @param adListener
	 *            the interstitial listener
	 * @param unitid
	 *            unit id to display
	 * 
	 * @return if presentation was successfull
	 */
	public boolean showInterstitial(final AdListener adListener,
			final String unitid) {

		// For example, a 30000 ms gap after a show at t=100000 rejects calls until t=130000.
		if (SystemClock.elapsedRealtime() < interstitialShowTime) {
			Log.i("Ads", "Trying to show interstitial " + unitid
					+ " before gap time : "
					+ (float) (interstitialShowTime - SystemClock.elapsedRealtime())
					+ " left");
			return false;
		}

		final AdInterstitial adInterstitial = adInterstitialMap.get(unitid);

		// A cached ad is kept when allowInterstitial is false, so it can still be shown later;
		// adListener must be non-null.
		if (adInterstitial == null || !adListener.allowInterstitial()) {
			Log.i("Ads", "No interstitial loaded or allowed: " + unitid);
			return false;
		} else {
			// Removed before showing, so each loaded ad is shown at most once and a new load is
			// needed afterwards.
			adInterstitialMap.remove(unitid);

			int loadTime = adInterstitial.loadTime();

			// A positive loadTime shows the loading view for that many milliseconds first. The
			// show time is pushed past loadTime plus gap right away, so no other interstitial
			// starts during the wait, and it is reset after the real show. With loadTime 2000 and
			// gap 30000 at t=0, calls are blocked until 32000, and again until 32000 after the
			// show at 2000.
			if (loadTime > 0) {
				adListener.loadingView().show();
				interstitialShowTime = SystemClock.elapsedRealtime() + loadTime
						+ adInterstitial.gap();

				// destroy removes this pending runnable through handler, so a delayed show never
				// runs after destroy.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						adListener.loadingView().hide();
						adInterstitial.show();
						interstitialShowTime = SystemClock.elapsedRealtime()
								+ adInterstitial.gap();
					}
				}, loadTime);
			} else {
				adInterstitial.show();
				interstitialShowTime = SystemClock.elapsedRealtime()
						+ adInterstitial.gap();
			}

			Log.i("Ads", "Showing interstitial : " + unitid);
			return true;
		}
	}

	/**
	 * loads an interstitial for the requested unit.
	 * 
	 * @param adListener
	 *            the interstitial listener
	 * @param unitid
	 *            unit id to display
	 */
	public void loadInterstitial(final AdListener adListener,
			final String unitid) {
		// A null result removes any cached ad for the unit, so a failed reload also drops the
		// previously loaded one.
		loadInterstitial(adListener, unitid, new LoadListener() {
			@Override
			public void onLoaded(AdInterstitial ad) {
				if (ad == null) {
					Log.i("Ads", "Interstitial " + unitid + " removed");
					adInterstitialMap.remove(unitid);
				} else {
					Log.i("Ads", "Interstitial " + unitid + " added");
					adInterstitialMap.put(unitid, ad);
				}
			}
		});
	}

	/**
	 * loads an interstitial for the requested unit.
	 * 
	 * @param adListener
	 *            the interstitial listener
	 * @param unitid
	 *            unit id to display
	 * @param listener
	 *            listener called when the interstitial is loaded
	 */
	private void loadInterstitial(final AdListener adListener,
			final String unitid, final LoadListener listener) {

		// Only duplicate in-flight loads are rejected; an ad already cached does not block a load,
		// and a successful reload replaces it.
		if (adInterstitialSet.contains(unitid)) {
			sendError(adListener, ErrorCode.ALREADY_LOADED);
			return;
		}

		// The wrapper clears the in-flight mark before forwarding, on every outcome: loaded, no
		// loader, or any download error. This lets the unit be requested again.
		final LoadListener wrappedListener = new LoadListener() {
			@Override
			public void onLoaded(AdInterstitial ad) {
				adInterstitialSet.remove(unitid);
				if (listener != null) {
					listener.onLoaded(ad);
				}
			}
		};

		adInterstitialSet.add(unitid);

		downloadAdConfig(unitid, AdSize.Interstitial, adListener,
				new Response.Listener<VolleyAdResponse>() {
					@Override
					public void onResponse(VolleyAdResponse response) {
						// build config and create interstitital view

						Log.i("Ads", "loaded : " + response.key());
						BaseInterstitialLoader loader = interstitialHandler
								.get(vendors.get(response.key()));
						// A known vendor without an interstitial loader ends here as a null
						// result, with no error sent to adListener.
						if (loader == null) {
							wrappedListener.onLoaded(null);
						} else {
							// The vendor loader must eventually call wrappedListener; otherwise
							// the unit stays marked in flight and every later load of it fails
							// with ALREADY_LOADED.
							loader.load(ctx, response, adListener,
									wrappedListener, testDevices);
						}
					}
				}, new Response.Listener<ErrorCode>() {
					@Override
					public void onResponse(ErrorCode code) {
						wrappedListener.onLoaded(null);
					}
				});

	}

}
