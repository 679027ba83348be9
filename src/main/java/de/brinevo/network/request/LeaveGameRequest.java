/*
 * Request for the leaveGame action carrying the id of the game under the JSON key gameId.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveGameRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "gameId")
	private String gameId;
	
	public LeaveGameRequest(final String gameId)
	{
		super("leaveGame");
		
		// Stored as given; a null id is not rejected here.
		this.setGameId(gameId);
	}
	
	public void setGameId(String id)
	{
		gameId = id;
	}
}
