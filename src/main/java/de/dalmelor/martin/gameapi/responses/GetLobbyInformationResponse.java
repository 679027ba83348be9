/*
 * Gson-mapped lobby statistics using the same four keys and field names as the first four of
 * GetGlobalInformationResponse, without the rank list. The keys avgWaitingTime, lobby, inGame and
 * searching map to differently named fields. Values stay strings, and missing keys leave fields
 * null.
 */
package de.dalmelor.martin.gameapi.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLobbyInformationResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("avgWaitingTime")
	private String waitingTime;

	public String getWaitingTime() {
		return waitingTime;
	}

	public void setWaitingTime(String waitingTime) {
		this.waitingTime = waitingTime;
	}

	@Expose
	@SerializedName("lobby")
	private String userInLobby;

	public String getUserInLobby() {
		return userInLobby;
	}

	public void setUserInLobby(String userInLobby) {
		this.userInLobby = userInLobby;
	}
	
	@Expose
	@SerializedName("inGame")
	private String userInGame;

	public String getUserInGame() {
		return userInGame;
	}

	public void setUserInGame(String userInGame) {
		this.userInGame = userInGame;
	}
	
	@Expose
	@SerializedName("searching")
	private String userSearching;

	public String getUserSearching() {
		return userSearching;
	}

	public void setUserSearching(String userSearching) {
		this.userSearching = userSearching;
	}
}
