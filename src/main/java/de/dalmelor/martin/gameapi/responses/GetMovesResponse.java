/*
 * Turns the reply's moves array into a list of Move; null when the key is absent.
 */
package de.dalmelor.martin.gameapi.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetMovesResponse {

	@Expose
	@SerializedName("moves")
	private ArrayList<Move> moves;

	public ArrayList<Move> getMoves() {
		return moves;
	}
}
