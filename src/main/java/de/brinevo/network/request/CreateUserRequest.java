/*
 * Parameterless request identified only by the action name createUser.
 */
package de.brinevo.network.request;

public class CreateUserRequest extends BaseRequest
{
	public CreateUserRequest()
	{
		super("createUser");
	}
}
