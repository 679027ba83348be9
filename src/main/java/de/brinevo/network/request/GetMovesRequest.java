/*
 * Request for the getMoves action carrying the id of one game under the JSON key gameId.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMovesRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "gameId")
	private String gameId;
	
	public GetMovesRequest(final String gameId)
	{
		super("getMoves");
		
		// Stored as given; a null id is not rejected here.
		this.setGameId(gameId);
	}
	
	public void setGameId(String id)
	{
		gameId = id;
	}
}
