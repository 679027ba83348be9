/*
 * Base product that fixes the SKU and type at construction and leaves title and price null until
 * update supplies store details. update assigns both and then hands the description to the
 * subclass through onAdditionalData. A stored purchase makes isPurchased true, and setting null
 * clears it again.
 */
package de.torvivex.inapp.products;

import android.util.Log;

import de.torvivex.inapp.InAppProduct;
import de.torvivex.inapp.InAppPurchase;

/** The most basic Product.
 *
 */
public abstract class AbsProduct implements InAppProduct {
    /** The Product SKU.
     */
    private String sku;

    /**
     * The Product Price.
     */
    private String price;

    /**
     * The Product Title.
     */
    private String title;

    /** The Product Type.
     */
    private ProductType productType;

    /** The Successful purchase.
     */
    private InAppPurchase<?> purchase;

    /** Non-Default Constructor.
     *
     * @param sku The Sku.
     * @param productType The Product Type.
     */
    public AbsProduct(String sku, ProductType productType) {
        // No setter exists, so the SKU and type stay as given here.
        this.sku = sku;
        this.productType = productType;
    }

    @Override
    public String sku() {
        return sku;
    }

    @Override
    public String price() {
        return price;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public ProductType type() {
        return productType;
    }

    @Override
    public void update(String title, String price, String description) {
        Log.i("Updating Product", title + "/" + price);
        this.title = title;
        this.price = price;
        // Runs after title and price are assigned, so a subclass already sees the new values.
        onAdditionalData(description);
    }

    @Override
    public boolean isPurchased() {
        // True for any stored purchase object, whatever that purchase's own state.
        return (purchase != null);
    }

    @Override
    public void setPurchase(InAppPurchase<?> inAppPurchase) {
        purchase = inAppPurchase;
    }

    @Override
    public InAppPurchase<?> getPurchase() {
        return purchase;
    }

    /** Additional data from the description field.
     *
     * @param description The additional inApp Data.
     */
    public abstract void onAdditionalData(String description);

}
