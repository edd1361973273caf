/*
 * Singleton stack of Activities, which callers push and remove themselves.
 */
package com.jalritix.common.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void deleteActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Removes the activity and finishes it unless it is already finishing; null is ignored.
     * deleteActivity only removes the activity and does not finish it.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
