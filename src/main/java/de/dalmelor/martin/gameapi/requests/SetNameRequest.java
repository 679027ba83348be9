/*
 * Passes the tag setName to SingleRequest and adds the new name under the JSON key userName.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetNameRequest extends SingleRequest {

    @Expose
    @SerializedName("userName")
    private String userName;

    public SetNameRequest(String userName) {
        super("setName");
        this.userName = userName;
    }
}
