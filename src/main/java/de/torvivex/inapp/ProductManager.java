/*
 * Picks the first InAppManager whose handles() accepts the listener's store ID, then registers
 * itself as that manager's InAppListener. It forwards setup, inventory, purchase, consume and
 * activity results to that manager; when none matched, the action calls report
 * InAppManagerNotAvailableError to the ProductListener instead. Products are indexed by SKU, and
 * the manager's inventory, purchase, consume and error callbacks are mapped back onto those
 * products before reaching the ProductListener. A purchase whose developer payload matches the
 * package name is stored on its product, after which consumables are consumed and non-consumables
 * are announced as premium.
 */
package de.torvivex.inapp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.torvivex.inapp.errors.InAppManagerNotAvailableError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** This class is used to configure the Markets and the underlying Payment Library.
 *
 */
public class ProductManager implements InAppListener {
    private static final String TAG = ProductManager.class.getName();

    /** List of supported Products.
     * Mapping of SKU to Product
     */
    private Map<String, InAppProduct> productMap = new HashMap<>();

    /** Manager to work on the currently Connected Store. */
    private InAppManager inAppManager;

    /** Listener to Handle all Callbacks.
     */
    private ProductListener listener;

    /** Package Name.
     */
    private String packageName;

    /** Run the Setup Process.
     */
    public void setup() {
        Log.d(TAG, "SETUP");
        // Every action method follows this pattern: delegate when a manager was selected,
        // otherwise fail through the listener's error callback.
        if (inAppManager != null) {
            inAppManager.setup();
        } else {
            listener.onInAppError(new InAppManagerNotAvailableError());
        }
    }

    /** Run the Inventory Process.
     */
    public void inventory() {
        Log.d(TAG, "INVENTORY");
        if (inAppManager != null) {
            inAppManager.inventory();
        } else {
            listener.onInAppError(new InAppManagerNotAvailableError());
        }
    }

    /** Request an inApp Purchase.
     *
     * @param product The Product to Purchase.
     */
    public void purchase(InAppProduct product) {
        // product.sku() is read before the manager check, so product must be non-null even when no
        // manager exists.
        Log.d(TAG, "PURCHASE " + product.sku());
        if (inAppManager != null) {
            inAppManager.purchase(product);
        } else {
            listener.onInAppError(new InAppManagerNotAvailableError());
        }
    }

    /** Consume a Purchase.
     *
     * @param purchase The Purchase to consume.
     */
    public void consume(InAppPurchase purchase) {
        // As in purchase, purchase.getSKU() is read first, so purchase must be non-null.
        Log.d(TAG, "CONSUME " + purchase.getSKU());
        if (inAppManager != null) {
            inAppManager.consume(purchase);
        } else {
            listener.onInAppError(new InAppManagerNotAvailableError());
        }
    }

    /** Hand the result to the purchases.
     *
     * @param requestCode The Request Code
     * @param resultCode The Result Code.
     * @param data The extra Data.
     * @return True if the call was handled
     */
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        // Short-circuits to false when no manager was selected, telling the caller the result was
        // not handled here.
        return (inAppManager != null) && inAppManager.handleResult(requestCode, resultCode, data);
    }

    /** Destroy the Underlying Market API.
     */
    public void destroy() {
        if (inAppManager != null) {
            inAppManager.destroy();
        }
    }

    /** Constructor used to actually configure The product list
     *
     * @param context The Context providing the package name.
     * @param managers The Dynamic Market Managers.
     * @param products A List of known Products to Support.
     * @param listener Our call listener.
     */
    public ProductManager(Context context, List<InAppManager> managers, List<InAppProduct> products, ProductListener listener) {
        // Kept for verifyDeveloperPayload, which checks every purchase's payload against this
        // package name.
        this.packageName = context.getPackageName();

        // Selection needs the listener because the store ID comes from it; the first match wins,
        // so if two managers handle the same ID the earlier one in the list is used.
        if ((managers != null) && (listener != null)) {
            for (InAppManager manager : managers) {
                if (manager.handles(listener.storeID())) {
                    this.inAppManager = manager;
                    break;
                }
            }
        }

        if (inAppManager != null) {
            Log.d(TAG, "MARKET : " + inAppManager.marketPlaceID());
            // Registering this object routes all manager callbacks through the mapping below
            // before any reach the ProductListener.
            inAppManager.setInAppListener(this);
        }

        this.listener = listener;
        if (products != null) {
            for (InAppProduct product : products) {
                // A repeated SKU replaces the earlier product, so only the last product with that
                // SKU is tracked.
                this.productMap.put(product.sku(), product);
            }
        }
    }

    @Override
    public Set<String> skus() {
        // Returns the HashMap's live key view, so it reflects the configured SKUs without copying
        // them.
        return productMap.keySet();
    }

    @Override
    public String storeID() {
        return listener.storeID();
    }

    /**
     * Setup completion is not forwarded to the ProductListener.
     */
    @Override
    public void onSetup() {

    }

    @Override
    public void onUser(InAppUser inAppUser) {
        Log.d(TAG, "USER : " + inAppUser.id());
    }

    @Override
    public void onInventory(InAppInventory inventory) {
        if (inventory != null) {
            // Only configured SKUs are examined; inventory entries for other SKUs are skipped in
            // this loop.
            for (String sku : productMap.keySet()) {
                if (inventory.hasSKU(sku)) {
                    Log.e(TAG, "Inventory Has SKU " + sku);

                    InAppProduct product = productMap.get(sku);

                    InAppPurchase purchase = inventory.getPurchase(sku);
                    InAppDetails details = inventory.getDetails(sku);

                    if (details != null) {
                        // Refreshes title and price, and passes the description on to the
                        // product's own update handling.
                        product.update(details.title(), details.price(), details.description());
                        Log.e(TAG, "Updating Product Details " + details.title());
                    }

                    // Only a non-null purchase() whose payload matches the package name reaches
                    // handlePurchase.
                    if (purchase.purchase() != null) {
                        Log.e(TAG, "Purchase != null");
                        if (verifyDeveloperPayload(purchase)) {
                            handlePurchase(purchase, product);
                        }
                    }
                }
            }

            if (listener != null) {
                // Both sets are filled by productMap lookups, so a reported SKU that is not
                // configured adds a single null element.
                Set<InAppProduct> availableList = new HashSet<>();
                Set<InAppProduct> unavailableList = new HashSet<>();

                for (String sku : (Set<String>) inventory.getAvailableSKUs()) {
                    availableList.add(productMap.get(sku));
                }

                for (String sku : (Set<String>) inventory.getUnavailableSKUs()) {
                    unavailableList.add(productMap.get(sku));
                }

                // Both callbacks fire for every non-null inventory, even when a set is empty.
                listener.onInAppAvailable(availableList);
                listener.onInAppUnavailable(unavailableList);
            }
        }
    }

    @Override
    public void onPurchased(InAppPurchase purchase) {
        // A purchase for an unknown SKU, or one failing the payload check, is dropped without any
        // listener call.
        InAppProduct product = productMap.get(purchase.getSKU());
        if ((product != null) && verifyDeveloperPayload(purchase)) {
            handlePurchase(purchase, product);
        }
    }

    /** Handle a Purchase.
     *
     * @param purchase The Purchase.
     * @param product The identified Product.
     */
    private void handlePurchase(InAppPurchase purchase, InAppProduct product) {
        Log.e(TAG, "Handling Purchase " + product.sku());
        // Stored first, so isPurchased is already true when consumption starts or the premium
        // callback runs.
        product.setPurchase(purchase);
        switch (product.type()) {
            case CONSUMABLE:
                // The listener hears about a consumable only later, through onConsumed, once the
                // manager reports the consumption.
                consume(purchase);
                break;
            case NONCONSUMABLE:
                Log.e(TAG, "Handling NonConsumable " + product.sku());
                if (listener != null) {
                    listener.onInAppPremium(purchase, product);
                }
                break;
            // SUBSCRIPTION lands here and gets no callback beyond being stored.
            default:
                break;
        }
    }

    @Override
    public void onConsumed(InAppPurchase purchase) {
        // For an unknown SKU, product is null and is passed to the listener as null.
        InAppProduct product = productMap.get(purchase.getSKU());
        if (listener != null) {
            listener.onInAppConsumable(purchase, product);
        }
    }

    @Override
    public void onError(InAppError error) {
        if (listener != null) {
            listener.onInAppError(error);
        }
    }

    @Override
    public boolean verifyDeveloperPayload(InAppPurchase purchase) {
        Log.i(TAG, "Verify Payload vs " + packageName);
        // A null purchase is false; otherwise the purchase itself compares its payload with the
        // package name.
        return (purchase != null) && purchase.verifyDeveloperPayload(packageName);
    }


}
