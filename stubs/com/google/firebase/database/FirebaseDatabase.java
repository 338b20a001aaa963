// Stand-in for Firebase Realtime Database: one JSON tree per process, kept in memory or, when the
// system property "firebase.database" names a file, loaded from and saved to that file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static JsonObject root = new JsonObject();
    private static String source; // file the tree came from; null for a memory-only tree
    private static String error;  // why that file could not be read, or null

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    // Reloads the tree when the property names another file; returns the load error, if any.
    private static String sync() {
        String file = System.getProperty("firebase.database");
        if (file == null ? source == null : file.equals(source)) return error;
        source = file;
        root = new JsonObject();
        error = null;
        if (file != null && new File(file).exists()) {
            try {
                JsonElement tree = JsonParser.parseString(new String(Files.readAllBytes(new File(file).toPath()), UTF_8));
                if (!tree.isJsonNull()) root = tree.getAsJsonObject();
            } catch (Exception e) {
                error = e.getMessage() != null ? e.getMessage() : e.toString();
            }
        }
        return error;
    }

    private static JsonElement find(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            node = node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            if (node == null) return null;
        }
        return node;
    }

    static synchronized void read(List<String> path, final ValueEventListener listener) {
        final String failure = sync();
        JsonElement node = failure == null ? find(path) : null;
        final DataSnapshot snapshot = new DataSnapshot(node == null ? null : node.deepCopy());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (failure != null) listener.onCancelled(new DatabaseError(failure));
                else listener.onDataChange(snapshot);
            }
        });
    }

    static synchronized void write(List<String> path, Object value) {
        // Writes made while the named file cannot be read are dropped without any callback or
        // error; real setValue has no such file to depend on.
        if (sync() != null) return;
        JsonElement tree = GSON.toJsonTree(value);
        String last = path.isEmpty() ? null : path.get(path.size() - 1);
        if (last == null) {
            root = tree.isJsonNull() ? new JsonObject() : tree.getAsJsonObject();
        } else if (tree.isJsonNull()) {
            JsonElement parent = find(path.subList(0, path.size() - 1));
            // Removing a last child leaves an empty object behind, so a later read of the parent
            // gives an empty object, whereas real Firebase drops empty nodes and reads them as
            // absent.
            if (parent instanceof JsonObject) ((JsonObject) parent).remove(last);
        } else {
            JsonObject node = root;
            for (String key : path.subList(0, path.size() - 1)) {
                if (!(node.get(key) instanceof JsonObject)) node.add(key, new JsonObject());
                node = node.getAsJsonObject(key);
            }
            node.add(last, tree);
        }
        if (source == null) return;
        try {
            Files.write(new File(source).toPath(), GSON.toJson(root).getBytes(UTF_8));
        } catch (IOException e) {
            System.err.println("firebase.database: cannot write " + source + ": " + e.getMessage());
        }
    }
}
