/*
 * Payload-free request tagged getGlobalInformation, answered under the same key.
 */
package de.dalmelor.martin.gameapi.requests;

public class GetGlobalInformationRequest extends SingleRequest {

    public GetGlobalInformationRequest() {
        super("getGlobalInformation");
    }

}
