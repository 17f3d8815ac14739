/*
 * Reads the session_data column of v3_session_table into a list of strings, ordered by
 * session_serial, through a shared singleton.
 */
package app.session2;

import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;

public final class SessionQueries {

    public static final SessionQueries instance = new SessionQueries();

    /** What every stored V3 session keeps (its JSON), oldest first. */
    public List<String> getAllSessionsJson() {
        ArrayList<String> sessions = new ArrayList<>();
        // The try-with-resources closes the cursor even if reading fails, and an empty table
        // yields an empty list.
        try (Cursor cursor = SessionStoreImpl.INSTANCE.getDatabaseLazy().getValue().openDatabase().getDatabase().query(
                "v3_session_table", new String[]{"session_data"}, null, null, null, null, "session_serial")) {
            while (cursor.moveToNext()) sessions.add(cursor.getString(0));
        }
        return sessions;
    }
}
