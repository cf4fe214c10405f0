// Stand-in for Firebase's FirebaseInstanceId: a generated token; deleting the instance id drops
// the token and the topic subscriptions (FirebaseMessaging.topics).
package com.google.firebase.iid;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
        FirebaseMessaging.topics.clear();
    }
}
