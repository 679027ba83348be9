/*
 * Request for the sendChatMessage action addressed to one user, carrying the recipient id under
 * toUserId and the text under message.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendChatMessageRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "toUserId")
	private String toUserId;
	
	@Expose
	@SerializedName(value = "message")
	private String message;
	
	/**
	 * Both arguments are Strings, so keep the order recipient first, text second.
	 */
	public SendChatMessageRequest(String toUserId, String message)
	{
		super("sendChatMessage");
		this.setToUserId(toUserId);
		// The text is stored unchanged; its length and content are not checked.
		this.setMessage(message);
	}
	
	public void setMessage(String text)
	{
		message = text;
	}

	public void setToUserId(String userId)
	{
		this.toUserId = userId;
	}
}
