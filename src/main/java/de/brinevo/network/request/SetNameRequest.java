/*
 * Request for the setName action carrying the new name under the JSON key userName.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetNameRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "userName")
	private String userName;
	
	public SetNameRequest(String formattedName)
	{
		super("setName");
		
		// The constructor's formattedName is stored unchanged as userName.
		this.setUserName(formattedName);
	}
	
	public void setUserName(String name)
	{
		userName = name;
	}
}
