// Stands in for Realm's DynamicRealmObject (migration rows).
package io.realm;

public interface DynamicRealmObject {
    void set(String fieldName, Object value);
}
