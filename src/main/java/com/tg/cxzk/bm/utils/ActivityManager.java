/*
 * Keeps one list of activities for the whole process, created on the first request; callers add
 * and remove activities, and exitActivity finishes whatever is still listed.
 */
package com.tg.cxzk.bm.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, so that exitActivity can finish them all.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityManager getActivityManager(Activity activity) {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void putActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exitActivity() {
        // Iterates a copy so the list may change while activities finish; the list is emptied
        // afterwards either way.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
