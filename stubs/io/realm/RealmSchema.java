// Stands in for Realm's RealmSchema (migration schema).
package io.realm;

public interface RealmSchema {
    RealmObjectSchema create(String className);

    RealmObjectSchema get(String className);
}
