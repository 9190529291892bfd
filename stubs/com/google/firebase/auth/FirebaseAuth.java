// Stand-in for Firebase Authentication: nobody signs in to Firebase here.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Object getCurrentUser() {
        return null;
    }
}
