// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-process FirebaseDatabase tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    static List<String> append(List<String> path, String pathString) {
        List<String> result = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                result.add(key);
            }
        }
        return result;
    }

    /**
     * Keys are only split on slashes, while Firebase also rejects '.', '#', '$', '[' and ']',
     * which are accepted here.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, append(path, pathString));
    }

    /** Beans are stored by their getter properties, as the real database does; null removes. */
    public void setValue(Object value) {
        database.set(path, DataSnapshot.toPlain(value));
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, null, false);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, null, true);
    }

    public void addChildEventListener(ChildEventListener listener) {
        database.listen(path, null, listener, false);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(path, listener);
    }
}
