// Stand-in for a Firebase Realtime Database snapshot: a copy of one node, converted with Gson.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value; // null when the node is absent

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, valueType);
    }
}
