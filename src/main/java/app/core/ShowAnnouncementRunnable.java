package app.core;

import announcement.Announcement;

import announcements.AnnouncementManager;

/**
 * Shows the announcement that the announcement engine picked (kind 14: the engine is the owner).
 */
public final class ShowAnnouncementRunnable implements Runnable {
    private final int kind;
    private final AnnouncementManager owner;
    private final Announcement announcement;

    public ShowAnnouncementRunnable(int kind, AnnouncementManager owner, Announcement announcement) {
        this.kind = kind;
        this.owner = owner;
        this.announcement = announcement;
    }

    @Override
    public void run() {
        AnnouncementManager.showAnnouncement(announcement);
    }
}
