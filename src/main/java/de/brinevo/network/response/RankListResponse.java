/*
 * Response model mapping the JSON array under rankList to UserData entries.
 */
package de.brinevo.network.response;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.pelrivio.profile.UserData;

public class RankListResponse
{
	@Expose
	@SerializedName(value = "rankList")
	private ArrayList<UserData> rankList;
	
	/**
	 * Returns the list itself, not a copy.
	 */
	public ArrayList<UserData> getRankList()
	{
		return rankList;
	}
}
