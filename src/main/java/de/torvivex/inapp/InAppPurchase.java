/*
 * Store-independent view of one purchase, where T is the store's own purchase type: state, dates,
 * ids and a payload check. The nested enum lists the states in the store's numeric order.
 */
package de.torvivex.inapp;

import java.util.Date;

/** A purchase of the connected store.
 *
 * @param <T> The store's own purchase type.
 */
public interface InAppPurchase<T> {
    /** The Purchase State; the order follows the store's numeric states 0, 1, 2.
     */
    public enum InAppPurchaseState {
        /**
         * Adding or reordering constants would shift the ordinals that match the store's numbers.
         */
        PURCHASED,
        CANCELED,
        REFUNDED;
    }

    /** The store's own purchase.
     *
     * @return The wrapped purchase
     */
    T purchase();

    /** Check the developer payload.
     *
     * @param key The expected payload.
     * @return True if the purchase carries this payload
     */
    boolean verifyDeveloperPayload(String key);

    InAppPurchaseState getPurchaseState();

    Date getPurchaseDate();

    boolean isCancelled();

    Date getCancelDate();

    String getPurchaseID();

    String getSKU();
}
