/*
 * Payload-free request tagged getLobbyInformation, answered under the same key.
 */
package de.dalmelor.martin.gameapi.requests;

public class GetLobbyInformationRequest extends SingleRequest {

    public GetLobbyInformationRequest() {
        super("getLobbyInformation");
    }

}
