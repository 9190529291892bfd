/*
 * Singleton that gives a stable per-install user id. getUser reads the id from the private user
 * preferences file and, on the first call, generates a random UUID and stores it there. Each call
 * builds a new User that holds the same string.
 */
package com.muggle.solitaire.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.muggle.solitaire.base.BaseApp;

import java.util.UUID;

public class UserManager {
    private static final String PREFS_NAME = "user";
    private static final String KEY_USER_ID = "user_id";
    private static UserManager userManager = new UserManager();

    public static UserManager getInstance() {
        return userManager;
    }

    // made on the first start and kept
    public User getUser() {
        // Needs BaseApp.onCreate to have set instance.
        final SharedPreferences prefs = BaseApp.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String userId = prefs.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // id, so a later call in the same process gets the same value.
            prefs.edit().putString(KEY_USER_ID, userId).apply();
        }
        return new User(userId);
    }

    public static class User {
        private final String userId;

        public User(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
