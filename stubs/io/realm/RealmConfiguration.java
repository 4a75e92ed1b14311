// Stands in for Realm's RealmConfiguration: the default store's file path; the in-memory store runs no migration, so the schema settings are not kept.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    final String path = new File(Realm.context.getFilesDir(), "default.realm").getAbsolutePath();

    public static class Builder {
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
