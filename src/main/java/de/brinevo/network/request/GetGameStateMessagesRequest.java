/*
 * Request for the getGameStateMessages action carrying one game id, sent under the JSON key
 * gameId.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetGameStateMessagesRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "gameId")
	private String gameId;

	public GetGameStateMessagesRequest(final String gameId)
	{
		super("getGameStateMessages");
		
		// Stored as given, with no null or empty check.
		this.setGameId(gameId);
	}
	
	public void setGameId(String id)
	{
		gameId = id;
	}
}
