// Stand-in for a Firebase Realtime Database reference: a slash-separated path into the tree
// that FirebaseDatabase keeps.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final List<String> path = new ArrayList<String>();

    DatabaseReference(String path) {
        for (String segment : path.split("/")) if (!segment.isEmpty()) this.path.add(segment);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(String.join("/", path) + "/" + pathString);
    }

    public void setValue(Object value) {
        FirebaseDatabase.write(path, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.read(path, listener);
    }
}
