/*
 * Stand-in for the osastudio activity stack (outside code that no registry serves): the open
 * activities of the process, oldest first.
 */
package com.osastudio.apps;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<Activity>();

    synchronized void push(Activity activity) {
        activities.add(activity);
    }

    synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity but the newest. */
    public synchronized void clear() {
        finishAllBut(activities.isEmpty() ? null : activities.get(activities.size() - 1));
    }

    /** Finishes every open activity. */
    public synchronized void clearAll() {
        finishAllBut(null);
    }

    public void finishAll() {
        clearAll();
    }

    public void finishOtherActivities() {
        clear();
    }

    private void finishAllBut(Activity keep) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity != keep) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
