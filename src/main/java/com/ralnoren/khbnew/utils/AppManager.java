/*
 * Keeps a process-wide stack of open activities through one instance and a public static stack.
 * finishActivity removes an activity from the stack before finishing it, and calls finish only if
 * the activity is not already finishing.
 */
package com.ralnoren.khbnew.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 打开的页面栈（BaseActivity 创建时加入、销毁时移出）
 */
public class AppManager {
    public static Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** 关闭当前（最上面的）页面 */
    public void finishActivity() {
        finishActivity(currentActivity());
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes from activityStack. The class must
        // match exactly, so subclasses stay open.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        // Each pass removes the top element, so the loop ends, closing activities from top to
        // bottom.
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }
}
