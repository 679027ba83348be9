/*
 * Request tagged setPassword that carries the new password under key newPassword; the reply lands
 * in the setPassword slot as a SetPasswordResponse.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetPasswordRequest extends SingleRequest {

    @Expose
    @SerializedName("newPassword")
    private String newPassword;

    public SetPasswordRequest (String newPassword)
    {
        super("setPassword");
        setNewPassword(newPassword);
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
