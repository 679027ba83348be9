/*
 * Parameterless request identified only by the action name cancelSearchGame.
 */
package de.brinevo.network.request;

public class CancelSearchGameRequest extends BaseRequest
{
	public CancelSearchGameRequest()
	{
		super("cancelSearchGame");
	}
}
