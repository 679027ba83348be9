/*
 * Error with id 1 and a fixed message, for a store no manager handles.
 */
package de.torvivex.inapp.errors;

public class InAppManagerNotAvailableError extends AbsError {
    private static int ID = 1;

    public InAppManagerNotAvailableError() {
        super(ID, "No InAppManager available for this store.");
    }
}
