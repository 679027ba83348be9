/*
 * Holds product details and owned purchases in two maps keyed by SKU. Same-package code builds and
 * fills it through the package-private constructor and adders. Callers read it by SKU through the
 * public getters.
 */
package de.torvivex.iab.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product details and owned (verified) purchases, as queried by
 * {@link IabHelper#queryInventoryAsync}.
 */
public class Inventory {
	private Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
	private Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

	Inventory() {
	}

	public boolean hasDetails(String sku) {
		return skuMap.containsKey(sku);
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}

	/** @return the purchase of sku, or null if it is not owned */
	public Purchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}

	public List<String> getAllOwnedSkus() {
		// A fresh copy on each call; its order is unspecified.
		return new ArrayList<String>(purchaseMap.keySet());
	}

	void addSkuDetails(SkuDetails details) {
		skuMap.put(details.getSku(), details);
	}

	void addPurchase(Purchase purchase) {
		purchaseMap.put(purchase.getSku(), purchase);
	}
}
