/*
 * Game history response that Gson fills directly from a JSON array of Game records.
 */
package de.dalmelor.martin.gameapi.responses;

import java.util.ArrayList;

public class GetGameHistoryResponse extends ArrayList<Game> {
	private static final long serialVersionUID = 1L;


}
