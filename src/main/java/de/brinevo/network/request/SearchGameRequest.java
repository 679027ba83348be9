/*
 * Parameterless request identified only by the action name searchGame.
 */
package de.brinevo.network.request;

public class SearchGameRequest extends BaseRequest
{
	public SearchGameRequest()
	{
		super("searchGame");
	}
}
