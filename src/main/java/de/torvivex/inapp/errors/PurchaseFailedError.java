/*
 * Builds an AbsError with ID 0 whose message appends the given error code.
 */
package de.torvivex.inapp.errors;

public class PurchaseFailedError extends AbsError {
    private static int ID = 0;

    public PurchaseFailedError(String errorCode) {
        super(ID, String.format("Purchase Failed. %s", errorCode));
    }
}
