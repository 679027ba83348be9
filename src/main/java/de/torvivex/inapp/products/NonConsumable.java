/*
 * A product of type NONCONSUMABLE for a given SKU; extra description data is ignored.
 */
package de.torvivex.inapp.products;

/** A product bought once and kept, e.g. removing ads.
 *
 */
public class NonConsumable extends AbsProduct {

    public NonConsumable(String sku) {
        super(sku, ProductType.NONCONSUMABLE);
    }

    @Override
    public void onAdditionalData(String description) {
    }
}
