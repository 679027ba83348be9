package de.dalmelor.martin.gameapi.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.dalmelor.martin.gameapi.user.UserData;

public class LoginUserResponse {

	@Expose
	@SerializedName("user")
	private UserData userData;

	public UserData getUserData() {
		return userData;
	}
}
