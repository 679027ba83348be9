/*
 * Holds a player's profile as it arrives in JSON: identity, credentials, and score, rank, country
 * and status values, all kept as strings. Equality and hashing use only userId, userName and
 * password, so two records with different scores but the same credentials are equal. UserStore
 * relies on this to match the saved current user against its stored list. The friend flag and the
 * status stay as text and are converted to boolean and PlayerStatus when read.
 */
package de.pelrivio.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {
	@Expose @SerializedName("userId")
	private String userId;
	
	@Expose @SerializedName("userName")
	private String userName;
	
	@Expose @SerializedName("password")
	private String password;
	
	
	@Expose @SerializedName("score")
	private String score;
	
	@Expose @SerializedName("rank")
	private String rank;
	
	@Expose @SerializedName("globalRank")
	private String globalRank;
	
	/**
	 * The JSON key is "cc", not the field name.
	 */
	@Expose @SerializedName("cc")
	private String countryCode;
	
	@Expose @SerializedName("wins")
	private String wins;
	
	@Expose @SerializedName("losses")
	private String losses;
	
	@Expose @SerializedName("scoreWin")
	private String scoreWin;
	
	@Expose @SerializedName("scoreLoose")
	private String scoreLoose;
	
	@Expose @SerializedName("scoreDraw")
	private String scoreDraw;
	
	@Expose @SerializedName("status")
	private String status;
	
	@Expose @SerializedName("isFriend")
	private String isFriend; // true / false
	
	public String getUserId() {
		return userId;
	}

	/**
	 * Hashes the same three fields that equals compares, which keeps the two consistent; a null
	 * field contributes 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((password == null) ? 0 : password.hashCode());
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		result = prime * result + ((userName == null) ? 0 : userName.hashCode());
		return result;
	}

	/**
	 * The getClass comparison means an instance of a subclass never equals a plain UserData.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UserData other = (UserData) obj;
		if (password == null) {
			if (other.password != null)
				return false;
		} else if (!password.equals(other.password))
			return false;
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		if (userName == null) {
			if (other.userName != null)
				return false;
		} else if (!userName.equals(other.userName))
			return false;
		return true;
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
		// Any case of "true", such as "TRUE", gives true, and every other text gives false. If the
		// key was absent, the field is null and this call throws NullPointerException.
		return isFriend.equalsIgnoreCase("true") ? true : false;
	}

	public void setFriend(boolean isFriend) {
		// Writes lowercase text, which isFriend reads back unchanged.
		this.isFriend = (isFriend) ? "true" : "false";
	}

	public String getScore() {
		return score;
	}

	public String getRank() {
		return rank;
	}
	
	public PlayerStatus getPlayerStatus(){
		// Only exactly "offline" maps to OFFLINE and exactly "inGame" to GAME. Every other value,
		// including other casing or an empty string, is LOBBY, and a null status throws
		// NullPointerException.
		return this.getStatus().equals("offline") ? PlayerStatus.OFFLINE : this.getStatus().equals("inGame") ? PlayerStatus.GAME : PlayerStatus.LOBBY; 
	}
}
