/*
 * Response model holding the GameMove entries found under the JSON key moves.
 */
package de.brinevo.network.response;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MovesResponse
{
	@Expose
	@SerializedName(value = "moves")
	private ArrayList<GameMove> moves;

	/**
	 * Returns the list itself, so edits reach this response.
	 */
	public ArrayList<GameMove> getMoves()
	{
		return moves;
	}
}
