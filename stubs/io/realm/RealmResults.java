// Stands in for Realm's RealmResults: the rows a query found, as a list.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    RealmResults(Collection<E> rows) {
        super(rows);
    }

    public RealmResults<E> sort(String field, Sort order) {
        return sort(new String[]{field}, new Sort[]{order});
    }

    /** Orders by each field in turn; nulls come first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    RealmResults<E> sort(String[] fields, Sort[] orders) {
        RealmResults<E> sorted = new RealmResults<>(this);
        sorted.sort((a, b) -> {
            for (int i = 0; i < fields.length; i++) {
                Object x = RealmQuery.get(a, fields[i]);
                Object y = RealmQuery.get(b, fields[i]);
                int result = x == null ? (y == null ? 0 : -1) : y == null ? 1 : ((Comparable) x).compareTo(y);
                if (result != 0) return orders[i] == Sort.DESCENDING ? -result : result;
            }
            return 0;
        });
        return sorted;
    }

    public boolean deleteAllFromRealm() {
        boolean deleted = !isEmpty();
        for (E row : this) row.deleteFromRealm();
        clear();
        return deleted;
    }
}
