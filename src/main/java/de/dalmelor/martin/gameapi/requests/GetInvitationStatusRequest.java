/*
 * Payload-free request tagged getInvitationStatus, answered under the same key.
 */
package de.dalmelor.martin.gameapi.requests;

public class GetInvitationStatusRequest extends SingleRequest {

    public GetInvitationStatusRequest() {
        super("getInvitationStatus");
    }

}
