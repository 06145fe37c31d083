// Stand-in for Firebase Auth's AuthCredential: holds a provider token; not the real SDK.
package com.google.firebase.auth;

public class AuthCredential {

    final String token;

    AuthCredential(String token) {
        this.token = token;
    }
}
