// Stands in for Firebase's topic subscriptions: there is no push server here, so leaving a topic is only logged.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Log.i("FirebaseMessaging", "unsubscribed from topic " + topic);
        return new Task<>(null);
    }
}
