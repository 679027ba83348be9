/*
 * Callback contract for an InAppManager: it supplies the SKUs to query and the store id. It
 * receives one callback per step (setup, user, inventory, purchase, consumption or error) and
 * judges developer payloads.
 */
package de.torvivex.inapp;

import java.util.Set;

/** Receives the results of an {@link InAppManager}.
 */
public interface InAppListener {
    /** The Product SKU IDs to query.
     */
    Set<String> skus();

    /** The id of the store to use.
     */
    String storeID();

    void onSetup();

    void onUser(InAppUser inAppUser);

    void onInventory(InAppInventory inventory);

    void onPurchased(InAppPurchase purchase);

    void onConsumed(InAppPurchase purchase);

    void onError(InAppError error);

    /** Check the developer payload of a purchase.
     *
     * @return True if the purchase is accepted
     */
    boolean verifyDeveloperPayload(InAppPurchase purchase);
}
