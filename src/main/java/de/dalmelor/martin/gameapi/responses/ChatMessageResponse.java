/*
 * Maps a reply whose chatMessages array becomes a list of ChatMessage objects, each exposing only
 * its message text.
 */
package de.dalmelor.martin.gameapi.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatMessageResponse {

	@Expose
	@SerializedName("chatMessages")
	private ArrayList<ChatMessage> messages;

	/**
	 * Null when the reply has no chatMessages key.
	 */
	public ArrayList<ChatMessage> getMessages() {
		return messages;
	}

	public static class ChatMessage {

		@Expose
		@SerializedName("message")
		private String message;

		public String getMessage() {
			return message;
		}
	}
}
