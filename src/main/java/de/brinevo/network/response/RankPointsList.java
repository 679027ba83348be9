/*
 * Response model holding the entries under the JSON key rankToPoints, kept as plain strings.
 */
package de.brinevo.network.response;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankPointsList
{
	@Expose
	@SerializedName(value = "rankToPoints")
	private ArrayList<String> rankToPoints;

	/**
	 * Returns the list itself; entries must be parsed before use as numbers.
	 */
	public ArrayList<String> getRankToPoints()
	{
		return rankToPoints;
	}
}
