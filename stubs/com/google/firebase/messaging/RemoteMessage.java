/*
 * Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage: a push message with its
 * sender and data payload, built with the public constructor.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    /**
     * Firebase has no (String, Map) constructor; its messages are built with
     * RemoteMessage.Builder.
     */
    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = new HashMap<String, String>(data);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
