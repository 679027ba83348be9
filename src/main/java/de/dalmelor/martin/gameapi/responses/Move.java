/*
 * Gson-mapped record of one move: the game and user it belongs to, the move text, a move
 * identifier and a time value. All five are strings stored without checks, so any format rules for
 * moveString or time belong to the code that builds or reads a Move. Unlike Game, the userId key
 * here holds a plain string, not a UserData object.
 */
package de.dalmelor.martin.gameapi.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Move {

	@Expose
	@SerializedName("gameId")
	private String gameId;

	@Expose
	@SerializedName("userId")
	private String userId;

	@Expose
	@SerializedName("moveString")
	private String moveString;

	@Expose
	@SerializedName("moveId")
	private String moveId;

	@Expose
	@SerializedName("time")
	private String time;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getMoveString() {
		return moveString;
	}

	public void setMoveString(String moveString) {
		this.moveString = moveString;
	}

	public String getMoveId() {
		return moveId;
	}

	public void setMoveId(String moveId) {
		this.moveId = moveId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	
}
