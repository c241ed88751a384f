/*
 * Keeps one shared stack of live activities. Callers add an activity when it starts and remove it
 * when it ends; an unpaired add keeps the activity referenced for the life of the process.
 */
package com.obvetor.base.app;

import android.app.Activity;

import java.util.Stack;

/**
 * 活动中的Activity栈管理
 */
public class AppManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> mActivityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry; if the same activity was added twice, one copy
        // stays.
        mActivityStack.remove(activity);
    }
}
