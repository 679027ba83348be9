/*
 * Record of one game: its id, the opponent, both scores and the team, each mapped from a JSON key
 * of the same name.
 */
package de.brinevo.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.pelrivio.profile.UserData;

public class GameResult
{
	@Expose
	@SerializedName(value = "gameId")
	private String gameId;
	
	@Expose
	@SerializedName(value = "opponent")
	private UserData opponent;
	
	/**
	 * Both scores are Strings, so they must be parsed before any arithmetic; a missing key leaves
	 * null.
	 */
	@Expose
	@SerializedName(value = "scoreUser")
	private String scoreUser;
	
	@Expose
	@SerializedName(value = "scoreOpponent")
	private String scoreOpponent;

	@Expose
	@SerializedName(value = "team")
	private String team;
	
	public String getTeam()
	{
		return team;
	}

	public UserData getOpponent()
	{
		return opponent;
	}
	
	/**
	 * The only setter, so the opponent can be replaced after parsing while the other fields keep
	 * their received values.
	 */
	public void setOpponent(UserData opponent)
	{
		this.opponent = opponent;
	}
	
	public String getScoreUser()
	{
		return scoreUser;
	}
	
	public String getScoreOpponent()
	{
		return scoreOpponent;
	}
	
	public String getGameId()
	{
		return gameId;
	}
}
