// Stand-in for Cloud Firestore: one process-wide in-memory store of documents; not the real SDK.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore instance = new FirebaseFirestore();
    static boolean offline = false;

    /** Documents by path "collection/id". */
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    /** Test-facing: while on, set and get fail and nothing is stored. */
    public static void setOffline(boolean value) {
        offline = value;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }
}
