// Stand-in for Firebase Auth's FirebaseUser: a uid and a photo url; not the real SDK.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {

    private final String uid;
    private final Uri photoUrl;

    FirebaseUser(String uid, Uri photoUrl) {
        this.uid = uid;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
