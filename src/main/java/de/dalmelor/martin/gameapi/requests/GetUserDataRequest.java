/*
 * Passes the tag getUserData to SingleRequest and adds one userId field to the JSON.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserDataRequest extends SingleRequest {

    @Expose
    @SerializedName("userId")
    private String userId;

    public GetUserDataRequest(String userId) {
        super("getUserData");
        this.userId = userId;
    }
}
