// Stands in for the Facebook SDK's token tracker: told of each change of the current access token from its creation on.
package com.facebook;

public abstract class AccessTokenTracker {

    public AccessTokenTracker() {
        synchronized (AccessToken.class) {
            AccessToken.trackers.add(this);
        }
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
