/*
 * Adapts an IabHelper Inventory to the InAppInventory interface. Each lookup reads the wrapped
 * inventory afresh and wraps the result in a GooglePurchase or GoogleDetails.
 */
package de.torvivex.iab;

import android.util.Log;

import de.torvivex.iab.util.Inventory;
import de.torvivex.iab.util.Purchase;
import de.torvivex.inapp.InAppDetails;
import de.torvivex.inapp.InAppInventory;
import de.torvivex.inapp.InAppPurchase;

import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of {@link InAppInventory} wrapping GooglePlay's {@link Inventory} class.
 */
public class GoogleInventory implements InAppInventory<Inventory> {
	private Inventory inv;

	public GoogleInventory(Inventory userInv) {
		inv = userInv;
	}
	
	@Override
	public Inventory inventory() {
		return inv;
	}
	
	@Override
	public boolean hasSKU(String sku) {
		// This is true when details were fetched for the SKU, not when the SKU is owned.
		return inventory().hasDetails(sku);
	}

	@Override
	public InAppPurchase getPurchase(String sku) {
		Purchase p = inventory().getPurchase(sku);
		// Whatever getPurchase returns is wrapped without any check.
		return new GooglePurchase(p);
	}

	@Override
	public InAppDetails getDetails(String sku) {
		return new GoogleDetails(inventory().getSkuDetails(sku));
	}

	@Override
	public Set<String> getAvailableSKUs() {
		Log.e("OwnedSKU", ""+inventory().getAllOwnedSkus().size());
		// The available set is the owned SKUs, copied into a new HashSet on each call.
		return new HashSet<String>(inventory().getAllOwnedSkus());
	}

	@Override
	public Set<String> getUnavailableSKUs() {
		// Always returns a new empty set.
		return new HashSet<String>();
	}
}
