// Stands in for Realm's Realm: an in-memory object store, one for the whole process, with write transactions.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public final class Realm {
    static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();
    private static final ReentrantLock WRITER = new ReentrantLock();
    private static Map<Class<?>, List<RealmObject>> snapshot;
    static Context context;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** A new run of the app starts with an empty store. */
    public static void init(Context context) {
        Realm.context = context;
        synchronized (TABLES) {
            TABLES.clear();
        }
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        Realm realm = new Realm(defaultConfiguration);
        try {
            // Only an empty file is made so that the path exists, and no data is ever written to
            // it, unlike Realm's database file.
            new File(realm.getPath()).createNewFile();
        } catch (IOException ignored) {
        }
        return realm;
    }

    public String getPath() {
        return configuration.path;
    }

    /** The store is the process's; an instance holds nothing of its own to release. */
    public void close() {
    }

    public void beginTransaction() {
        // The lock is reentrant, so a nested beginTransaction on the same thread succeeds and
        // replaces the snapshot, while Realm throws IllegalStateException for a thread already in
        // a write transaction.
        WRITER.lock();
        synchronized (TABLES) {
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : TABLES.entrySet()) {
                snapshot.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }
    }

    public void commitTransaction() {
        snapshot = null;
        WRITER.unlock();
    }

    private void cancelTransaction() {
        synchronized (TABLES) {
            TABLES.clear();
            TABLES.putAll(snapshot);
        }
        commitTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    /** Runs the transaction at once; the outcome is posted to the calling thread's looper. */
    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        Throwable failure = null;
        try {
            executeTransaction(transaction);
        } catch (Throwable e) {
            failure = e;
        }
        final Throwable error = failure;
        Runnable outcome = () -> {
            if (error == null) {
                if (onSuccess != null) onSuccess.onSuccess();
            } else if (onError != null) {
                onError.onError(error);
            }
        };
        Looper looper = Looper.myLooper();
        // Without a looper the outcome runs inline, while Realm refuses an async transaction with
        // callbacks on a thread that has no looper.
        if (looper != null) new Handler(looper).post(outcome);
        else outcome.run();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** Stores a deep copy; linked objects become rows of their own tables. A row with the same @PrimaryKey is replaced. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // No transaction is needed, and a class without @PrimaryKey just gets another row, while
        // Realm throws IllegalStateException outside a transaction and IllegalArgumentException
        // for a class with no primary key.
        return store(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E store(E object, Map<Object, Object> copies) {
        E copy = (E) copies.get(object);
        if (copy != null) return copy;
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            copy = (E) constructor.newInstance();
            copies.put(object, copy);
            Field key = null;
            for (Field field : fields(object.getClass())) {
                Object value = field.get(object);
                field.set(copy, value instanceof RealmObject ? store((RealmObject) value, copies) : value);
                if (field.isAnnotationPresent(PrimaryKey.class)) key = field;
            }
            synchronized (TABLES) {
                List<RealmObject> rows = TABLES.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
                for (int i = 0; key != null && i < rows.size(); i++) {
                    if (Objects.equals(key.get(rows.get(i)), key.get(copy))) {
                        rows.set(i, copy);
                        return copy;
                    }
                }
                rows.add(copy);
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The stored fields of a model class: its own and its superclasses' below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
