// Part of the stand-in for the Firebase Realtime Database client (com.google.firebase.database):
// the whole database is one JSON tree kept in a local file. A path such as "a/b/c" names nested
// objects a -> b -> c. Values are turned into JSON with Gson. As in the Realtime Database, null
// and empty objects are not stored: writing null removes a node, and parents left empty go too.
// No Android classes are used here, so this part runs on a plain JVM.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class LocalTreeFile {

    static final String FILE_NAME = "firebase-database.json";

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
    /** Serialises read-modify-write cycles on the file within this process. */
    private static final Object LOCK = new Object();

    private LocalTreeFile() {
    }

    /**
     * Splits a path on '/' into its keys, skipping empty parts ("/a//b/" gives [a, b]).
     * Throws DatabaseException for a key the Realtime Database would refuse.
     */
    static List<String> splitPath(String path) {
        if (path == null) {
            throw new DatabaseException("Path must not be null");
        }
        List<String> keys = new ArrayList<String>();
        for (String part : path.split("/")) {
            if (part.length() > 0) {
                checkKey(part);
                keys.add(part);
            }
        }
        return Collections.unmodifiableList(keys);
    }

    /** Joins keys back into a path without leading or trailing '/'. */
    static String joinPath(List<String> keys) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(key);
        }
        return sb.toString();
    }

    private static void checkKey(String key) {
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 0x20 || c == 0x7f) {
                throw new DatabaseException("Invalid key: " + key
                        + ". Keys must not contain '/', '.', '#', '$', '[', ']' or control characters");
            }
        }
    }

    /**
     * Turns a value (POJO, map, list, string, number, boolean or null) into the JSON that gets
     * stored, or null when nothing is to be stored. Throws DatabaseException for a value Gson
     * cannot convert or that holds a key the database would refuse.
     */
    static JsonElement toTree(Object value) {
        if (value == null) {
            return null;
        }
        JsonElement tree;
        try {
            tree = GSON.toJsonTree(value);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value of " + value.getClass().getName(), e);
        }
        return normalize(tree);
    }

    /** Drops nulls and empty objects / arrays, and checks object keys. */
    private static JsonElement normalize(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JsonObject result = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                checkKey(entry.getKey());
                JsonElement child = normalize(entry.getValue());
                if (child != null) {
                    result.add(entry.getKey(), child);
                }
            }
            return result.size() == 0 ? null : result;
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            if (array.size() == 0) {
                return null;
            }
            JsonArray result = new JsonArray();
            for (JsonElement item : array) {
                JsonElement child = normalize(item);
                // Entries are kept in place so indexes do not shift; a missing one is null.
                result.add(child);
            }
            return result;
        }
        return element;
    }

    /**
     * Puts value (already converted by toTree, null to remove) at the given keys in root and
     * returns the new root, or null when the tree is left empty. root may be null, and is changed
     * in place when it is an object. A node on the way that is not an object is replaced by one.
     */
    static JsonElement put(JsonElement root, List<String> keys, JsonElement value) {
        return put(root, keys, 0, value);
    }

    private static JsonElement put(JsonElement node, List<String> keys, int index, JsonElement value) {
        if (index == keys.size()) {
            return value;
        }
        JsonObject object = node != null && node.isJsonObject() ? node.getAsJsonObject() : new JsonObject();
        String key = keys.get(index);
        JsonElement child = put(object.get(key), keys, index + 1, value);
        if (child == null) {
            object.remove(key);
        } else {
            object.add(key, child);
        }
        return object.size() == 0 ? null : object;
    }

    /** Reads the tree from file; a missing or empty file is an empty tree (null). */
    static JsonElement read(File file) throws IOException {
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        Reader reader = new InputStreamReader(new FileInputStream(file), UTF_8);
        try {
            JsonElement root = new JsonParser().parse(reader);
            return root.isJsonNull() ? null : root;
        } catch (JsonParseException e) {
            throw new IOException("Database file " + file + " is not valid JSON", e);
        } finally {
            reader.close();
        }
    }

    /** Writes the tree to a temporary file next to the target, then renames it over the target. */
    static void write(File file, JsonElement root) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create folder " + dir);
        }
        File temp = new File(dir, file.getName() + ".tmp");
        Writer writer = new OutputStreamWriter(new FileOutputStream(temp), UTF_8);
        try {
            writer.write(root == null ? "{}" : GSON.toJson(root));
            writer.write('\n');
        } finally {
            writer.close();
        }
        if (!temp.renameTo(file)) {
            if (!temp.delete()) {
                temp.deleteOnExit();
            }
            throw new IOException("Cannot replace " + file);
        }
    }

    /** Stores value (converted by toTree, null to remove) at the given keys of the tree in file. */
    static void store(File file, List<String> keys, JsonElement value) throws IOException {
        synchronized (LOCK) {
            JsonElement root = read(file);
            write(file, put(root, keys, value));
        }
    }
}
