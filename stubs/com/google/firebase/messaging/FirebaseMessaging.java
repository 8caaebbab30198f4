// Stand-in for Firebase Cloud Messaging: no Google services here, the token is this install's local one.
package com.google.firebase.messaging;

import java.util.UUID;

public class FirebaseMessaging {
    /**
     * Made locally; Firebase never issues it.
     */
    private static final String TOKEN = UUID.randomUUID().toString();

    /** The messaging token, read at once. */
    public String blockingGetToken() {
        return TOKEN;
    }
}
