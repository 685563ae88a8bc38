// Stand-in for the Firebase Realtime Database (client and server; neither is served here): one JSON
// tree for the process, shared by every reference. When the system property firebase.database.file
// names a JSON file, the tree starts from it.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.FileReader;
import java.io.Reader;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();
    private static FirebaseDatabase instance;

    final JsonObject root;
    /** Why the tree could not be loaded; every read then fails with it. */
    final String loadError;

    private FirebaseDatabase(JsonObject root, String loadError) {
        this.root = root;
        this.loadError = loadError;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String file = System.getProperty("firebase.database.file", "");
            JsonObject root = new JsonObject();
            String error = null;
            if (!file.isEmpty()) {
                try (Reader reader = new FileReader(file)) {
                    root = GSON.fromJson(reader, JsonObject.class);
                } catch (Exception e) {
                    error = "Cannot load " + file + ": " + e.getMessage();
                }
            }
            instance = new FirebaseDatabase(root, error);
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
