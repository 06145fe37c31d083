// Stand-in for Cloud Firestore's DocumentReference: reads and writes the in-memory store; not the real SDK.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    /** Replaces the whole document with a copy of data. */
    public Task<Void> set(Map<String, ?> data) {
        if (FirebaseFirestore.offline) {
            return Task.forException(new Exception("Firestore offline"));
        }
        store.documents.put(path, new HashMap<String, Object>(data));
        return Task.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        if (FirebaseFirestore.offline) {
            return Task.forException(new Exception("Firestore offline"));
        }
        Map<String, Object> stored = store.documents.get(path);
        return Task.forResult(new DocumentSnapshot(stored == null ? null : new HashMap<>(stored)));
    }
}
