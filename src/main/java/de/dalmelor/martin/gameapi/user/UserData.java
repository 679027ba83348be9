package de.dalmelor.martin.gameapi.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user as the server sends it; every value is a string on the wire.
 */
public class UserData {

	@Expose
	@SerializedName("userId")
	private String userId;

	@Expose
	@SerializedName("userName")
	private String userName;

	/**
	 * Only sent for the own user; it is the auth password.
	 */
	@Expose
	@SerializedName("password")
	private String password;

	@Expose
	@SerializedName("score")
	private String score;

	@Expose
	@SerializedName("rank")
	private String rank;

	@Expose
	@SerializedName("globalRank")
	private String globalRank;

	@Expose
	@SerializedName("cc")
	private String countryCode;

	@Expose
	@SerializedName("wins")
	private String wins;

	@Expose
	@SerializedName("losses")
	private String losses;

	@Expose
	@SerializedName("scoreWin")
	private String scoreWin;

	@Expose
	@SerializedName("scoreLoose")
	private String scoreLoose;

	@Expose
	@SerializedName("scoreDraw")
	private String scoreDraw;

	/**
	 * "offline", "inGame" or "inLobby".
	 */
	@Expose
	@SerializedName("status")
	private String status;

	/**
	 * "true" or "false".
	 */
	@Expose
	@SerializedName("isFriend")
	private String isFriend;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getScore() {
		return score;
	}

	public String getRank() {
		return rank;
	}

	public String getGlobalRank() {
		return globalRank;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getWins() {
		return wins;
	}

	public String getLosses() {
		return losses;
	}

	public String getScoreWin() {
		return scoreWin;
	}

	public String getScoreLoose() {
		return scoreLoose;
	}

	public String getScoreDraw() {
		return scoreDraw;
	}

	public String getStatus() {
		return status;
	}

	public boolean isFriend() {
		return isFriend.equalsIgnoreCase("true");
	}

	public void setIsFreind(boolean isFriend) {
		this.isFriend = isFriend ? "true" : "false";
	}

	public UserState getUserState() {
		return status.equals("offline") ? UserState.OFFLINE : status.equals("inGame") ? UserState.GAME : UserState.LOBBY;
	}
}
