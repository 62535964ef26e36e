/*
 * Holds a single process-wide integer action, created lazily by getInstance on first use. It
 * starts as ACTION_CODE_NONE (-1) until setAction changes it; the other codes and HOME_ACTION_KEY
 * are shared constants.
 */
package com.sylarix.module.base;

public class HomeActionManager {

    public static final String HOME_ACTION_KEY = "key_home_action";

    public static final int ACTION_CODE_NONE = -1;
    public static final int ACTION_CODE_2 = 2;
    public static final int ACTION_CODE_6 = 6;
    public static final int ACTION_CODE_9 = 9;

    private int action = ACTION_CODE_NONE;

    private static HomeActionManager instance;

    private HomeActionManager() {

    }

    public static HomeActionManager getInstance() {
        if (instance == null) {
            instance = new HomeActionManager();
        }
        return instance;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        // Any int is stored as given, with no check against the declared codes.
        this.action = action;
    }
}
