package app.dispatch2;

import android.app.Activity;
import android.content.Intent;

import announcement.Announcement;

import app.multi.TaskDispatcher;

import com.instabug.library.Instabug;
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;

/**
 * Opens an announcement's screen over the activity on the front, unless the user has answered it
 * already; the announcement is marked shown first. (The announcement branch of the merged
 * TaskRunner, which stays out.)
 */
public final class ShowAnnouncementTask implements Runnable {
    private final TaskDispatcher dispatcher;
    private final Announcement announcement;

    public ShowAnnouncementTask(TaskDispatcher dispatcher, Announcement announcement) {
        this.dispatcher = dispatcher;
        this.announcement = announcement;
    }

    @Override
    public void run() {
        // Announcements that should not show are only logged.
        if (!announcement.shouldShow()) {
            com.bumptech.glide.d_2.q("IBG-Surveys", "this announcement " + announcement.getId() + " is answered and outdated");
            return;
        }
        Activity activity = Instabug.currentActivity();
        if (activity == null) return;
        // The announcement is marked shown before its activity is started.
        announcement.markAsShown();
        Intent intent = new Intent(activity, AnnouncementActivity.class);
        intent.putExtra("announcement", announcement);
        activity.startActivity(intent);
    }
}
