/*
 * Request for the reportGameResult action carrying three strings: the game id, the opponent played
 * against and the result, each under a JSON key of the same name.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportGameResultRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "gameId")
	private String gameId;
	
	@Expose
	@SerializedName(value = "playedAgainst")
	private String playedAgainst;
	
	@Expose
	@SerializedName(value = "result")
	private String result;
	
	/**
	 * All three arguments are Strings, so swapping them still compiles but sends wrong values;
	 * keep the order gameId, playedAgainst, result.
	 */
	public ReportGameResultRequest(String gameId, String playedAgainst, String result)
	{
		super("reportGameResult");
		
		this.setGameId(gameId);
		this.setPlayedAgainst(playedAgainst);
		// No value is checked, so nulls pass straight into the request.
		this.setResult(result);
	}
	
	public void setGameId(String id)
	{
		gameId = id;
	}
	
	public void setPlayedAgainst(String playedAgainst)
	{
		this.playedAgainst = playedAgainst;
	}
	
	public void setResult(String result)
	{
		this.result = result;
	}
}
