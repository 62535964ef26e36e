/*
 * Keeps a process-wide list of live activities, so code can finish them by class or all at once.
 * getInstance lazily creates the single instance under a lock. Each finish method walks a copy of
 * the list, so entries can be removed during the loop.
 */
package com.sylarix.module.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理，BaseActivity在onCreate中加入，在onDestroy中移除
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Null and already-listed activities are ignored, so each activity appears at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束指定类的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束除指定类以外的所有Activity
     */
    public void finishAllExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is emptied after all finish calls rather than entry by entry.
        activities.clear();
    }
}
