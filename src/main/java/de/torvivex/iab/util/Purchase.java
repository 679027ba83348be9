/*
 * Parses one purchase JSON string into fixed fields at construction, and the getters only return
 * them. productId is required, so a missing one throws JSONException. Every other field is
 * optional and falls back to org.json's defaults, an empty string or 0.
 */
package de.torvivex.iab.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase, read from the billing service's purchase JSON. Only purchases whose
 * signature has been verified are built (see {@link IabHelper}).
 */
public class Purchase {
	private String orderId;
	private String sku;
	private long purchaseTime;
	private int purchaseState;
	private String developerPayload;
	private String token;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		orderId = o.optString("orderId");
		sku = o.getString("productId");
		purchaseTime = o.optLong("purchaseTime");
		// A missing purchaseState reads as 0, the first state in the getter's list.
		purchaseState = o.optInt("purchaseState");
		developerPayload = o.optString("developerPayload");
		token = o.optString("purchaseToken");
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	/** @return 0 purchased, 1 canceled, 2 refunded */
	public int getPurchaseState() {
		return purchaseState;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}
}
