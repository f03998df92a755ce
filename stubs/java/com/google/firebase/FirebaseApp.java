/*
 * Stand-in for Firebase's app object (see com/google/firebase/ktx/Firebase.kt): it holds the
 * application context that the Firebase stand-ins need for their settings.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp.initializeApp has not run");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
