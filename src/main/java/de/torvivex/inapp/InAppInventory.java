package de.torvivex.inapp;

import java.util.Set;

/** The products and purchases known to the connected store.
 *
 * @param <T> The store's own inventory type.
 */
public interface InAppInventory<T> {
    /** The store's own inventory.
     *
     * @return The wrapped inventory
     */
    T inventory();

    /** Does the store know the product.
     *
     * @param sku The Product SKU ID.
     * @return True if details exist for it
     */
    boolean hasSKU(String sku);

    /** The purchase of a product.
     *
     * @param sku The Product SKU ID.
     * @return The purchase, wrapping null if the product is not owned
     */
    InAppPurchase getPurchase(String sku);

    /** The store's details of a product.
     *
     * @param sku The Product SKU ID.
     * @return The details
     */
    InAppDetails getDetails(String sku);

    /** The owned Product SKU IDs.
     */
    Set<String> getAvailableSKUs();

    /** The Product SKU IDs no longer available.
     */
    Set<String> getUnavailableSKUs();
}
