/*
 * Request for the addFriend action that carries one friend name, sent under the JSON key
 * friendName.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddFriendRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "friendName")
	private String friendName;
	
	public AddFriendRequest(final String friendName)
	{
		super("addFriend");
		
		// The name is stored as given, with no check for null or empty.
		this.setFriendName(friendName);
	}
	
	public void setFriendName(String name)
	{
		friendName = name;
	}
}
