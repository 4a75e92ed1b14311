// Stands in for Firebase's app registry: named apps kept for the process.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<>();

    private final String name;

    private FirebaseApp(String name) {
        this.name = name;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(apps);
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        // A name already in use is added again, while the real registry throws
        // IllegalStateException.
        FirebaseApp app = new FirebaseApp(name);
        apps.add(app);
        return app;
    }

    public String getName() {
        return name;
    }
}
