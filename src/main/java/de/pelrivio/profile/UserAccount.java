/*
 * Pairs a UserData with a password-changed flag and converts both to and from JSON with Gson. Only
 * @Expose fields take part, so the JSON keys are exactly the @SerializedName values. UserStore
 * persists accounts in this form.
 */
package de.pelrivio.profile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAccount {
	@Expose @SerializedName("userData")
	private UserData userData;
	
	@Expose @SerializedName("passwordChanged")
	private boolean passwordChanged;
	
	public UserAccount(UserData userData) {
		setUserData(userData);
	}
	
	public boolean isPasswordChanged() {
		return passwordChanged;
	}
	public void setPasswordChanged(boolean passwordChanged) {
		this.passwordChanged = passwordChanged;
	}
	
	public String toJson(){
		// A fresh Gson is built on each call, and any field added without @Expose is left out of
		// the saved JSON.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		return gson.toJson(this);
	}
	
	public static UserAccount fromJson(String jsonString){
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		// Keys absent from the JSON leave their fields at Java defaults, so a missing
		// passwordChanged reads as false.
		return gson.fromJson(jsonString, UserAccount.class);
	}
	public UserData getUserData() {
		return userData;
	}
	public void setUserData(UserData userData) {
		this.userData = userData;
	}
}
