/*
 * Parses one product JSON string at construction into read-only fields. productId is required and
 * throws JSONException when absent, while price, title and description fall back to empty strings.
 */
package de.torvivex.iab.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details of an in-app product, read from the billing service's JSON.
 */
public class SkuDetails {
	private String sku;
	private String price;
	private String title;
	private String description;

	public SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		sku = o.getString("productId");
		price = o.optString("price");
		title = o.optString("title");
		description = o.optString("description");
	}

	public String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
