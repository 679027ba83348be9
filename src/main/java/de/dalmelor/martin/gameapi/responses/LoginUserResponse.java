/*
 * Reads the login reply's user object into UserData, the same mapping GetUserDataResponse uses.
 */
package de.dalmelor.martin.gameapi.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.pelrivio.profile.UserData;

public class LoginUserResponse {

	@Expose
	@SerializedName("user")
	private UserData userData;

	public UserData getUserData() {
		return userData;
	}
}
