/*
 * Response model holding a list of chat messages under the key chatMessages; each entry exposes
 * only its text.
 */
package de.brinevo.network.response;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatHistory
{
	@Expose
	@SerializedName(value = "chatMessages")
	private ArrayList<ChatMessage> chatMessages;

	/**
	 * Returns the list itself, not a copy; it is null when the key was absent.
	 */
	public ArrayList<ChatMessage> getChatMessages()
	{
		return chatMessages;
	}
	
	/**
	 * Non-static inner class, so each instance is tied to an enclosing ChatHistory.
	 */
	public class ChatMessage
	{
		@Expose
		@SerializedName(value = "message")
		private String message;

		public String getMessage()
		{
			return message;
		}
		
	}
}
