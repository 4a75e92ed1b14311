// Stands in for Realm's RealmMigration. The in-memory store never opens an older file, so no migration runs.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
