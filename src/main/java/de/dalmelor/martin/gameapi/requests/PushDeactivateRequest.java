/*
 * Payload-free request tagged deactivatePush, with no fields of its own.
 */
package de.dalmelor.martin.gameapi.requests;

public class PushDeactivateRequest extends SingleRequest {

    public PushDeactivateRequest() {
        super("deactivatePush");
    }

}
