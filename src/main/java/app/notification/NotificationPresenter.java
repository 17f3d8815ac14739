package app.notification;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.background.ConfigEntry;
import app.core.dispatch.ExecutorHolder;
import app.executor.ThreadExecutor;

import com.instabug.bug.R;
import com.instabug.chat.model.b_2;
import com.instabug.library.ui.custom.CircularImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The kit's in-app chat notice: a bar at the bottom of the screen on the front with the newest
 * reply (filled by NotificationUpdater), a reply button that opens the chat and a dismiss button
 * (ChatClickListener). While it waits for the user (pendingMessage), it follows them to the next
 * screen (SessionTrackingTask).
 */
public final class NotificationPresenter implements Application.ActivityLifecycleCallbacks {
    private static NotificationPresenter instance;
    public Reference viewReference;
    public ReplyNotice currentNotification;
    public ConfigEntry pendingMessage;
    private Application application;

    public static synchronized NotificationPresenter getInstance() {
        if (instance == null) {
            instance = new NotificationPresenter();
        }
        return instance;
    }

    /** The notice of chats with new replies: one chat's last reply, or how many chats have some. */
    public static ConfigEntry message(List chats) {
        ConfigEntry message = new ConfigEntry();
        b_2 last = (b_2) chats.get(chats.size() - 1);
        message.senderName = last.i();
        message.body = chats.size() > 1 ? chats.size() + " chats have new replies" : last.lastReply();
        return message;
    }

    /** Shows message over the activity, in place of the notice shown before; callable from any thread. */
    public void show(WeakReference<Activity> activityReference, ConfigEntry message, ReplyNotice notification) {
        Activity activity = activityReference.get();
        if (activity == null) {
            return;
        }
        pendingMessage = message;
        currentNotification = notification;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || pendingMessage != message) {
                return;
            }
            hide(false);
            follow(activity.getApplication());
            View view = LayoutInflater.from(activity).inflate(R.layout.instabug_lyt_notification, null);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            viewReference = new WeakReference<>(view);
            CircularImageView avatar = view.findViewById(R.id.senderAvatarImageView);
            view.findViewById(R.id.replyButton).setOnClickListener(new ChatClickListener(this, 0));
            view.findViewById(R.id.dismissButton).setOnClickListener(new ChatClickListener(this, 1));
            new NotificationUpdater(this, view, avatar, message).run();
            new NotificationUpdater(this, message, avatar, view).run();
            ExecutorHolder.getInstance().active = true;
        });
    }

    /** Takes the notice away, sliding it out when animate is set; it may still come back (pendingMessage). */
    public void hide(boolean animate) {
        View view = viewReference != null ? (View) viewReference.get() : null;
        viewReference = null;
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (animate) {
            view.animate().translationY(view.getHeight()).alpha(0f).setDuration(250)
                    .withEndAction(() -> parent.removeView(view));
        } else {
            parent.removeView(view);
        }
    }

    /** Takes the notice away for good: the user answered it. */
    public void close() {
        pendingMessage = null;
        hide(false);
    }

    private void follow(Application app) {
        if (application != app) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        View view = viewReference != null ? (View) viewReference.get() : null;
        if (pendingMessage != null && (view == null || view.getContext() != activity)) {
            ThreadExecutor.execute(new SessionTrackingTask(this, 1));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
