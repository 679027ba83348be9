/*
 * Adapts SkuDetails to InAppDetails by forwarding title, price and description unchanged, so
 * nothing is formatted or cached here.
 */
package de.torvivex.iab;

import de.torvivex.iab.util.SkuDetails;
import de.torvivex.inapp.InAppDetails;

/**
 * Implementation of {@link InAppDetails} wrapping GooglePlay's {@link SkuDetails} class.
 */
public class GoogleDetails implements InAppDetails {
	private SkuDetails details;

	public GoogleDetails(SkuDetails skuDetails) {
		details = skuDetails;
	}

	@Override
	public String title() {
		return details.getTitle();
	}

	@Override
	public String price() {
		return details.getPrice();
	}

	@Override
	public String description() {
		return details.getDescription();
	}
}
