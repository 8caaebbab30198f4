// Stand-in for Firebase Cloud Messaging: no Google services here, the token is this install's local one.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    /** The token store. */
    public static final a_2 m = new a_2();

    /** The messaging token, read at once. */
    public String a() {
        return m.token;
    }
}
