/*
 * Process-wide holder of a UserEntity parsed from JSON with Gson; getUser returns null until
 * setUserJson gets a non-empty string.
 */
package app.valrelin.util;

import android.text.TextUtils;

import app.valrelin.entity.UserEntity;

import com.google.gson.Gson;

public class UserSession {

    private static volatile UserSession instance = null;

    public static UserSession getInstance() {
        if (null == instance) {
            synchronized (UserSession.class) {
                if (null == instance) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    private Gson gson;
    private UserEntity user;

    private UserSession() {
        gson = new Gson();
    }

    public void setUserJson(String userJson) {
        // Empty input leaves the previous user in place; malformed JSON makes Gson throw
        // JsonSyntaxException.
        if (gson == null || TextUtils.isEmpty(userJson)) {return;}
        this.user = gson.fromJson(userJson, UserEntity.class);
    }

    public UserEntity getUser() {
        return user;
    }
}
