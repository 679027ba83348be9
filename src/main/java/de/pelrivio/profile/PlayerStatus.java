/*
 * The three presence states a player can have, as derived from UserData's status text.
 */
package de.pelrivio.profile;

public enum PlayerStatus {
	OFFLINE,
	LOBBY,
	GAME
}
