/*
 * Response model with one user object read from the JSON key user.
 */
package de.brinevo.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.pelrivio.profile.UserData;

public class UserWrapper
{
	@Expose
	@SerializedName(value = "user")
	private UserData user;
	
	public UserData getUser()
	{
		return user;
	}
}
