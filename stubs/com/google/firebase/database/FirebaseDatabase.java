// Stand-in for Firebase Realtime Database: one value tree per process, shared by every reference; listeners are called on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    /**
     * The tree lives in memory only and is lost when the process ends, and nothing is synced with
     * a server.
     */
    private static FirebaseDatabase instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    /** Maps are never changed once in the tree: a write copies the maps on its path. */
    private Object root;

    private static class Listener {
        final List<String> path;
        final ValueEventListener value;
        final ChildEventListener child;

        Listener(List<String> path, ValueEventListener value, ChildEventListener child) {
            this.path = path;
            this.value = value;
            this.child = child;
        }
    }

    /**
     * No FirebaseApp is needed, while the real getInstance throws IllegalStateException when no
     * default app has been initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.append(Collections.<String>emptyList(), path));
    }

    /** Like the real database, a new listener first hears the current value or children. */
    synchronized void listen(List<String> path, ValueEventListener value, ChildEventListener child, boolean once) {
        Listener listener = new Listener(path, value, child);
        if (!once) {
            listeners.add(listener);
        }
        notify(listener, null, get(root, path), true);
    }

    /** Every registration of the listener at the path stops. */
    synchronized void unlisten(List<String> path, ChildEventListener child) {
        listeners.removeIf(listener -> listener.child == child && listener.path.equals(path));
    }

    synchronized void set(List<String> path, Object value) {
        Object before = root;
        root = put(root, path, 0, value);
        for (Listener listener : listeners) {
            notify(listener, get(before, listener.path), get(root, listener.path), false);
        }
    }

    private void notify(final Listener listener, Object before, final Object after, boolean initial) {
        if (!initial && Objects.equals(before, after)) {
            return;
        }
        if (listener.value != null) {
            handler.post(() -> listener.value.onDataChange(new DataSnapshot(after)));
            return;
        }
        Map<String, Object> oldChildren = children(before);
        Map<String, Object> newChildren = children(after);
        for (final Map.Entry<String, Object> entry : oldChildren.entrySet()) {
            if (!newChildren.containsKey(entry.getKey())) {
                handler.post(() -> listener.child.onChildRemoved(new DataSnapshot(entry.getValue())));
            }
        }
        String previous = null;
        // Children go in TreeMap key order, so key "10" comes before "2" and becomes its
        // previousChildName, while Firebase puts keys that read as integers first, in numeric
        // order.
        for (final Map.Entry<String, Object> entry : newChildren.entrySet()) {
            final Object was = oldChildren.get(entry.getKey());
            final String previousKey = previous;
            final DataSnapshot snapshot = new DataSnapshot(entry.getValue());
            if (was == null) {
                handler.post(() -> listener.child.onChildAdded(snapshot, previousKey));
            } else if (!was.equals(entry.getValue())) {
                handler.post(() -> listener.child.onChildChanged(snapshot, previousKey));
            }
            previous = entry.getKey();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
    }

    private static Object get(Object node, List<String> path) {
        for (String key : path) {
            node = children(node).get(key);
        }
        return node;
    }

    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>(children(node));
        String key = path.get(index);
        Object child = put(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }
}
