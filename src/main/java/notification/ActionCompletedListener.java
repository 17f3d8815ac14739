/*
 * Keeps one shared instance that records the latest batch of updated chats and announces it either
 * inside the app or as a system notification. notifyChatsUpdated stores the kind of batch and a
 * copy of the list. It then hands the notice to NotificationPresenter when a started activity is
 * in front and r2_2.g() holds, and otherwise posts a system notification on its own channel.
 * dismissChatsNotifications cancels that notification, closes the in-app notice and empties the
 * stored list.
 */
package notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.notification.NotificationPresenter;
import app.notification.ReplyNotice;

import com.instabug.chat.model.b_2;
import com.instabug.chat.ui.ChatActivity;
import com.instabug.library.Instabug;
import com.soldebex.pdf.controls.r2_2;

import java.lang.ref.WeakReference;

import java.util.ArrayList;
import java.util.List;

/**
 * The kit's chat notification: tells the user of the team's new replies while the chats list is
 * not on screen, and takes the notice away once it is. notificationType is 1 for replies in more
 * than one chat, else 0 with messages holding the answered chats.
 */
public final class ActionCompletedListener {
    private static final ActionCompletedListener INSTANCE = new ActionCompletedListener();
    private static final String CHANNEL = "instabug_chats";
    /**
     * Every post uses this one id, so a newer notification replaces the shown one and the cancel
     * in dismissChatsNotifications removes it.
     */
    private static final int NOTIFICATION_ID = 0x1b6;
    public int notificationType;
    public List messages = new ArrayList();

    public static ActionCompletedListener getInstance() {
        return INSTANCE;
    }

    public void notifyChatsUpdated(Context context, List chats) {
        // A null or empty list leaves notificationType and messages as they were and shows
        // nothing.
        if (chats == null || chats.isEmpty()) {
            return;
        }
        // For example, three chats give 1 and a single chat gives 0.
        notificationType = chats.size() > 1 ? 1 : 0;
        // The copy keeps messages from changing if the caller later changes its own list.
        messages = new ArrayList(chats);
        // With the app on the front, the kit tells of the replies in its own notice instead.
        Activity front = Instabug.currentActivity();
        if (front instanceof LifecycleOwner && ((LifecycleOwner) front).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) && r2_2.g()) {
            NotificationPresenter.getInstance().show(new WeakReference<>(front), NotificationPresenter.message(chats), new ReplyNotice(this));
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; the channel is created again on each post.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Chats", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed because the context passed in need not be an activity.
        Intent intent = new Intent(context, ChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Three chats read "3 chats have new replies"; one chat shows its last reply, so the list
        // must hold b_2 items or the cast throws.
        String text = notificationType == 1 ? chats.size() + " chats have new replies" : ((b_2) chats.get(0)).lastReply();
        // Auto-cancel removes the notice when it is tapped, and FLAG_IMMUTABLE is required for
        // pending intents on recent Android versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("New reply")
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void dismissChatsNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both kinds of notice are taken away, because either one may be showing.
        manager.cancel(NOTIFICATION_ID);
        NotificationPresenter.getInstance().close();
        messages = new ArrayList();
    }
}
