/*
 * Payload-free request tagged rejectInvitation, answered under the same key.
 */
package de.dalmelor.martin.gameapi.requests;

public class RejectInvitationRequest extends SingleRequest {

    public RejectInvitationRequest() {
        super("rejectInvitation");
    }

}
