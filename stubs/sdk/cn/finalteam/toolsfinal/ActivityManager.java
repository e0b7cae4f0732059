// Stand-in for the ToolsFinal SDK, which is not served.
package cn.finalteam.toolsfinal;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * A static stack of the activities added to it, so a screen can close others by class.
 */
public class ActivityManager {
    private static final Stack<Activity> activities = new Stack<>();
    private static final ActivityManager instance = new ActivityManager();

    public static ActivityManager getActivityManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes and forgets every added activity of exactly this class.
     */
    public void finishActivity(Class<?> cls) {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                activity.finish();
                it.remove();
            }
        }
    }
}
