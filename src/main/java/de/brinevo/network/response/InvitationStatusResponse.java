/*
 * Response holding an invitation status and the user behind it, read from the keys
 * invitationStatus and user.
 */
package de.brinevo.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.pelrivio.profile.UserData;

public class InvitationStatusResponse
{
	@Expose
	@SerializedName(value = "invitationStatus")
	private InvitationStatus invitationStatus;

	@Expose
	@SerializedName(value = "user")
	private UserData user;
	
	/**
	 * Named getInviter, but returns the field read from the key user.
	 */
	public UserData getInviter()
	{
		return user;
	}

	public InvitationStatus getInvitationStatus()
	{
		return invitationStatus;
	}
}
