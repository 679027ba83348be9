/*
 * Model of one move, a game id plus a move string, used both by SendMoveRequest and by
 * MovesResponse.
 */
package de.brinevo.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameMove
{
	@Expose
	@SerializedName(value = "gameId")
	private String gameId;
	
	@Expose
	@SerializedName(value = "moveString")
	private String moveString;
	
	/**
	 * There is no getter for gameId, so it is only ever written.
	 */
	public void setGameId(String gameId)
	{
		this.gameId = gameId;
	}
	
	public String getMoveString()
	{
		return moveString;
	}

	public void setMoveString(String moveString)
	{
		this.moveString = moveString;
	}
}
