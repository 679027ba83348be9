/*
 * A list of GameResult, so a whole JSON array of results maps onto it.
 */
package de.brinevo.network.response;

import java.util.ArrayList;

public class GameHistory extends ArrayList<GameResult>
{
	/**
	 * Fixed version id, required because ArrayList is Serializable.
	 */
	private static final long serialVersionUID = 1L;
}
