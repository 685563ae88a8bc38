// Stand-in for the Firebase Realtime Database client (not served here): a path in the tree.
// Writes apply at once; reads are delivered on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] keys;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.keys = path.replaceAll("^/+|/+$", "").split("/+");
    }

    public DatabaseReference child(String path) {
        // Unlike the Firebase client, whose child throws DatabaseException on '.', '#', '$', '['
        // or ']', this stub checks no keys.
        return new DatabaseReference(database, String.join("/", keys) + "/" + path);
    }

    /** Stores the value at this path, making its parents; null removes what is there. */
    public void setValue(Object value) {
        // Unlike the Firebase client, which returns a Task completing after the write, this stub
        // returns nothing and writes at once.
        JsonObject parent = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = parent.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                if (value == null) {
                    return;
                }
                next = new JsonObject();
                parent.add(keys[i], next);
            }
            parent = next.getAsJsonObject();
        }
        String last = keys[keys.length - 1];
        if (value == null) {
            parent.remove(last);
        } else {
            parent.add(last, FirebaseDatabase.GSON.toJsonTree(value));
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final JsonElement value = read();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.loadError != null) {
                    listener.onCancelled(new DatabaseError(database.loadError));
                } else {
                    listener.onDataChange(new DataSnapshot(value));
                }
            }
        });
    }

    private JsonElement read() {
        JsonElement node = database.root;
        for (String key : keys) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node == null || node.isJsonNull() ? null : node.deepCopy();
    }
}
