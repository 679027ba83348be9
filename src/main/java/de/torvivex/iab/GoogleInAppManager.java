/*
 * Drives Google Play billing through IabHelper and reports every outcome to one InAppListener.
 * setup() must succeed before a purchase can start. On success it reports a user, then onSetup,
 * then queries the inventory. Inventory queries, purchases and consumes share the action flag, so
 * only one runs at a time. Each finished listener clears that flag. Failures reach the listener's
 * onError through reportError. Activity results must be passed to handleResult so that the
 * purchase flow can complete.
 */
package de.torvivex.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.torvivex.iab.util.IabHelper;
import de.torvivex.iab.util.IabResult;
import de.torvivex.iab.util.Inventory;
import de.torvivex.iab.util.Purchase;
import de.torvivex.inapp.InAppListener;
import de.torvivex.inapp.InAppManager;
import de.torvivex.inapp.InAppProduct;
import de.torvivex.inapp.InAppPurchase;
import de.torvivex.inapp.InAppUser;
import de.torvivex.inapp.errors.GoogleError;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app Manager to handle Google Play in-app purchases.<br>
 * This class needs the Google Play library to work correctly.
 */
public class GoogleInAppManager implements InAppManager {
	private static final String TAG = GoogleInAppManager.class.getName();
	
	/**The default Android marketplace id*/
	public static final String MARKETPLACE = "com.android.vending";
	
	/**
	 * IabHelper matches activity results forwarded by handleResult against this request code.
	 */
	private static final int RC_REQUEST = 10001; // arbitrary code
	
	private IabHelper helper;
	private Context ctx;

	/**
	 * True while a query, purchase or consume is in flight. Each finished listener resets it
	 * before checking the result.
	 */
	private boolean action;
	/**
	 * Set only after a successful setup. Nothing in this class resets it.
	 */
	private boolean setup;
	
	private InAppListener listener;
	/**
	 * Holds the last successful inventory. It is replayed when an inventory is requested while
	 * another action is running.
	 */
	private GoogleInventory recentInventory;
	
    private IabHelper.OnIabSetupFinishedListener setupFinishedListener = new IabHelper.OnIabSetupFinishedListener() {
        /** Called when setup is finished*/
    	@Override
		public void onIabSetupFinished(IabResult result) {
			// On failure, setup stays false, so a later setup() calls startSetup again.
			if(!reportError(result)) {
				setup = true;
				setupFinished();
			} 
			
		}
    };
	
    private IabHelper.QueryInventoryFinishedListener inventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {	
			// The flag is cleared before the error check, so a failed query does not block later
			// actions.
			action = false;
			if(inv == null || reportError(result))
				return;
			else {
				recentInventory = new GoogleInventory(inv);
				if(listener != null)
					listener.onInventory(recentInventory);
			}
		}
	};
	
	private IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			action = false;
			// On a null purchase or an error, nothing reaches onPurchased. The purchase is
			// delivered only when the listener accepts its developer payload.
			if(purchase == null || reportError(result))
				return;
			else {
				GooglePurchase gp = new GooglePurchase(purchase);
				if(listener != null && listener.verifyDeveloperPayload(gp)) 
					listener.onPurchased(gp); 
			}
		}
	};
	
	private IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {		
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			action = false;
			if(purchase == null || reportError(result))
				return;
			else {
				GooglePurchase gp = new GooglePurchase(purchase);
				// Consumption is reported only when the listener verifies the payload.
				if(listener != null && listener.verifyDeveloperPayload(gp)) 
					listener.onConsumed(gp);
			}
		}
	};	
	
	public GoogleInAppManager(Context context, String publicKey) {
		helper = new IabHelper(context, publicKey);
		ctx = context;
		action = false;
		setup = false;
	}
	
	@Override
	public void setInAppListener(InAppListener listener) {
		this.listener = listener;
	}	
	
	@Override
	public String marketPlaceID() {
		return MARKETPLACE;
	}
	
	private boolean reportError(IabResult result) {
		// Once destroy has nulled the helper, even a successful result is treated as an error and
		// passed on with its own code and message.
		if (!result.isSuccess() || helper == null) {
			if(listener != null) {
				listener.onError(new GoogleError(result.getResponse(), result.getMessage()));
			}
			return true;
		}	
		return false;
	}
	
    @Override
    public void destroy() {
    	Log.e(TAG, "DESTROY");
    	if(helper != null)
    		helper.dispose();
    	
    	// After this, handleResult returns false and reportError treats every result as an error.
    	helper = null;
    	ctx = null;
    	listener = null;
    }
    
    @Override
	public boolean handleResult(int requestCode, int resultCode, Intent data) {
    	if(helper == null)
    		return false;
    	return helper.handleActivityResult(requestCode, resultCode, data);
	}
    
    /**
     * This method is called when setup is finished, or on {@link #setup()} when already set up.
     */
    private void setupFinished() {
		if(listener != null) {
			// The reported user id is always the string "0".
			listener.onUser(new InAppUser(String.valueOf(0)));
			listener.onSetup();
		}
		// Setup completion always goes on to request the inventory.
		queryInventoryIntern();			
    }
    
    @Override
	public boolean handles(String marketplaceId) {
		return marketplaceId != null && marketplaceId.equals(marketPlaceID());
	}
    
	@Override
	public void setup() {
    	Log.e(TAG, "SETUP");
    	
    	// Repeated setup calls do not restart the helper. They replay setupFinished, which reports
    	// the user again and triggers another inventory query.
    	if(!setup)
    		helper.startSetup(setupFinishedListener);
    	else
    		setupFinished();
	}
	
	
	private void queryInventoryIntern() {
		if(!action) {
			action = true;
			// The SKU set from the listener is copied into a list. The true argument makes
			// IabHelper fetch SKU details as well as purchases.
			List<String> sku = new ArrayList<String>(listener.skus());
			helper.queryInventoryAsync(true, sku, inventoryFinishedListener);
		} else if(recentInventory != null && listener != null) {
			listener.onInventory(recentInventory);
		}
	}
	
	@Override
	public void inventory() {
    	Log.e(TAG, "INVENTORY");
    	queryInventoryIntern();
	}

	@Override
	public void purchase(InAppProduct sku) {
    	Log.e(TAG, "PURCHASE " + sku.sku());
		
    	if(!setup) {
    		// Code -1000 marks errors raised locally rather than by Play.
    		reportError(new IabResult(-1000, "IabHelper not set up."));
    	} else if(!action) {		
			action = true;
			// The context must be an Activity for this cast to work. The package name is passed as
			// the developer payload, which verifyDeveloperPayload later compares.
			helper.launchPurchaseFlow((Activity) ctx, sku.sku(), RC_REQUEST, purchaseFinishedListener, ctx.getPackageName());
		} else {
    		reportError(new IabResult(-1000, "Already running action."));
		}			
	}

	@Override
	public void consume(InAppPurchase purchase) {
    	Log.e(TAG, "CONSUME " + purchase.getSKU());
		
		// A consume call made while another action is running is silently ignored. The purchase
		// must be a GooglePurchase for the cast to succeed.
		if(!action) {
			action = true;
			helper.consumeAsync(((GooglePurchase)purchase).purchase(), consumeFinishedListener);
		}		
	}
	
}
