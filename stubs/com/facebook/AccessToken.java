// Stands in for the Facebook SDK's access token: the signed-in profile and the permissions granted.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class AccessToken {
    private static AccessToken current;
    static final Set<AccessTokenTracker> trackers = Collections.newSetFromMap(new WeakHashMap<>());

    private final String token;
    final String profile;
    final Collection<String> permissions;

    public AccessToken(String token, String profile, Collection<String> permissions) {
        this.token = token;
        this.profile = profile;
        this.permissions = permissions;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old;
        AccessTokenTracker[] toTell;
        synchronized (AccessToken.class) {
            old = current;
            current = token;
            toTell = trackers.toArray(new AccessTokenTracker[0]);
        }
        // Trackers run at once on the caller's thread, even for an unchanged token; the SDK
        // broadcasts only real changes.
        for (AccessTokenTracker tracker : toTell) tracker.onCurrentAccessTokenChanged(old, token);
    }

    public String getToken() {
        return token;
    }
}
