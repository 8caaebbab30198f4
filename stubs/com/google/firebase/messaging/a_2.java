// Stand-in for Firebase Messaging's token store: holds one token per install.
package com.google.firebase.messaging;

import java.util.UUID;

public class a_2 {
    final String token = UUID.randomUUID().toString();
}
