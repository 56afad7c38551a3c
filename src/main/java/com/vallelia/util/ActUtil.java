/*
 * Process-wide singleton that appends each activity passed to addActivity to one list; an activity
 * added twice appears twice.
 */
package com.vallelia.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开过的 Activity
 */
public class ActUtil {
    private static final ActUtil instance = new ActUtil();
    private final List<Activity> activities = new ArrayList<>();

    public static ActUtil getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
