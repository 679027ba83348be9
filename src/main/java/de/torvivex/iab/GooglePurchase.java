/*
 * Adapts an IabHelper Purchase to the InAppPurchase interface, mapping state, dates, order id and
 * SKU onto the wrapped object.
 */
package de.torvivex.iab;

import android.util.Log;

import de.torvivex.iab.util.Purchase;
import de.torvivex.inapp.InAppPurchase;

import java.util.Date;

/**
 * Implementation of {@link InAppPurchase} wrapping GooglePlay's {@link Purchase} class.
 */
public class GooglePurchase implements InAppPurchase<Purchase> {
	private Purchase purchase;
	
	public GooglePurchase(Purchase m) {
		purchase = m;
	}

	@Override
	public Purchase purchase() {
		return purchase;
	}

	@Override
	public boolean verifyDeveloperPayload(String key) {
		Log.d("PAYLOAD", key + "/" + purchase().getDeveloperPayload());
		// The key must not be null, because equals is called on it. The match must be exact.
		return key.equals(purchase().getDeveloperPayload());
	}

	@Override
	public InAppPurchase.InAppPurchaseState getPurchaseState() {
		// The integer state is used as an ordinal index. For example, 0 selects the first
		// InAppPurchaseState constant and 1 the second. A state outside the enum's range throws.
		return InAppPurchase.InAppPurchaseState.values()[purchase
                .getPurchaseState()];
	}

	@Override
	public Date getPurchaseDate() {
		return new Date(purchase().getPurchaseTime());
	}

	@Override
	public boolean isCancelled() {
		// A purchase state of 1 counts as cancelled.
		return purchase().getPurchaseState() ==  1;
	}

	@Override
	public Date getCancelDate() {
		// This is always the epoch, because no cancel time is read from the purchase.
		return new Date(0);
	}

	@Override
	public String getPurchaseID() {
		return purchase().getOrderId();
	}

	@Override
	public String getSKU() {
		return purchase().getSku();
	}

}
