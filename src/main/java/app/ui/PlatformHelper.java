/*
 * Static pass-through helpers for Android framework calls. They clip a canvas, create and look up
 * notification channels and set their sound, enqueue job work, register broadcast receivers and
 * read a binder from a BinderHolder. Each method makes one call and returns its result as is, and
 * no state is kept. Apart from getBinder, each wrapped framework method needs API level 26 or
 * later, so callers must check the SDK level first.
 */
package app.ui;

import app.core2.BinderHolder;
import app.receiver.ReceiverCallback;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.IBinder;

public abstract class PlatformHelper {
    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static NotificationChannel createScreenRecordingChannel() {
        // Uses the same channel id that getScreenRecordingChannel looks up, so the lookup finds
        // this channel once it is registered.
        return new NotificationChannel("ibg-screen-recording", "Screen Recording Service", 2);
    }

    public static NotificationChannel getScreenRecordingChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("ibg-screen-recording");
    }

    public static NotificationChannel createNotificationChannel(String str, String str2) {
        return new NotificationChannel(str, str2, 4);
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static IBinder getBinder(BinderHolder binderHolder) {
        return binderHolder.getBinder();
    }

    public static void clearChannelSound(NotificationChannel notificationChannel) {
        // A null URI removes the channel's sound. Like other channel settings, it only takes
        // effect if set before the channel is registered.
        notificationChannel.setSound(null, null);
    }

    public static void setChannelSound(NotificationChannel notificationChannel, Uri uri) {
        notificationChannel.setSound(uri, null);
    }

    public static void enqueueJobWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }

    public static void registerReceiver(Context context, ReceiverCallback receiverCallback, IntentFilter intentFilter, int i) {
        context.registerReceiver(receiverCallback, intentFilter, i);
    }

    public static void registerBillingReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // Only senders that hold the named billing broadcast permission can reach this receiver.
        // The null scheduler runs onReceive on the main thread.
        context.registerReceiver(broadcastReceiver, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, i);
    }
}
