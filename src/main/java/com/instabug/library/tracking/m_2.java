package com.instabug.library.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import java.lang.ref.WeakReference;

/**
 * The kit's activity tracker (i, once the kit's vital parts started): follows the app's
 * activities, counts the started ones (k.b.a.b) and knows the one on the front (a(), c()).
 */
public final class m_2 implements Application.ActivityLifecycleCallbacks {
    public static m_2 i;

    private WeakReference<Activity> current = new WeakReference<>(null);

    public m_2(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The activity on the front, or null. */
    public Activity a() {
        return current.get();
    }

    /** The activity on the front, or null (the one a screen is shown over). */
    public Activity c() {
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        k.b.a.b++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (k.b.a.b > 0) k.b.a.b--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) current = new WeakReference<>(null);
    }
}
