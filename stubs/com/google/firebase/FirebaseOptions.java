// Stands in for Firebase's app options.
package com.google.firebase;

public final class FirebaseOptions {
    final String gcmSenderId;
    final String applicationId;
    final String projectId;

    private FirebaseOptions(Builder builder) {
        gcmSenderId = builder.gcmSenderId;
        applicationId = builder.applicationId;
        projectId = builder.projectId;
    }

    public static final class Builder {
        private String gcmSenderId;
        private String applicationId;
        private String projectId;

        public Builder setGcmSenderId(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}
