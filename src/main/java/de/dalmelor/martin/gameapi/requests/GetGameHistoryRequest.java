/*
 * Passes the tag getGameHistory to SingleRequest and adds one userId field to the JSON.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetGameHistoryRequest extends SingleRequest {

    @Expose
    @SerializedName("userId")
    private String userId;

    public GetGameHistoryRequest(String userId) {
        super("getGameHistory");
        this.userId = userId;
    }
}
