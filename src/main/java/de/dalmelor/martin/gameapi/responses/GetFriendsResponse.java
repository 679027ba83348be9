/*
 * Gson-mapped response holding a list of UserData under the key friendList; a missing key leaves
 * the list null, so check before iterating.
 */
package de.dalmelor.martin.gameapi.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.pelrivio.profile.UserData;

import java.util.ArrayList;

public class GetFriendsResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("friendList")
	private ArrayList<UserData> friendList;

	public ArrayList<UserData> getFriendList() {
		return friendList;
	}

	public void setFriendList(ArrayList<UserData> friendList) {
		this.friendList = friendList;
	}
}
