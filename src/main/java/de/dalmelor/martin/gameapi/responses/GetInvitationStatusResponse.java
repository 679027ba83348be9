/*
 * Maps a reply with two parts: the nested invitationStatus object, read through InvitationStatus,
 * and the user object, parsed into UserData. The status is kept as a string rather than a boolean,
 * so any comparison is made on its text.
 */
package de.dalmelor.martin.gameapi.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.pelrivio.profile.UserData;

/**
 * The status is nested (invitationStatus.status, "true" while an invitation is pending); user is
 * the inviting user.
 */
public class GetInvitationStatusResponse {

	@Expose
	@SerializedName("invitationStatus")
	private InvitationStatus invitationStatus;

	@Expose
	@SerializedName("user")
	private UserData user;

	public InvitationStatus getInvitationStatus() {
		return invitationStatus;
	}

	public UserData getUser() {
		return user;
	}

	public static class InvitationStatus {

		@Expose
		@SerializedName("status")
		private String status;

		public String getStatus() {
			return status;
		}
	}
}
