/*
 * Response to a game search: an optional game plus two string flags, foundGame and
 * invitationRejected.
 */
package de.brinevo.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameSearchResult
{
	@Expose
	@SerializedName(value = "game")
	private GameResult game;
	
	@Expose
	@SerializedName(value = "invitationRejected")
	private String invitationRejected;
	
	@Expose
	@SerializedName(value = "foundGame")
	private String foundGame;

	/**
	 * Returns null when the game key was absent from the JSON.
	 */
	public GameResult getGame()
	{
		return game;
	}
	
	public String getInvitationRejected()
	{
		return invitationRejected;
	}
	
	public String getFoundGame()
	{
		return foundGame;
	}
}
