// Stands in for Realm's internal RealmObjectProxy; the in-memory store keeps plain model objects, so none implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
