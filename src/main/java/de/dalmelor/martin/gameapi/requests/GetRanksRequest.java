/*
 * Request tagged getRanks with an optional value under key cc; the no-argument constructor leaves
 * that value null.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRanksRequest extends SingleRequest {

    @Expose
    @SerializedName("cc")
    private String _cc;

    public GetRanksRequest() {
        super("getRanks");
    }

    public GetRanksRequest(String cc) {
        super("getRanks");
        _cc = cc;
    }

}
