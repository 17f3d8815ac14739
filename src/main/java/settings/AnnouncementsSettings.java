package settings;

/**
 * The kit's announcement settings: the one instance the announcement engine reads before it
 * fetches announcements or reads their texts.
 */
public final class AnnouncementsSettings {
    private static final AnnouncementsSettings INSTANCE = new AnnouncementsSettings();

    private AnnouncementsSettings() {
    }

    public static AnnouncementsSettings getInstance() {
        return INSTANCE;
    }
}
