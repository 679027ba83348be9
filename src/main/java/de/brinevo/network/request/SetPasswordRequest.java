/*
 * Request for the setPassword action carrying the new password under the JSON key newPassword.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetPasswordRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "newPassword")
	private String newPassword;

	public SetPasswordRequest(String newPassword)
	{
		super("setPassword");
		// Stored as given, with no length or null check.
		this.setNewPassword(newPassword);
	}

	public void setNewPassword(String password)
	{
		newPassword = password;
	}
}
