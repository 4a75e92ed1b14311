// Stands in for Firebase's app options; the stand-in app needs none of them, so they are not kept.
package com.google.firebase;

public final class FirebaseOptions {
    public static final class Builder {
        public Builder setGcmSenderId(String gcmSenderId) {
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Builder setProjectId(String projectId) {
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions();
        }
    }
}
