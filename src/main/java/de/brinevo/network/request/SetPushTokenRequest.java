/*
 * Request for the setPushToken action carrying a push token and a version string under the JSON
 * keys token and gcmVersion.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetPushTokenRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "token")
	private String token;
	
	@Expose
	@SerializedName(value = "gcmVersion")
	private String gcmVersion = "3";

	public SetPushTokenRequest(String token, String version)
	{
		super("setPushToken");
		
		// The token is stored as given; a null token is not rejected.
		this.setToken(token);
		
		// Assigned directly, because the class has no setter for the version.
		gcmVersion = version;
	}

	public void setToken(String pushToken)
	{
		token = pushToken;
	}
}
