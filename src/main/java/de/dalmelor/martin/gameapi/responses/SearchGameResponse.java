/*
 * Gson-mapped result of a game search: the matched Game, string flags for a found match and a
 * rejected invitation, and the average waiting time. Each outcome has its own field, and Gson
 * leaves absent keys null, so one reply may fill only some of them.
 */
package de.dalmelor.martin.gameapi.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchGameResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("game")
	private Game game;

	public Game getGame() {
		return game;
	}

	public void setGame(Game game) {
		this.game = game;
	}

	@Expose
	@SerializedName("invitationRejected")
	private String invitationRejected;

	public String getInvitationRejected() {
		return invitationRejected;
	}

	public void setInvitationRejected(String invitationRejected) {
		this.invitationRejected = invitationRejected;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Bound to the JSON key foundGame, not foundMatch.
	 */
	@Expose
	@SerializedName("foundGame")
	private String foundMatch;


	public String getFoundMatch() {
		return foundMatch;
	}

	public void setFoundMatch(String foundMatch) {
		this.foundMatch = foundMatch;
	}

	
	@Expose
	@SerializedName("avgWaitingTime")
	private String waitingTime;

	public String getWaitingTime() {
		return waitingTime;
	}

	public void setWaitingTime(String waitingTime) {
		this.waitingTime = waitingTime;
	}



}
