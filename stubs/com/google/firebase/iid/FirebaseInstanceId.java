// Stands in for Firebase's instance id: one random token per FirebaseApp, kept for the process.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static final Map<FirebaseApp, FirebaseInstanceId> instances = new HashMap<>();

    /**
     * A random UUID, not a token issued by a server as in Firebase.
     */
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance(FirebaseApp app) {
        FirebaseInstanceId id = instances.get(app);
        if (id == null) {
            id = new FirebaseInstanceId();
            instances.put(app, id);
        }
        return id;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(new InstanceIdResult(token));
    }
}
