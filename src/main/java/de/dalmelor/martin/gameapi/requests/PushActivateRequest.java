/*
 * Payload-free request tagged activatePush, with no fields of its own.
 */
package de.dalmelor.martin.gameapi.requests;

public class PushActivateRequest extends SingleRequest {

    public PushActivateRequest() {
        super("activatePush");
    }

}
