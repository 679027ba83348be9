/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdError.
 */
package com.facebook.ads;

public class AdError {

    /** What the stand-in reports for every interstitial load: nothing is fetched. */
    public static final AdError NO_FILL = new AdError("No fill");

    /**
     * Only a message is kept here; the SDK's AdError also carries an error code, read through
     * getErrorCode.
     */
    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
