/*
 * Stores the kit's announcements and each user's interactions with them in SQLite. Every public
 * method except open() is synchronized on the class and gets its database through open(), which
 * creates both tables if they are missing, so no call relies on an earlier one to set up the
 * schema. Writes turn the announcement into JSON in values(). read() parses each row's JSON back
 * into an Announcement and attaches the current user's interaction of action type 1, the same type
 * that AnnouncementUpdateEvent clears on a new version.
 */
package analytics.params;

import android.content.ContentValues;
import android.database.Cursor;

import announcement.Announcement;

import app.cursor.SqlDatabase;
import app.tasks2.AppIdentity;

import com.instabug.survey.common.models.AnnouncementNotification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.throwing.DatabaseWrapper;

/**
 * The announcements the kit keeps in its database (announcement_table, one row per announcement
 * with its state and the announcement as JSON) and the users' interactions with them
 * (user_interaction: when shown, whether answered, per user uuid). Read back with the current
 * user's interaction.
 */
public final class AnnouncementCache {
    private AnnouncementCache() {
    }

    /** The kit's database with both tables in place. */
    public static DatabaseWrapper open() {
        DatabaseWrapper database = SqlDatabase.getInstance().openDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS announcement_table ( announcement_id INTEGER PRIMARY KEY, announcement_state INTEGER, announcement TEXT)");
        // The composite primary key allows one row per announcement, user and action type, which
        // saveInteraction relies on to overwrite rather than duplicate.
        database.execSQL("CREATE TABLE IF NOT EXISTS user_interaction ( survey_id INTEGER, uuid TEXT, action_on_type INTEGER, shown_at INTEGER, answered INTEGER, PRIMARY KEY (survey_id, uuid, action_on_type))");
        return database;
    }

    public static synchronized List<Announcement> getAll() {
        return read(null, null);
    }

    /** The announcements in a state: 101 live, 100 beta. */
    public static synchronized List<Announcement> getByState(int state) {
        return read("announcement_state=?", new String[]{String.valueOf(state)});
    }

    public static synchronized Announcement get(long id) {
        List<Announcement> found = read("announcement_id=?", new String[]{String.valueOf(id)});
        // announcement_id is the primary key, so at most one row matches and the first one is the
        // whole answer; an unknown id gives null.
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the announcement; returns false when it is stored already. */
    public static synchronized boolean insert(Announcement announcement) {
        return open().insert("announcement_table", values(announcement)) != -1L;
    }

    /** Writes the announcement over its stored row; returns false when there is none. */
    public static synchronized boolean update(Announcement announcement) {
        // The row is matched by the announcement's own id, so the id itself cannot be changed
        // through update; a count of zero means no row had that id.
        return open().update("announcement_table", values(announcement), "announcement_id=?", new String[]{String.valueOf(announcement.id)}) > 0;
    }

    /** The interaction of the user [uuid] with the item [id] of kind [actionType], or null when there was none. */
    public static synchronized AnnouncementNotification getInteraction(long id, int actionType, String uuid) {
        try (Cursor cursor = open().query("user_interaction", null, "survey_id=? AND uuid=? AND action_on_type=?",
                new String[]{String.valueOf(id), uuid, String.valueOf(actionType)}, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AnnouncementNotification interaction = new AnnouncementNotification(id, actionType, uuid);
            interaction.shownAt = cursor.getLong(cursor.getColumnIndexOrThrow("shown_at"));
            // answered is stored as 1 or 0 by saveInteraction, and any other stored value reads as
            // false.
            interaction.answered = cursor.getInt(cursor.getColumnIndexOrThrow("answered")) == 1;
            return interaction;
        }
    }

    public static synchronized void saveInteraction(AnnouncementNotification interaction) {
        ContentValues values = new ContentValues();
        values.put("survey_id", interaction.id);
        values.put("uuid", interaction.uuid);
        values.put("action_on_type", interaction.actionType);
        values.put("shown_at", interaction.shownAt);
        values.put("answered", interaction.answered ? 1 : 0);
        // CONFLICT_REPLACE swaps out the row with the same key, so saving an interaction twice
        // keeps only the latest shownAt and answered.
        open().getDatabase().insertWithOnConflict("user_interaction", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static synchronized void deleteInteractions(List<AnnouncementNotification> interactions) {
        DatabaseWrapper database = open();
        // Each interaction is deleted by its full key of id, uuid and action type; an empty list
        // deletes nothing.
        for (AnnouncementNotification interaction : interactions) {
            database.delete("user_interaction", new String[]{String.valueOf(interaction.id), interaction.uuid, String.valueOf(interaction.actionType)},
                    "survey_id=? AND uuid=? AND action_on_type=?");
        }
    }

    private static ContentValues values(Announcement announcement) {
        ContentValues values = new ContentValues();
        values.put("announcement_id", announcement.id);
        values.put("announcement_state", announcement.state);
        try {
            values.put("announcement", announcement.toJson().toString());
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked, so insert and update fail instead of storing a
            // row without its announcement.
            throw new IllegalArgumentException(e);
        }
        return values;
    }

    private static List<Announcement> read(String selection, String[] args) {
        List<Announcement> announcements = new ArrayList<>();
        // The uuid is read once before the loop, so every returned announcement carries the same
        // user's interaction.
        String uuid = AppIdentity.getUuid();
        try (Cursor cursor = open().query("announcement_table", null, selection, args, null, null)) {
            while (cursor.moveToNext()) {
                try {
                    Announcement announcement = Announcement.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("announcement"))));
                    announcement.userInteraction = getInteraction(announcement.id, 1, uuid);
                    announcements.add(announcement);
                } catch (JSONException e) {
                    // A row whose JSON does not parse is logged and left out, while the other rows
                    // are still returned.
                    com.bumptech.glide.d_2.h("IBG-Surveys", "Couldn't read a stored announcement", e);
                }
            }
        }
        return announcements;
    }
}
