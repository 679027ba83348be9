/*
 * Plain stand-in for the Play Store app's in-app billing service (API version 3), which cannot be
 * had. It answers in-process and UNPAID: billing is supported, SKU details come back for the asked
 * SKUs, nothing is owned, and the purchase screen (BuyActivity) ends the flow with RESULT_CANCELED
 * (user cancelled).
 *
 * Only a test's own call to setPaid(true) changes that: then the purchase screen returns a purchase
 * of the SKU with the developer payload it was given, and getPurchases lists it. The stand-in signs
 * nothing: every purchase it returns has an empty signature.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class InAppBillingService implements IInAppBillingService {

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    static final String EXTRA_PACKAGE_NAME = "packageName";
    static final String EXTRA_SKU = "sku";
    static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";

    private static boolean paid = false;
    /** purchases made while paid: SKU -> purchase data (JSON) */
    private static final Map<String, String> owned = new LinkedHashMap<String, String>();

    private final Context context;

    public InAppBillingService(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * TEST ONLY. true: purchases go through (unsigned); false (the default): unpaid again, and the
     * purchases made so far are forgotten.
     */
    public static synchronized void setPaid(boolean paid) {
        InAppBillingService.paid = paid;
        if (!paid) {
            owned.clear();
        }
    }

    static synchronized boolean isPaid() {
        return paid;
    }

    /** Records a purchase made on the purchase screen while paid; returns its purchase data. */
    static synchronized String addPurchase(String packageName, String sku, String developerPayload) {
        long now = System.currentTimeMillis();
        JSONObject o = new JSONObject();
        try {
            o.put("orderId", "standin." + now);
            o.put("packageName", packageName);
            o.put("productId", sku);
            o.put("purchaseTime", now);
            o.put("purchaseState", 0);
            o.put("developerPayload", developerPayload);
            o.put("purchaseToken", UUID.randomUUID().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String data = o.toString();
        owned.put(sku, data);
        return data;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Always 0 here, whatever the API version or item type, whereas the Play Store answers a
        // non-zero code for a version or type it does not support.
        return BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            JSONObject o = new JSONObject();
            try {
                o.put("productId", sku);
                o.put("type", type);
                // Every SKU here costs 0.00 and uses the SKU as its title. The Play Store returns
                // the configured price, currency and title, and leaves out SKUs it does not know.
                o.put("price", "0.00");
                o.put("title", sku);
                o.put("description", "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            details.add(o.toString());
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent intent = new Intent(context, BuyActivity.class);
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        intent.putExtra(EXTRA_SKU, sku);
        intent.putExtra(EXTRA_DEVELOPER_PAYLOAD, developerPayload);
        Bundle answer = new Bundle();
        // Always OK here, even for a SKU already owned, for which the Play Store answers 7
        // (ITEM_ALREADY_OWNED).
        answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        answer.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> signatures = new ArrayList<String>();
        for (int i = 0; i < owned.size(); i++) {
            signatures.add("");
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned.keySet()));
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Iterator<String> it = owned.values().iterator(); it.hasNext();) {
            try {
                if (new JSONObject(it.next()).getString("purchaseToken").equals(purchaseToken)) {
                    it.remove();
                    return BILLING_RESPONSE_RESULT_OK;
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
    }
}
