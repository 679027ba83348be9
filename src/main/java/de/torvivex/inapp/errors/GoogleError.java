/*
 * Passes the billing response code and message unchanged to AbsError.
 */
package de.torvivex.inapp.errors;

/** Error of the Google Play billing; the id is the billing response code.
 */
public class GoogleError extends AbsError {

    public GoogleError(int response, String message) {
        super(response, message);
    }
}
