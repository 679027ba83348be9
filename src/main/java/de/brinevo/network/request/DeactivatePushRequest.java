/*
 * Parameterless request identified only by the action name deactivatePush.
 */
package de.brinevo.network.request;

public class DeactivatePushRequest extends BaseRequest
{
	public DeactivatePushRequest()
	{
		super("deactivatePush");
	}
}
