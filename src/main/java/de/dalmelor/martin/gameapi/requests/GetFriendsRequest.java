/*
 * Payload-free request tagged getFriends, answered in the getFriends slot.
 */
package de.dalmelor.martin.gameapi.requests;

public class GetFriendsRequest extends SingleRequest {

    public GetFriendsRequest ()
    {
        super("getFriends");
    }
}
