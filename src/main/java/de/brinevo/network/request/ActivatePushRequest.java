/*
 * Parameterless request identified only by the action name activatePush.
 */
package de.brinevo.network.request;

public class ActivatePushRequest extends BaseRequest
{
	public ActivatePushRequest()
	{
		super("activatePush");
	}
}
