package de.torvivex.inapp;

import android.content.Intent;

/** Connection to one store's payment library.
 */
public interface InAppManager {
    /** Set the listener receiving all results.
     *
     * @param listener The listener.
     */
    void setInAppListener(InAppListener listener);

    /** The store's id.
     *
     * @return Marketplace id, e.g. the store's package name
     */
    String marketPlaceID();

    /** Does this manager handle the store.
     *
     * @param marketplaceId The store's id.
     * @return True if it does
     */
    boolean handles(String marketplaceId);

    /** Connect to the store; the result goes to the listener.
     */
    void setup();

    /** Query owned products and product details; the result goes to the listener.
     */
    void inventory();

    /** Start a purchase; the result goes to the listener.
     *
     * @param product The Product to Purchase.
     */
    void purchase(InAppProduct product);

    /** Consume a purchase; the result goes to the listener.
     *
     * @param purchase The Purchase to consume.
     */
    void consume(InAppPurchase purchase);

    /** Hand on an activity result.
     *
     * @return True if the result belonged to this manager
     */
    boolean handleResult(int requestCode, int resultCode, Intent data);

    /** Disconnect from the store.
     */
    void destroy();
}
