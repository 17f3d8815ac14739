package storage;

import analytics.params.AnnouncementCache;

import announcement.Announcement;

/**
 * Writes a fetched announcement over the stored copy (its text, state and conditions); the user's
 * interaction with it is kept apart and stays.
 */
public final class AnnouncementStorage {
    private AnnouncementStorage() {
    }

    public static void store(Announcement announcement) {
        AnnouncementCache.update(announcement);
    }
}
