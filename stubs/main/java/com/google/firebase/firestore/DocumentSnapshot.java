// Stand-in for Cloud Firestore's DocumentSnapshot: a copy of a document at read time; not the real SDK.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** The stored fields, or null where no document is stored. */
    public Map<String, Object> getData() {
        return data;
    }
}
