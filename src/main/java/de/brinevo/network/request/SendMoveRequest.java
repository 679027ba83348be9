/*
 * Request for the sendMove action wrapping one GameMove, which is nested as an object under the
 * JSON key move.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.brinevo.network.response.GameMove;

public class SendMoveRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "move")
	private GameMove move;
	
	public SendMoveRequest(GameMove move)
	{
		super("sendMove");
		
		// Keeps the same GameMove reference, so later changes to that move show up in this
		// request.
		this.setMove(move);
	}
	
	public void setMove(GameMove move)
	{
		this.move = move;
	}
}
