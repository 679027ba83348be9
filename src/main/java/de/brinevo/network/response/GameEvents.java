/*
 * Response model for in-game events: four events arrive as strings and the current opponent as a
 * UserData object.
 */
package de.brinevo.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.pelrivio.profile.UserData;

public class GameEvents
{
	/**
	 * This field and the three below are typed String, not boolean, so callers read them as text;
	 * each stays null when its key is missing.
	 */
	@Expose
	@SerializedName(value = "regularLeftGame")
	private String regularLeftGame;

	@Expose
	@SerializedName(value = "opponentDisconnect")
	private String opponentDisconnect;

	@Expose
	@SerializedName(value = "ownDisconnect")
	private String ownDisconnect;

	@Expose
	@SerializedName(value = "opponentHasChanged")
	private String opponentHasChanged;

	/**
	 * Opponent details as a nested user object, null when the key is missing.
	 */
	@Expose
	@SerializedName(value = "opponent")
	private UserData opponent;

	public String getRegularLeftGame()
	{
		return regularLeftGame;
	}

	public String getOpponentDisconnect()
	{
		return opponentDisconnect;
	}

	public String getOwnDisconnect()
	{
		return ownDisconnect;
	}

	public String getOpponentHasChanged()
	{
		return opponentHasChanged;
	}

	public UserData getOpponent()
	{
		return opponent;
	}
}
