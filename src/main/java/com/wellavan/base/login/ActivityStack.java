/*
 * Keeps one lazily created list of activities so they can be finished together. addActivity
 * appends any non-null activity, removeActivity drops one and finishes it, and finishAll empties
 * the list while finishing each entry.
 */
package com.wellavan.base.login;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityStack {

    private static ActivityStack instance;
    private LinkedList<Activity> activities = new LinkedList<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishAll() {
        Activity activity;
        // Walking from the last index down keeps the remaining indices valid while entries are
        // removed by index.
        for (int i = activities.size() - 1; i > -1; --i) {
            activity = activities.get(i);
            activities.remove(i);
            activity.finish();
        }
    }
}
