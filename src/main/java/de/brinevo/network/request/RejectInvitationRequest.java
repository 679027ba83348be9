/*
 * Request identified only by the action name rejectInvitation.
 */
package de.brinevo.network.request;

// parameterlos
public class RejectInvitationRequest extends BaseRequest
{
	public RejectInvitationRequest()
	{
		super("rejectInvitation");
	}
}
