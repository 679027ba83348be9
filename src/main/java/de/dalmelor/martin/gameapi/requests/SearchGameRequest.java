/*
 * Payload-free request tagged searchGame, answered in searchGameResponse, not in the inviteUser
 * slot.
 */
package de.dalmelor.martin.gameapi.requests;

public class SearchGameRequest extends SingleRequest {

    public SearchGameRequest() {
        super("searchGame");
    }

}
