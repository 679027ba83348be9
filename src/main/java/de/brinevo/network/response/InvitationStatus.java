/*
 * Wrapper for one status string read from the JSON key status.
 */
package de.brinevo.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvitationStatus
{
	@Expose
	@SerializedName(value = "status")
	private String status;

	public String getStatus()
	{
		return status;
	}
}
