/*
 * Request for the getGameHistory action; the id of the player whose history is wanted goes under
 * the JSON key userId.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetGameHistoryRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "userId")
	private String userId;

	public GetGameHistoryRequest(String playerId)
	{
		super("getGameHistory");
		// The constructor's playerId argument becomes the userId field.
		this.setUserId(playerId);
	}
	
	public void setUserId(String id)
	{
		userId = id;
	}
}
