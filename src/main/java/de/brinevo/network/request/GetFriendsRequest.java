/*
 * Parameterless request identified only by the action name getFriends.
 */
package de.brinevo.network.request;

public class GetFriendsRequest extends BaseRequest
{
	public GetFriendsRequest()
	{
		super("getFriends");
	}
}
