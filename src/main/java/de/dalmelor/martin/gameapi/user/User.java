/*
 * Wraps one account's UserData with a passwordChanged flag and in-memory lists of friends, ranks
 * and game history. Only userData and passwordChanged carry @Expose, so toJSON and fromJSON
 * round-trip just those two. The three lists are dropped when a User is stored as JSON and come
 * back null after fromJSON. isUser compares accounts by numeric user id, not by object identity,
 * and the manager relies on this to spot duplicates.
 */
package de.dalmelor.martin.gameapi.user;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.dalmelor.martin.gameapi.responses.Game;
import de.pelrivio.profile.UserData;

import java.util.ArrayList;

public class User {

	@Expose
	@SerializedName("userData")
	private UserData userData;

	@Expose
	@SerializedName("passwordChanged")
	private boolean passwordChanged;

	public boolean isPasswordChanged() {
		return passwordChanged;
	}

	public void setPasswordChanged(boolean passwordChanged) {
		this.passwordChanged = passwordChanged;
	}

	/**
	 * Not exposed to Gson, so these lists exist only for the lifetime of this object.
	 */
	private ArrayList<UserData> friends;
	private ArrayList<UserData> ranks;
	private ArrayList<Game> history;

	/**
	 * passwordChanged is not set here, so it starts false.
	 */
	public User(UserData userData) {
		setUserData(userData);
	}

	public String toJSON() {
		Gson g = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		return g.toJson(this);
	}

	public static User fromJSON(String json) {
		Gson g = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		return g.fromJson(json, User.class);
	}

	public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	public ArrayList<UserData> getFriends() {
		return friends;
	}

	public void setFriends(ArrayList<UserData> friends) {
		this.friends = friends;
	}

	public ArrayList<UserData> getRanks() {
		return ranks;
	}

	public void setRanks(ArrayList<UserData> ranks) {
		this.ranks = ranks;
	}

	public ArrayList<Game> getHistory() {
		return history;
	}

	public void setHistory(ArrayList<Game> history) {
		this.history = history;
	}

	/**
	 * Parses both ids with Integer.valueOf, so each must be a decimal string that fits an int, or
	 * NumberFormatException is thrown. For example, ids "007" and "7" count as the same user. Only
	 * the argument is checked for null; this object's UserData must be present.
	 */
	public boolean isUser(User user) {
		boolean result = false;

		if (user == null)
			return false;

		Integer userId = Integer.valueOf(user.getUserData().getUserId());
		Integer myId = Integer.valueOf(this.getUserData().getUserId());
		if (userId.intValue() == myId.intValue()) {
			result = true;
		}

		return result;
	}
}
