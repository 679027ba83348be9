/*
 * Callback contract for the ProductManager: it names the store and receives errors and lists of
 * owned and no longer available products. It also gets one callback per purchase kind, each with
 * the purchase and its product.
 */
package de.torvivex.inapp;

import java.util.Collection;

/** Receives the results of the {@link ProductManager}.
 */
public interface ProductListener {
    /** The id of the store to use.
     */
    String storeID();

    void onInAppError(InAppError error);

    /** Products owned by the user.
     */
    void onInAppAvailable(Collection<InAppProduct> products);

    /** Products no longer available.
     */
    void onInAppUnavailable(Collection<InAppProduct> products);

    /** A non-consumable product was purchased.
     */
    void onInAppPremium(InAppPurchase purchase, InAppProduct product);

    /** A subscription was purchased.
     */
    void onInAppSubscription(InAppPurchase purchase, InAppProduct product);

    /** A consumable product was consumed.
     */
    void onInAppConsumable(InAppPurchase purchase, InAppProduct product);
}
