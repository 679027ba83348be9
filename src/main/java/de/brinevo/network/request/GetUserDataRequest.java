/*
 * Request for the getUserData action carrying the id of one user under the JSON key userId.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserDataRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "userId")
	private String userId;

	public GetUserDataRequest(String userId)
	{
		super("getUserData");
		// Stored as given; a null id is not rejected here.
		this.setUserId(userId);
	}
	
	public void setUserId(String id)
	{
		userId = id;
	}
}
