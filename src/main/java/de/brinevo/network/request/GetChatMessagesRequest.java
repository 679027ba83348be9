/*
 * Parameterless request identified only by the action name getChatMessages.
 */
package de.brinevo.network.request;

public class GetChatMessagesRequest extends BaseRequest
{
	public GetChatMessagesRequest()
	{
		super("getChatMessages");
	}
}
