/*
 * Passes the tag inviteUser to SingleRequest and adds a userId field, the same shape as the
 * getUserData and getGameHistory requests.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The tag inviteUser matches the key ServerResponse.Response reads the invitation reply from.
 */
public class InvitationRequest extends SingleRequest {

    @Expose
    @SerializedName("userId")
    private String userId;

    public InvitationRequest(String userId) {
        super("inviteUser");
        this.userId = userId;
    }
}
