/*
 * Wraps the in-app billing service for one app: startSetup connects and, only on success, stores
 * the service that the query, purchase and consume calls then use. Inventory queries and consumes
 * run on fresh worker threads and post their results back through a main-looper Handler, while
 * setup runs on that Handler itself. A purchase is split across two calls: launchPurchaseFlow
 * remembers the request code and listener, and handleActivityResult matches them, verifies the
 * signature and reports once. dispose raises a flag that every delivery checks, so results
 * arriving later are dropped.
 */
package de.torvivex.iab.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Talks to the Play Store in-app billing service (API version 3) for in-app products: setup,
 * inventory, purchase flow and consume. All listeners are called on the main thread.
 * <br>
 * Every purchase the service reports must carry a signature that verifies against the app's
 * public key; a purchase that does not verify is never handed out. The developer payload is
 * checked by the callers.
 */
public class IabHelper {
	private static final String TAG = IabHelper.class.getName();

	/** Billing response code: success */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;

	// The helper's own result codes
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	/**
	 * All helper codes are negative, so IabResult.isSuccess is false for each and they never equal
	 * the service's OK code of 0.
	 */
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";

	// Keys of the billing service's bundles and intents
	private static final String RESPONSE_CODE = "RESPONSE_CODE";
	private static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
	private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	private static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
	private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	private static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		/** purchase is null unless the result is a success */
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private Context context;
	private String packageName;
	private String signatureBase64;
	/**
	 * Null until a setup succeeds and again after dispose; the async calls copy it before starting
	 * their thread.
	 */
	private IInAppBillingService service;
	/**
	 * Bound to the main looper, so posted setup work and all asynchronous results run on the main
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Checked on the main thread right before each listener call; once true, pending results are
	 * dropped.
	 */
	private boolean disposed = false;

	/** request code and listener of the purchase flow waiting for its activity result */
	private int requestCode;
	/**
	 * Non-null only while a purchase flow waits; handleActivityResult clears it before reporting,
	 * so each flow is reported once.
	 */
	private OnIabPurchaseFinishedListener purchaseListener;

	/**
	 * @param base64PublicKey
	 *            the app's license key (Base64 X.509 RSA public key) that purchase signatures
	 *            are verified with
	 */
	public IabHelper(Context context, String base64PublicKey) {
		this.context = context.getApplicationContext();
		this.packageName = context.getPackageName();
		this.signatureBase64 = base64PublicKey;
	}

	/**
	 * Connects to the billing service and checks that in-app billing is supported. May be called
	 * again after a failed setup.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		// Posting makes setup asynchronous even when called on the main thread: the listener runs
		// after startSetup returns.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Covers a dispose between the post and its run; the listener is then never
				// called.
				if (disposed)
					return;
				IabResult result;
				try {
					IInAppBillingService billing = new InAppBillingService(context);
					int response = billing.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
					if (response == BILLING_RESPONSE_RESULT_OK) {
						// Stored only when billing is supported; an unsupported or failing setup
						// leaves the field as it was.
						service = billing;
						result = new IabResult(response, "Setup successful.");
					} else {
						result = new IabResult(response, "In-app billing not supported.");
					}
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
				}
				listener.onIabSetupFinished(result);
			}
		});
	}

	/**
	 * Queries the owned purchases and, if querySkuDetails, the details of the owned and the given
	 * products on a worker thread. The inventory is null unless the result is a success.
	 */
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		// Read once on the calling thread so the worker keeps this reference even if dispose
		// clears the field meanwhile.
		final IInAppBillingService billing = service;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Inventory inv = new Inventory();
				int response;
				try {
					response = queryPurchases(billing, inv);
					// Details are queried only after purchases succeed, because querySkuDetails
					// also asks for every owned SKU found there.
					if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails) {
						response = querySkuDetails(billing, inv, moreSkus);
					}
				} catch (RemoteException e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				} catch (JSONException e) {
					response = IABHELPER_BAD_RESPONSE;
				}
				final IabResult result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
						? "Inventory refresh successful." : "Error refreshing inventory.");
				// A partial inventory is never passed on: on any failure the listener gets null.
				final Inventory answer = result.isSuccess() ? inv : null;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!disposed)
							listener.onQueryInventoryFinished(result, answer);
					}
				});
			}
		}).start();
	}

	/**
	 * Adds the owned purchases whose signature verifies to inv; the others are left out.
	 */
	private int queryPurchases(IInAppBillingService billing, Inventory inv) throws RemoteException, JSONException {
		// The continuation token argument is null and the call is made once, so only the first
		// batch the service returns is read.
		Bundle owned = billing.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP, null);
		// A bundle without RESPONSE_CODE counts as success, because the default passed here is OK.
		int response = owned.getInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		if (response != BILLING_RESPONSE_RESULT_OK)
			return response;

		ArrayList<String> dataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
		ArrayList<String> signatureList = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
		// All three lists must be present; the item list is only checked, and the loop reads data
		// and signatures by shared index.
		if (owned.getStringArrayList(RESPONSE_INAPP_ITEM_LIST) == null || dataList == null || signatureList == null)
			return IABHELPER_BAD_RESPONSE;

		// Example: two entries where only the second verifies yield an inventory with one purchase
		// and an OK result, not an error.
		for (int i = 0; i < dataList.size(); i++) {
			if (verifyPurchase(signatureBase64, dataList.get(i), signatureList.get(i))) {
				inv.addPurchase(new Purchase(dataList.get(i)));
			} else {
				Log.w(TAG, "Purchase signature verification FAILED, not adding item: " + dataList.get(i));
			}
		}
		return BILLING_RESPONSE_RESULT_OK;
	}

	/**
	 * Adds the details of the owned products and of moreSkus to inv.
	 */
	private int querySkuDetails(IInAppBillingService billing, Inventory inv, List<String> moreSkus)
			throws RemoteException, JSONException {
		// LinkedHashSet drops duplicates but keeps order: owned [a] plus moreSkus [a, b] queries
		// [a, b].
		Set<String> skus = new LinkedHashSet<String>(inv.getAllOwnedSkus());
		if (moreSkus != null)
			skus.addAll(moreSkus);
		// With nothing to ask for, no service call is made and the inventory gets no details.
		if (skus.isEmpty())
			return BILLING_RESPONSE_RESULT_OK;

		Bundle query = new Bundle();
		query.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, new ArrayList<String>(skus));
		Bundle details = billing.getSkuDetails(API_VERSION, packageName, ITEM_TYPE_INAPP, query);
		ArrayList<String> detailsList = details.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST);
		// When the list is missing, the bundle's nonzero code is returned if it has one, otherwise
		// IABHELPER_BAD_RESPONSE, since a claimed OK without a list is not usable.
		if (detailsList == null) {
			int response = details.getInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
			return response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE;
		}
		for (String json : detailsList) {
			inv.addSkuDetails(new SkuDetails(json));
		}
		return BILLING_RESPONSE_RESULT_OK;
	}

	/**
	 * Starts the store's purchase screen for sku. Its result comes back through the activity's
	 * onActivityResult, which must hand it to {@link #handleActivityResult}.
	 * 
	 * @param extraData
	 *            developer payload, returned in the purchase
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		try {
			Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, packageName, sku, ITEM_TYPE_INAPP, extraData);
			int response = buyIntentBundle.getInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				// On a refused buy intent the listener is called right away, on the caller's
				// thread, and no flow is recorded.
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
			// Recorded before the screen starts so the later activity result can be matched; a
			// second launch before that result overwrites both.
			this.requestCode = requestCode;
			purchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			// Cleared so a stray result with this request code is not reported after the failure
			// already was.
			purchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		} catch (RemoteException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
		}
	}

	/**
	 * Ends the purchase flow with the purchase screen's result. The purchase is handed out only
	 * if the screen reports success and its signature verifies.
	 * 
	 * @return false if the result does not belong to a purchase flow of this helper
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false lets the activity handle results that are not this helper's, such as
		// other request codes.
		if (purchaseListener == null || requestCode != this.requestCode)
			return false;
		OnIabPurchaseFinishedListener listener = purchaseListener;
		// Cleared first, so a purchase launched from within the listener keeps its own record and
		// a repeated result returns false.
		purchaseListener = null;

		IabResult result;
		Purchase purchase = null;
		// Cancellation is checked before the generic case, so RESULT_CANCELED maps to
		// IABHELPER_USER_CANCELLED even when data is null.
		if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
		} else if (resultCode != Activity.RESULT_OK || data == null) {
			result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
		} else {
			int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
			String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
			String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				result = new IabResult(response, "Problem purchasing item.");
			} else if (!verifyPurchase(signatureBase64, purchaseData, dataSignature)) {
				result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed.");
			} else {
				try {
					purchase = new Purchase(purchaseData);
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
				} catch (JSONException e) {
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
				}
			}
		}
		// After dispose the result is dropped but true is still returned, so the activity treats
		// it as handled.
		if (!disposed)
			listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	/**
	 * Consumes the purchase on a worker thread.
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		final IInAppBillingService billing = service;
		new Thread(new Runnable() {
			@Override
			public void run() {
				IabResult result;
				try {
					int response = billing.consumePurchase(API_VERSION, packageName, purchase.getToken());
					result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Consumed " : "Error consuming ")
							+ purchase.getSku());
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming " + purchase.getSku());
				}
				final IabResult consumeResult = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!disposed)
							listener.onConsumeFinished(purchase, consumeResult);
					}
				});
			}
		}).start();
	}

	/**
	 * Disconnects; no listener is called afterwards.
	 */
	public void dispose() {
		// The flag is what stops deliveries; nulling service affects only calls started later,
		// since running workers hold their own copy.
		disposed = true;
		service = null;
		purchaseListener = null;
		context = null;
	}

	/**
	 * Verifies signedData against signature (Base64, SHA1withRSA) with the public key. Missing
	 * data, an empty key or an empty signature cannot be verified and are rejected.
	 */
	private static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
			Log.e(TAG, "Purchase verification failed: missing data.");
			return false;
		}
		try {
			// The key is decoded and parsed on every call; a malformed key ends in the catch
			// blocks below and a false result.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// getBytes uses the platform default charset to turn the JSON into the signed bytes.
			sig.update(signedData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (GeneralSecurityException e) {
			Log.e(TAG, "Purchase verification failed: " + e);
		} catch (IllegalArgumentException e) {
			// not Base64
			Log.e(TAG, "Purchase verification failed: " + e);
		}
		// Reached only through an exception, so any parsing or crypto error counts as not
		// verified.
		return false;
	}
}
