/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): the real one gets its push
 * token from Google's servers through Play services, which are not here. This one issues a random
 * token once per installation and keeps it in the SharedPreferences file "firebase_messaging".
 */
package com.google.firebase.messaging;

import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("firebase_messaging", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return Task.forResult(token);
    }
}
