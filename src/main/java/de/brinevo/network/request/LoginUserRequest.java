/*
 * Request for the loginUser action carrying a user name and a password under the JSON keys
 * userName and password.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginUserRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "userName")
	private String userName;
	
	@Expose
	@SerializedName(value = "password")
	private String password;

	public LoginUserRequest(String userName, String password)
	{
		super("loginUser");
		
		// The two setters write separate fields, so their order does not matter.
		this.setPassword(password);
		this.setUserName(userName);
	}

	/**
	 * Stores the name exactly as passed; any formatting must happen before the call.
	 */
	public void setUserName(String formattedName)
	{
		this.userName = formattedName;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}
}
