/*
 * Abstract base for every request type; each subclass hands its fixed action string to this
 * constructor.
 */
package de.brinevo.network.request;

public abstract class BaseRequest
{
	/**
	 * String identifiying the request.
	 */
	protected String action;

	public BaseRequest(final String action)
	{
		this.setAction(action);
	}
	
	public final String getAction()
	{
		return action;
	}

	/**
	 * Private, so subclasses set the action by passing it to super.
	 */
	private void setAction(String action)
	{
		this.action = action;
	}
}
