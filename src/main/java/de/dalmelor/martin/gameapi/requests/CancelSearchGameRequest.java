/*
 * Payload-free request tagged cancelSearchGame; only its tag identifies it.
 */
package de.dalmelor.martin.gameapi.requests;

public class CancelSearchGameRequest extends SingleRequest {

    public CancelSearchGameRequest() {
        super("cancelSearchGame");
    }

}
