// Stands in for Realm's DynamicRealm, the migration's view of a file (never opened by the in-memory store).
package io.realm;

public interface DynamicRealm {
    RealmSchema getSchema();
}
