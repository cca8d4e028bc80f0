/*
 * Keeps one process-wide stack of live activities so screens can be finished one at a time, by
 * class, or all at once. getAppManager must run before any other method, because it lazily creates
 * both the instance and the shared stack. BaseActivity adds each activity in onCreate and removes
 * it in onDestroy. The loops that finish activities walk a copy of the stack, so removals made
 * while finishing never change the list being iterated.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    /**
     * Static and shared by every caller; it stays null until the first getAppManager call.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // Duplicates are skipped, so adding the same activity twice leaves a single entry.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从堆栈移除Activity（Activity销毁时调用，不再结束它）
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity that is already closing is not finished a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // The exact runtime class is compared, so subclasses of cls are left open; a copy is
        // walked because finishActivity removes entries from the stack.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // The stack is emptied before anything is finished, so the later removeActivity calls from
        // onDestroy find nothing to remove; the loop closes the newest activity first.
        List<Activity> all = new ArrayList<Activity>(activityStack);
        activityStack.clear();
        for (int i = all.size() - 1; i >= 0; i--) {
            Activity activity = all.get(i);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用程序：关闭所有界面即为退出（不杀进程）
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
