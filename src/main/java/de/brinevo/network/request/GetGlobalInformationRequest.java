/*
 * Parameterless request identified only by the action name getGlobalInformation.
 */
package de.brinevo.network.request;

public class GetGlobalInformationRequest extends BaseRequest
{
	public GetGlobalInformationRequest()
	{
		super("getGlobalInformation");
	}
}
