/*
 * Request for the inviteUser action carrying the id of the invited user under the JSON key userId.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteUserRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "userId")
	private String userId;

	public void setUserId(String id)
	{
		userId = id;
	}

	/**
	 * Declared after the setter it calls; member order has no effect.
	 */
	public InviteUserRequest(String userId)
	{
		super("inviteUser");
		
		this.setUserId(userId);
	}
}
