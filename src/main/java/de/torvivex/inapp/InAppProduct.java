/*
 * Describes one purchasable store item. SKU and type are fixed, and price and title arrive later
 * through update. A successful purchase is attached with setPurchase so that isPurchased and
 * getPurchase can report it. ProductManager looks products up by sku() and decides what to do
 * after a purchase by switching on type().
 */
package de.torvivex.inapp;

/** InAppProduct Interface
 */
public interface InAppProduct {
    /** The Product Type.
     */
    public enum ProductType {
        /**
         * ProductManager consumes CONSUMABLE purchases and reports NONCONSUMABLE ones as premium;
         * SUBSCRIPTION purchases are only stored on the product.
         */
        CONSUMABLE,
        NONCONSUMABLE,
        SUBSCRIPTION;
    }

    /** The Product SKU ID.
     *
     * @return Product SKU ID
     */
    public String sku();

    /** The Product Price.
     *
     * @return Product Price
     */
    public String price();

    /** The Product Titel.
     *
     * @return Prdouct Titel
     */
    public String title();

    /** The Product Type.
     *
     * @return The Product Type.
     */
    public ProductType type();

    /** Update/Set additional Parameters.
     *
     * @param title The product Title
     * @param price The product Price
     * @param description The product description
     */
    void update(String title, String price, String description);

    /** Is the product purchased.
     *
     * @return Valid Product true/false
     */
    boolean isPurchased();

    /** Sets the Successful purchases.
     *
     * @param inAppPurchase The Successful Purchase.
     */
    void setPurchase(InAppPurchase<?> inAppPurchase);

    /** Get Successful purchase details.
     *
     * @return Valid Purchase or Null
     */
    InAppPurchase<?> getPurchase();
}
