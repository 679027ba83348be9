/*
 * Request for the getRanks action with an optional country code, sent under the short JSON key cc.
 */
package de.brinevo.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRanksRequest extends BaseRequest
{
	@Expose
	@SerializedName(value = "cc")
	private String countryCode;

	/**
	 * Leaves countryCode null, so no country is set.
	 */
	public GetRanksRequest()
	{
		super("getRanks");
	}

	public GetRanksRequest(String country)
	{
		super("getRanks");
		
		// Assigned directly, since the class has no setter for it.
		this.countryCode = country;
	}
}
