/*
 * Parameterless request identified only by the action name getInvitationStatus.
 */
package de.brinevo.network.request;

public class GetInvitationStatusRequest extends BaseRequest
{
	public GetInvitationStatusRequest()
	{
		super("getInvitationStatus");
	}
}
