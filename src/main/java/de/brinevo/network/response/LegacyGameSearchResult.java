/*
 * Subclass that adds nothing; it has exactly the fields of GameSearchResult.
 */
package de.brinevo.network.response;

public class LegacyGameSearchResult extends GameSearchResult
{
	
}
