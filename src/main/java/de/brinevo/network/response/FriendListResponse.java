/*
 * Response model for a friend list: the JSON array under friendList maps to UserData entries.
 */
package de.brinevo.network.response;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.pelrivio.profile.UserData;

public class FriendListResponse
{
	@Expose
	@SerializedName(value = "friendList")
	private ArrayList<UserData> friendList;

	/**
	 * Returns the list itself, so callers that modify it change this response.
	 */
	public ArrayList<UserData> getFriendList()
	{
		return friendList;
	}

}
