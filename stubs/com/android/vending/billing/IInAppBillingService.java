/*
 * Stand-in for the Play Store's in-app billing service interface (AIDL
 * com.android.vending.billing.IInAppBillingService, API version 3): the calls IabHelper makes.
 * Answered in-process by the plain stand-in InAppBillingService.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Unlike the AIDL-generated interface, this one does not extend IInterface and has no Stub, so it
 * cannot be bound through a service connection.
 */
public interface IInAppBillingService {

    /** @return 0 if billing of this item type is supported */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /**
     * @param skusBundle "ITEM_ID_LIST": the SKUs asked for
     * @return "RESPONSE_CODE" and "DETAILS_LIST" (one JSON object per SKU)
     */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    /**
     * @return "RESPONSE_CODE" and "BUY_INTENT", a PendingIntent of the purchase screen, to be
     *         started for result; the result carries "RESPONSE_CODE", "INAPP_PURCHASE_DATA" and
     *         "INAPP_DATA_SIGNATURE"
     */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    /**
     * @return "RESPONSE_CODE", "INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST" and
     *         "INAPP_DATA_SIGNATURE_LIST" of the owned items
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    /** @return 0 if consumed, 8 (ITEM_NOT_OWNED) if there is no such purchase */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
