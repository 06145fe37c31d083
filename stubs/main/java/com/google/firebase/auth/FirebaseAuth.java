// Stand-in for Firebase Auth: signs in any non-empty token, deriving the user from it; not the real SDK.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private static boolean accountsHavePhotos = true;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Test-facing: while off, signed-in users have no photo url (null), as an account without one. */
    public static void setAccountsHavePhotos(boolean value) {
        accountsHavePhotos = value;
    }

    /** Uid is "fb-" + token; the photo url is https://photos.example/<uid>.jpg. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return Task.forException(new Exception("sign-in failed: empty token"));
        }
        String uid = "fb-" + credential.token;
        currentUser = new FirebaseUser(uid, accountsHavePhotos ? Uri.parse("https://photos.example/" + uid + ".jpg") : null);
        return Task.forResult(new AuthResult(currentUser));
    }

    public void signOut() {
        currentUser = null;
    }
}
