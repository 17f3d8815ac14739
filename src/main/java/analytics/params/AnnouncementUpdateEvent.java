package analytics.params;

import announcement.Announcement;

import app.tasks2.AppIdentity;

import com.instabug.survey.common.models.AnnouncementNotification;

import java.util.Collections;

/**
 * A stored announcement changed on the server (it was turned on or off, or got a new version):
 * the announcement is stored as sent, and a new version is shown again to a user who answered an
 * earlier one (the user's interaction with it is dropped). The kind is 0.
 */
public final class AnnouncementUpdateEvent implements Runnable {
    private final Announcement announcement;
    private final boolean stateChanged;
    private final boolean versionChanged;
    private final int kind;

    public AnnouncementUpdateEvent(Announcement announcement, boolean stateChanged, boolean versionChanged, int kind) {
        this.announcement = announcement;
        this.stateChanged = stateChanged;
        this.versionChanged = versionChanged;
        this.kind = kind;
    }

    @Override
    public void run() {
        AnnouncementCache.update(announcement);
        if (versionChanged) {
            AnnouncementCache.deleteInteractions(Collections.singletonList(new AnnouncementNotification(announcement.id, 1, AppIdentity.getUuid())));
        }
    }
}
