package de.dalmelor.martin.gameapi.responses;

/**
 * Nothing of this reply is read; only the reply status counts.
 */
public class AddFriendResponse {

}
