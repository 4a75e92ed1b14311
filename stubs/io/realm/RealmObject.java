// Stands in for Realm's RealmObject: base of the stored model classes.
package io.realm;

import java.util.List;

public abstract class RealmObject {
    public void deleteFromRealm() {
        synchronized (Realm.TABLES) {
            List<RealmObject> rows = Realm.TABLES.get(getClass());
            if (rows == null || !rows.removeIf(row -> row == this)) {
                throw new IllegalStateException("Object is not stored in Realm");
            }
        }
    }
}
