/*
 * Payload-free request tagged getChatMessages, answered in the chatMessageResponse slot.
 */
package de.dalmelor.martin.gameapi.requests;

public class ChatMessageRequest extends SingleRequest {

    public ChatMessageRequest() {
        super("getChatMessages");
    }

}
