/*
 * Request for the deleteFriend action carrying one friend id, sent under the JSON key friendId.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteFriendRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "friendId")
	private String friendId;
	
	public DeleteFriendRequest(final String friendId)
	{
		super("deleteFriend");
		
		// Stored as given; null or empty ids are not rejected here.
		this.setFriendId(friendId);
	}
	
	public void setFriendId(String id)
	{
		friendId = id;
	}
}
