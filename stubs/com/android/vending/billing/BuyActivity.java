/*
 * Stand-in for the Play Store's purchase screen, started through the BUY_INTENT of the stand-in
 * InAppBillingService. It shows nothing and finishes at once: unpaid (the default) with
 * RESULT_CANCELED (user cancelled); only after a test's InAppBillingService.setPaid(true) with
 * RESULT_OK and an unsigned purchase of the SKU carrying the given developer payload.
 * Needs a manifest entry (<activity android:name="com.android.vending.billing.BuyActivity"/>).
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BuyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent result = new Intent();
        if (InAppBillingService.isPaid()) {
            result.putExtra("RESPONSE_CODE", InAppBillingService.BILLING_RESPONSE_RESULT_OK);
            result.putExtra("INAPP_PURCHASE_DATA", InAppBillingService.addPurchase(
                    request.getStringExtra(InAppBillingService.EXTRA_PACKAGE_NAME),
                    request.getStringExtra(InAppBillingService.EXTRA_SKU),
                    request.getStringExtra(InAppBillingService.EXTRA_DEVELOPER_PAYLOAD)));
            // The signature is always empty here, whereas the Play Store signs each purchase's
            // data so that the app can check it with its public key.
            result.putExtra("INAPP_DATA_SIGNATURE", "");
            setResult(RESULT_OK, result);
        } else {
            result.putExtra("RESPONSE_CODE", InAppBillingService.BILLING_RESPONSE_RESULT_USER_CANCELED);
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }
}
