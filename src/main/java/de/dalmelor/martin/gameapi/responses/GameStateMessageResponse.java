/*
 * Gson-mapped message about a change in game state. It has separate string flags for an opponent
 * disconnecting, the player's own disconnect, a regular leave and a changed opponent, plus an
 * opponent's UserData. Each flag is a String rather than a boolean, so an absent key stays null
 * and readers compare text themselves. Fields sit between the accessors, but Gson maps them by
 * annotation, not by position.
 */
package de.dalmelor.martin.gameapi.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.pelrivio.profile.UserData;

public class GameStateMessageResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("opponentDisconnect")
	private String opponentDisconnect;

	@Expose
	@SerializedName("regularLeftGame")
	private String regularLeftGame;

	public String getRegularLeftGame() {
		return regularLeftGame;
	}

	public void setRegularLeftGame(String regularLeftGame) {
		this.regularLeftGame = regularLeftGame;
	}

	public String getOpponentDisconnect() {
		return opponentDisconnect;
	}

	public void setOpponentDisconnect(String opponentDisconnect) {
		this.opponentDisconnect = opponentDisconnect;
	}

	@Expose
	@SerializedName("ownDisconnect")
	private String ownDisconnect;

	public String getOwnDisconnect() {
		return ownDisconnect;
	}

	public void setOwnDisconnect(String ownDisconnect) {
		this.ownDisconnect = ownDisconnect;
	}

	@Expose
	@SerializedName("opponentHasChanged")
	private String opponentHasChanged;

	public String getOpponentHasChanged() {
		return opponentHasChanged;
	}

	public void setOpponentHasChanged(String opponentHasChanged) {
		this.opponentHasChanged = opponentHasChanged;
	}

	@Expose
	@SerializedName("opponent")
	private UserData opponent;

	public UserData getOpponent() {
		return opponent;
	}

	public void setOpponent(UserData opponent) {
		this.opponent = opponent;
	}

}
