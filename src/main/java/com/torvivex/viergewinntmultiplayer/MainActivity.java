/*
 * Hosts the game's fragments in one full-screen activity and ties together ads, in-app billing,
 * news, rating prompts, push tokens and connectivity tracking. onCreate builds the managers and
 * shows the menu fragment if the container is empty. onResume registers the push token when Play
 * services are available and starts the connectivity receiver, and onPause stops both.
 * Connectivity changes and billing callbacks lead to refreshAds, which shows the banner, may fetch
 * news and preloads an interstitial. The adsRemoved flag gates banner, interstitial and news, and
 * the static fragment helpers share one static FragmentManager, so they need onCreate to have run
 * first.
 */
package com.torvivex.viergewinntmultiplayer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.c;
import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.ads.AdManager;
import com.torvivex.viergewinntmultiplayer.dialog.LoadingDialog;
import com.torvivex.viergewinntmultiplayer.util.ActionBarUtil;
import com.torvivex.viergewinntmultiplayer.util.SessionUtil;

import de.torvivex.ads.enums.ErrorCode;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.AdLoadingView;
import de.torvivex.ads.interfaces.BannerConfig;
import de.torvivex.gcm.TokenRegistrar;
import de.torvivex.iab.GoogleInAppManager;
import de.torvivex.inapp.InAppError;
import de.torvivex.inapp.InAppManager;
import de.torvivex.inapp.InAppProduct;
import de.torvivex.inapp.InAppPurchase;
import de.torvivex.inapp.ProductListener;
import de.torvivex.inapp.ProductManager;
import de.torvivex.inapp.products.NonConsumable;
import de.torvivex.news.News;
import de.torvivex.news.NewsDialog;
import de.torvivex.rating.Rating;
import de.torvivex.rating.RatingDialog;
import de.torvivex.utilslib.connection.ConnectivityChangeReceiver;
import de.torvivex.utilslib.market.Market;
import de.torvivex.utilslib.startcounter.StartCounter;
import de.brinevo.network.GameRequest;
import de.pelrivio.profile.UserStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements AdListener, TokenRegistrar.TokenListener, ProductListener, News.NewsListener, ConnectivityChangeReceiver.ConnectivityChangeListener
{

    private ProductManager productManager;
    private News news;
    private StartCounter startCounter;
    private Rating rating;
    private TokenRegistrar tokenRegistrar;
    /**
     * Starts false on each creation and is changed only in onInAppPremium; until then banner,
     * interstitial and news are all allowed.
     */
    private boolean adsRemoved;
    private LoadingDialog loadingDialog;
    /**
     * Non-null while a news dialog is open; onNewsData checks it so a second dialog is not
     * stacked, and the dialog's dismiss listener clears it.
     */
    Dialog newsDialog;
    private Context context;
    /**
     * Static so that the static showFragment and resetFragments can reach the manager; it holds
     * the manager of the instance whose onCreate ran most recently.
     */
    private static FragmentTransaction fragmentTransaction;
    private static FragmentManager fragmentManager;

    private static String TAG = "MainActivity";

    /*
     * Used to check Connectivity
     */
    private ConnectivityChangeReceiver connectivityReceiver;

    /*
     * Ads
     */
    private AdManager adManager;

    /*
     * InAppPurchases
     */
    private String[] removeAdSkus = new String[]
    { "remove_ad" };
    private String[] consumableSkus = null;
    private String[] subscriptionSkus = null;

    /**
     * Name of the activity.
     */
    private String activityName = "MainActivity";

    private HashMap<String, Boolean> skuEnabled = new HashMap<String, Boolean>();

    private HashMap<String, Boolean> skuPurchased = new HashMap<String, Boolean>();

    private HashMap<String, Integer> skuCounts = new HashMap<String, Integer>();

    /**
     * Kept as a single instance because onInAppPremium matches the product by reference, not by
     * sku.
     */
    private InAppProduct removeAdProduct = new RemoveAdProduct();

    /*
     * InAppProducts
     */
    public class RemoveAdProduct extends NonConsumable
    {
        public RemoveAdProduct()
        {
            super("remove_ad");
        }
    }

    /**
     * Placement name passed on every interstitial load and show.
     */
    private String interstitialPlacement =  "game";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // remove status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the no-title feature, which the framework requires before setContentView,
        // this gives a window without title or status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /**
         * Initialize admanager and register test devices
         */
        adManager = new AdManager(this);
        adManager.setTestDevices("TEST_DEVICE_ID_PLACEHOLDER");

        // The receiver reports to onConnectivityChange; it is registered in onResume and
        // unregistered in onPause.
        connectivityReceiver = new ConnectivityChangeReceiver(this);

        /*
         * Initialize newsManager.
         */
        news = new News(News.TestMode.OFF);

        /*
         * Count how often the user has started the app. After a number of
         * starts the user will be asked to rate the app.
         */
        startCounter = new StartCounter(this);
        // Incremented once per onCreate, so a recreation such as a rotation also counts as a
        // start.
        startCounter.incStarts();

        rating = new Rating(Market.GOOGLE);
        // Passes this as both context and listener, so the token arrives in onTokenReady.
        tokenRegistrar = new TokenRegistrar(this, this);

        /*
         * initialize the inAppPurchaseManager.
         */
        List<InAppManager> inAppManagers = new ArrayList<InAppManager>();

        List<InAppProduct> products = new ArrayList<InAppProduct>();

        // add optional in app purchases
        products.add(removeAdProduct);

        // add platform calls
        inAppManagers.add(new GoogleInAppManager(this, Constants.BILLING_KEY));
        // The manager reports back through the ProductListener callbacks below; its setup is
        // called from onConnectivityChange.
        productManager = new ProductManager(this, inAppManagers, products, this);

        loadingDialog = new LoadingDialog();

        ActionBarUtil.hideActionBar(this);
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.activity_main);
        context = this;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Refreshes the static manager for this instance so the static helpers act on the current
        // activity.
        fragmentManager = getSupportFragmentManager();

        // After a recreation the framework restores the attached fragment, so the menu is added
        // only when the container is empty; adding it every time would stack a second menu.
        if (fragmentManager.findFragmentById(R.id.mainFragment) == null){
            showMenuFragment();
        }

        if (SessionUtil.isLoggedIn(context)){
            // Runs only when a session is stored; the OnlineManager instance is not kept.
            new OnlineManager().loadOrCreateUser(context);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // register google play services if available
        if (isPlayServicesAvailable(this))
        {
            // Paired with unregister in onPause, so registration is repeated on every resume.
            tokenRegistrar.register();
        }

        if (fragmentManager == null){
            fragmentManager = getSupportFragmentManager();
        }

        // show menu if no fragment is attached
        if (null == fragmentManager.findFragmentById(R.id.mainFragment)) {
            showMenuFragment();
        }

        // Registers BroadcastReceiver to track network connection changes.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Must stay paired with unregisterReceiver in onPause, which throws
        // IllegalArgumentException for a receiver that is not registered.
        registerReceiver(connectivityReceiver, filter);
        adManager.resume();
    }

    @Override
    public void onConnectivityChange(final int status)
    {
        // Status 0 leads straight to refreshing ads. Any other status sets up billing when Play
        // services exist and otherwise also refreshes ads. In the billing branch ads are not
        // refreshed here; the onInApp callbacks below call refreshAds.
        if (status == 0)
        {
            refreshAds();
        }
        else if (isPlayServicesAvailable(this))
        {
            productManager.setup();
        }
        else
        {
            refreshAds();
        }
    }

    /**
     * Used as the threshold for news in refreshAds (more than 3) and for the rating prompt (more
     * than 5).
     */
    public int getStartCount()
    {
        return startCounter.starts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Logger.logInfo("ResultCode/RequestCode : " + resultCode + "/" + requestCode);
        // Billing gets the first chance to consume the result; when it returns false, or there is
        // no manager, the superclass handles it.
        if (productManager == null || !productManager.handleResult(requestCode, resultCode, data))
        {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        tokenRegistrar.unregister();
        // Mirrors the resume call in onResume; ads pause before the receiver is removed.
        adManager.pause();

        // Unregisters BroadcastReceiver when app is paused.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the billing and ad managers built in onCreate.
        productManager.destroy();
        adManager.destroy();
    }

    /**
     * Displays the menu fragment.
     */
    public void showMenuFragment(){
        // Uses add rather than replace, so callers invoke it only when the container is empty; the
        // tag MENUFRAGMENT lets findFragmentByTag locate it.
        MenuFragment menuFragment = new MenuFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainFragment, menuFragment, "MENUFRAGMENT");
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Works only after onCreate has stored fragmentManager, and acts on the activity that stored
     * it most recently.
     */
    public static void showFragment(Context context, Fragment fragment, int containerViewId, boolean addToBackStack, String tag)
    {
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment old = fragmentManager.findFragmentByTag(tag);

        // Nothing happens when a fragment with this tag exists and is visible. Otherwise the
        // fragment goes into containerViewId, and goes on the back stack under tag only if
        // addToBackStack is set.
        if (old == null || !old.isVisible())
        {
            fragmentTransaction.replace(containerViewId, fragment, tag);
            if (addToBackStack)
            {
                fragmentTransaction.addToBackStack(tag);
            }
            fragmentTransaction.commit();
        }
    }

    public static void resetFragments(FragmentActivity activity)
    {
        // popBackStack removes the top entry, if any, asynchronously. IllegalStateException, which
        // the fragment framework throws once the activity state is saved, and
        // IllegalArgumentException are swallowed, so a reset that cannot run simply does nothing.
        try
        {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentManager.popBackStack();
            fragmentTransaction.commit();
        }
        catch (IllegalStateException e)
        {
        }
        catch (IllegalArgumentException e)
        {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // A repeat count of 0 reacts only to the first press, not to auto-repeat while the key
            // is held.
            if (event.getRepeatCount() == 0)
            {

                // Each check guards the next: with no manager, no fragment in the container, or an
                // untagged fragment, the press falls through to the default handling.
                if (fragmentManager != null && fragmentManager.findFragmentById(R.id.mainFragment) != null && fragmentManager.findFragmentById(R.id.mainFragment).getTag() != null)
                {
                    // Any fragment whose tag equals Constants.singleGameMode must be a
                    // GameFragment, or the cast below throws ClassCastException. Returning true
                    // consumes the key.
                    if (fragmentManager.findFragmentById(R.id.mainFragment).getTag().equals(Constants.singleGameMode))
                    {
                        ((GameFragment)fragmentManager.findFragmentById(R.id.mainFragment)).leaveGame();
                        return true;
                    }
                }
            }
        }

        // Other keys and unmatched back presses get the superclass's default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void purchaseRemoveAd()
    {
        productManager.purchase(removeAdProduct);
    }


    @Override
    public String storeID()
    {
        // Package name of the Play Store app, returned to the product listener.
        return "com.android.vending";
    }

    @Override
    public void onInAppError(InAppError error)
    {
        // Any billing error still refreshes ads, with adsRemoved left unchanged.
        refreshAds();
    }

    @Override
    public void onInAppAvailable(Collection<InAppProduct> products)
    {
        refreshAds();
    }

    @Override
    public void onInAppUnavailable(Collection<InAppProduct> products)
    {
        // An empty collection leaves ads untouched; one or more unavailable products refresh them.
        if (products.size()> 0){
            refreshAds();
        }
    }

    @Override
    public void onInAppPremium(InAppPurchase purchase, InAppProduct product)
    {
        Log.d(TAG, "Premium " + product.sku());
        // Reference comparison: only the removeAdProduct instance handed to ProductManager
        // matches.
        if (product == removeAdProduct)
        {
            // CANCELED and REFUNDED clear the flag and PURCHASED sets it; any other state keeps
            // the current value, which is still saved and applied below.
            switch (purchase.getPurchaseState())
            {
                case CANCELED:
                case REFUNDED:
                    Log.d(TAG, "Canceled/Refunded : " + product.sku());
                    adsRemoved = false;
                    break;
                case PURCHASED:
                    Log.d(TAG, "Purchased : " + product.sku());
                    adsRemoved = true;
                    break;
                default:
                    break;
            }

            AppSettings.setInAppPurchased(this, adsRemoved);
            // Only true removes the banner; false leaves whatever banner exists as it is rather
            // than showing one.
            hideBanner(adsRemoved);
        }
    }

    private void hideBanner(boolean hide){
        if (hide){
            adManager.removeBanner(this);
        }
    }

    public void showInterstitial(){
        // When ads are removed nothing is shown, but a load is still requested below.
        if (!adsRemoved){
            Log.i(TAG, "asowing interstiial");
            adManager.showInterstitial(this, interstitialPlacement);
        }
        else{
            Log.i(TAG, "ads are removed");
        }
        // Preloads the next interstitial after each show attempt, so one can be ready for the next
        // call.
        loadInterstitial();
    }

    public void loadInterstitial(){
        adManager.loadInterstitial(this, interstitialPlacement);
    }

    @Override
    public void onInAppSubscription(InAppPurchase purchase, InAppProduct product)
    {

    }

    @Override
    public void onInAppConsumable(InAppPurchase purchase, InAppProduct product)
    {
    }

    @Override
    public BannerConfig config()
    {
        // A new config is built on each call; the banner goes into the view with id menu_ad.
        return new BannerConfig()
        {
            @Override
            public int viewRes()
            {
                return R.id.menu_ad;
            }

            @Override
            public int gravity()
            {
                return 0;
            }
        };
    }

    @Override
    public AdLoadingView loadingView()
    {
        return new AdLoadingView()
        {
            @Override
            public void show()
            {
                // Passes the platform FragmentManager from getFragmentManager, not the support
                // manager held in fragmentManager, with an empty tag.
                loadingDialog.show(getFragmentManager(), "");
            }

            @Override
            public void hide()
            {
                // The one LoadingDialog built in onCreate is reused for every show and hide.
                loadingDialog.dismiss();
            }
        };
    }

    /**
     * Returns if the call to allow the banner to be displayed.
     * @return true, if the call allows the banner to be displayed.
     */
    @Override
    public boolean allowBanner()
    {
        Log.i("Ads", "allow Banner: " + !adsRemoved);
        // Banner, interstitial and news permission all come down to this same flag.
        return !adsRemoved;
    }


    @Override
    public boolean allowInterstitial()
    {
        return !adsRemoved;
    }

    @Override
    public void onError(ErrorCode errorCode)
    {
        Log.d(TAG, "Admanager Callback Error: " + errorCode);
    }

    private void refreshAds(){
        // The banner is shown first, then news is requested once the app has started more than 3
        // times, then an interstitial is preloaded. For example, on the fourth start getStartCount
        // is 4 and news is fetched, while on the third it is skipped. An IllegalArgumentException
        // from the news request is only printed, so the preload still runs.
        adManager.showBanner(this);
        try
        {
            if (getStartCount() > 3)
            {
                news.getNewsData(this, Market.GOOGLE, this);
            }
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        loadInterstitial();
    };

    public boolean isPlayServicesAvailable(Context context)
    {
        // 0 means the services are available
        return c.a().a(context) == 0;
    }

    @Override
    public boolean allowNews()
    {
        return !adsRemoved;
    }

    @Override
    public void onNewsData(News.NewsData data)
    {
        // One news dialog at a time: news that arrives while a dialog is open is dropped, and the
        // dismiss listener clears the field so later news can show.
        if (newsDialog == null)
        {
            newsDialog = NewsDialog.forNewsBoxAndData(this, news, data, this);
            newsDialog.show();
            newsDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    newsDialog = null;
                }
            });
        }
    }

    @Override
    public void onError(News.NewsError error)
    {
    }

    @Override
    public void onInternalID(News.InternalID id)
    {
    }

    @Override
    public void onTokenReady(String token, int version)
    {
        Log.e("REGID", token);
        try{
            // The token is sent only when stored credentials exist, and a NullPointerException
            // along the way is swallowed, so no upload happens and nothing is reported.
            if (UserStore.getInstance().getCredentials() != null){
                // The version is sent as text, so 3 becomes "3".
                GameRequest.start(GameRequest.setPushTokenRequest(UserStore.getInstance().getCredentials(), token, "" + version), null, null);
            }
        }catch (NullPointerException e){
            //do nothing
        }
    }

    /**
     * Shows the rating if wanted by the user. This will only display, if the
     * app has not been rated yet and the user has started the app more than
     * five times.
     *
     * @return true, if rating dialog has been shown
     */
    public boolean showRatingIfNeeded()
    {
        boolean shown = false;
        if (!rating.isRated(this))
        {
            // More than five means the sixth start at the earliest, with starts counted per
            // onCreate.
            if (getStartCount() > 5)
            {
                RatingDialog.forRating(this, rating).show();
                shown = true;
            }
        }
        return shown;
    }
}
