// Stand-in for Realm (io.realm), whose served build needs Android native libraries: a small object
// store that keeps each entity class's objects in memory and, after every transaction, writes them
// all as JSON to one file in the app's files folder (the folder given to Realm.init), so they
// survive a restart. Entities are copied field by field through reflection.
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps each entity class's objects as plain Java copies in memory and, after each committed
 * transaction, rewrites the whole store as JSON. Realm, by contrast, keeps objects in its own
 * database file and hands out managed objects that read from that file.
 */
public class Realm implements Closeable {

    /** A block of writes; if it throws, none of its writes are kept. */
    public interface Transaction {
        void execute(Realm realm);
    }

    // One lock guards all stores: every read, write and whole transaction holds it.
    private static final Object LOCK = new Object();
    private static File baseDir;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<String, Store>();

    private final Store store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        init(context.getFilesDir());
    }

    /** Uses dir for the data files; forgets what was cached, so stores are read again from disk. */
    static void init(File dir) {
        synchronized (LOCK) {
            dir.mkdirs();
            baseDir = dir;
            STORES.clear();
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static File baseDir() {
        synchronized (LOCK) {
            if (baseDir == null) {
                throw new IllegalStateException("Call Realm.init(Context) first.");
            }
            return baseDir;
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call Realm.init(Context) first.");
            }
            String key = defaultConfiguration.getFile().getAbsolutePath();
            Store store = STORES.get(key);
            if (store == null) {
                store = new Store(defaultConfiguration);
                STORES.put(key, store);
            }
            return new Realm(store);
        }
    }

    /** Runs the block, then saves everything to disk; an exception undoes the block's writes. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        synchronized (LOCK) {
            checkOpen();
            if (inTransaction) {
                throw new IllegalStateException("The Realm is already in a write transaction");
            }
            Map<Class<?>, List<RealmObject>> snapshot = store.snapshot();
            inTransaction = true;
            try {
                transaction.execute(this);
                store.save();
            } catch (Throwable e) {
                // Only the lists of which objects each class holds are put back here. Fields
                // changed in place on stored objects during the block keep their new values.
                // Realm, by contrast, discards every write of a failed transaction.
                store.restore(snapshot);
                throw e;
            } finally {
                inTransaction = false;
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (LOCK) {
            checkOpen();
            return new RealmQuery<E>(this, clazz);
        }
    }

    /** Stores a copy of the object and returns that stored copy. */
    public <E extends RealmObject> E copyToRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (LOCK) {
            checkInTransaction();
            // The stored copy is a plain object, so later field writes on it are not checked for a
            // transaction. Realm, by contrast, throws IllegalStateException when a managed object
            // is changed outside a write transaction.
            E copy = copyObject(object);
            store.objects(object.getClass()).add(copy);
            return copy;
        }
    }

    /** Returns detached copies, which later writes to the store do not affect. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        synchronized (LOCK) {
            checkOpen();
            List<E> copies = new ArrayList<E>();
            // Any object is copied here, stored or not. Realm, by contrast, throws
            // IllegalArgumentException when it is handed an object it does not manage.
            for (E object : objects) {
                copies.add(copyObject(object));
            }
            return copies;
        }
    }

    @Override
    public void close() {
        synchronized (LOCK) {
            closed = true;
        }
    }

    // ---- used by RealmQuery and RealmResults ----

    /** The live list of stored objects of a class. */
    @SuppressWarnings("unchecked")
    <E> List<E> objects(Class<E> clazz) {
        synchronized (LOCK) {
            checkOpen();
            return (List<E>) store.objects(clazz);
        }
    }

    boolean deleteObjects(List<? extends RealmObject> items) {
        synchronized (LOCK) {
            checkInTransaction();
            boolean deleted = false;
            for (RealmObject item : items) {
                Iterator<RealmObject> it = store.objects(item.getClass()).iterator();
                while (it.hasNext()) {
                    if (it.next() == item) {
                        it.remove();
                        deleted = true;
                        break;
                    }
                }
            }
            return deleted;
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- reflection helpers ----

    static Field findField(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist on " + clazz.getName());
    }

    static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored fields: non-static, non-transient fields declared below RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyObject(E object) {
        try {
            return (E) fromJson(object.getClass(), toJson(object));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject toJson(Object object) throws JSONException {
        JSONObject json = new JSONObject();
        for (Field field : fields(object.getClass())) {
            Object value = readField(field, object);
            if (value == null) {
                json.put(field.getName(), JSONObject.NULL);
            } else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                json.put(field.getName(), value);
            } else if (value instanceof Character) {
                json.put(field.getName(), value.toString());
            } else {
                // Only String, numbers, Boolean and Character are stored here. Realm also stores
                // fields such as Date, byte arrays, links to other RealmObjects and RealmList.
                throw new IllegalArgumentException("Field type not supported by this Realm stand-in: "
                        + field.getType().getName() + " " + object.getClass().getName() + "." + field.getName());
            }
        }
        return json;
    }

    private static Object fromJson(Class<?> clazz, JSONObject json) throws JSONException {
        Object object;
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
        for (Field field : fields(clazz)) {
            String name = field.getName();
            if (!json.has(name)) {
                continue; // keeps the constructor's value
            }
            Class<?> type = field.getType();
            Object value;
            if (json.isNull(name)) {
                if (type.isPrimitive()) {
                    continue;
                }
                value = null;
            } else if (type == String.class) {
                value = json.getString(name);
            } else if (type == int.class || type == Integer.class) {
                value = json.getInt(name);
            } else if (type == long.class || type == Long.class) {
                value = json.getLong(name);
            } else if (type == double.class || type == Double.class) {
                value = json.getDouble(name);
            } else if (type == float.class || type == Float.class) {
                value = (float) json.getDouble(name);
            } else if (type == boolean.class || type == Boolean.class) {
                value = json.getBoolean(name);
            } else if (type == short.class || type == Short.class) {
                value = (short) json.getInt(name);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) json.getInt(name);
            } else if (type == char.class || type == Character.class) {
                String s = json.getString(name);
                value = s.isEmpty() ? null : s.charAt(0);
            } else {
                throw new IllegalArgumentException("Field type not supported by this Realm stand-in: "
                        + type.getName() + " " + clazz.getName() + "." + name);
            }
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return object;
    }

    // ---- the data of one file ----

    private static final class Store {
        private final File file;
        private final boolean dropUnreadable;
        /** What the file holds: class name to array of objects. Read on first use. */
        private JSONObject saved;
        /** The objects of each class read so far, including uncommitted changes. */
        private final Map<Class<?>, List<RealmObject>> rows = new HashMap<Class<?>, List<RealmObject>>();

        Store(RealmConfiguration configuration) {
            file = configuration.getFile();
            dropUnreadable = configuration.shouldDeleteRealmIfMigrationNeeded();
        }

        List<RealmObject> objects(Class<?> clazz) {
            List<RealmObject> list = rows.get(clazz);
            if (list == null) {
                list = new ArrayList<RealmObject>();
                JSONArray array = saved().optJSONArray(clazz.getName());
                try {
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add((RealmObject) fromJson(clazz, array.getJSONObject(i)));
                    }
                } catch (JSONException | RuntimeException e) {
                    if (!dropUnreadable) {
                        throw new IllegalStateException("Stored " + clazz.getName() + " objects in " + file
                                + " no longer match the class", e);
                    }
                    list.clear();
                }
                rows.put(clazz, list);
            }
            return list;
        }

        Map<Class<?>, List<RealmObject>> snapshot() {
            Map<Class<?>, List<RealmObject>> copy = new HashMap<Class<?>, List<RealmObject>>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : rows.entrySet()) {
                copy.put(entry.getKey(), new ArrayList<RealmObject>(entry.getValue()));
            }
            return copy;
        }

        void restore(Map<Class<?>, List<RealmObject>> snapshot) {
            rows.clear();
            rows.putAll(snapshot);
        }

        void save() {
            try {
                JSONObject out = new JSONObject(saved().toString());
                for (Map.Entry<Class<?>, List<RealmObject>> entry : rows.entrySet()) {
                    JSONArray array = new JSONArray();
                    for (RealmObject object : entry.getValue()) {
                        array.put(toJson(object));
                    }
                    out.put(entry.getKey().getName(), array);
                }
                File parent = file.getAbsoluteFile().getParentFile();
                parent.mkdirs();
                File tmp = new File(parent, file.getName() + ".tmp");
                Files.write(tmp.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                saved = out;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Could not write " + file, e);
            }
        }

        private JSONObject saved() {
            if (saved == null) {
                saved = new JSONObject();
                if (file.exists()) {
                    try {
                        saved = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                    } catch (IOException | JSONException e) {
                        if (!dropUnreadable) {
                            throw new IllegalStateException("Could not read " + file, e);
                        }
                    }
                }
            }
            return saved;
        }
    }
}
