/*
 * Gson-mapped ranking as a list of UserData under the key rankList; the JSON order is kept, and a
 * missing key leaves the list null.
 */
package de.dalmelor.martin.gameapi.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.pelrivio.profile.UserData;

import java.util.ArrayList;

public class GetRanksResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("rankList")
	private ArrayList<UserData> rankList;

	public ArrayList<UserData> getRankList() {
		return rankList;
	}

	public void setRankList(ArrayList<UserData> rankList) {
		this.rankList = rankList;
	}
}
