/*
 * Performs one user-identity job per instance, picked by kind when run is called, using shared
 * preferences, the local database and PathParser's stored entries. Kind 0 flushes the registry and
 * zeroes the entry's timestamp, and kind 1 clears the logged-out flag and stores the uuid. Kind 2
 * logs the user out and resets counters, kind 3 copies anonymous event counts to the uuid, and
 * kind 4 moves anonymous user attributes to it. Any other kind adds the stored count to the
 * settings count. Every branch acts on the single uuid given to the constructor.
 */
package app.task3;

import app.tasks2.AppIdentity;
import app.welsaria.InstabugLogger;
import logging.Logger;
import app.userattributes.DataUtils;
import app.sidesheet.SideSheetEdgeHelper;
import app.storage.StorageUtils;
import formatting.Formatter;
import userattributes.AttributeValidator;
import util.throwing.DatabaseHelper;
import dbaccess.DatabaseProvider;
import registry.CacheRegistry;
import eventstore.PathParser;
import model.CacheEntry;

import android.database.Cursor;
import android.content.SharedPreferences;

import androidx.fragment.app.u_2;

import com.instabug.library.model.l_2;
import com.instabug.library.settings.g_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserTask implements Task2 {
    /**
     * Values 0 through 4 each have their own branch in run, and any other value takes the default
     * branch.
     */
    public final int kind;
    public final String uuid;

    public UserTask(String str, int i) {
        this.kind = i;
        this.uuid = str;
    }

    /**
     * Reads the user_attributes_table rows flagged is_anonymous=1 and merges them into the map
     * from SideSheetEdgeHelper.getUserAttributes. It then saves every merged entry again under
     * this task's uuid and clears the anonymous attributes.
     */
    private final void syncAnonymousUserAttributes() {
        if (AppIdentity.instance == null) {
            AppIdentity.instance = new AppIdentity();
        }
        String str = this.uuid;
        // Starting from an empty list means a null cursor or a read failure leaves nothing to
        // merge, so the map and the stored attributes stay untouched.
        List<l_2> arrayList = Collections.emptyList();
        DatabaseHelper appropriateHelper = DatabaseProvider.getInstance().getDatabase();
        Cursor query = appropriateHelper.query("user_attributes_table", null, "is_anonymous=? ", new String[]{"1"}, null);
        if (query != null) {
            int columnIndex = query.getColumnIndex("value");
            int columnIndex2 = query.getColumnIndex("key");
            int columnIndex3 = query.getColumnIndex("uuid");
            int columnIndex4 = query.getColumnIndex("type");
            try {
                List<l_2> rows = new ArrayList<>();
                if (query.moveToFirst()) {
                    do {
                        String string = query.getString(columnIndex);
                        String string2 = query.getString(columnIndex2);
                        String string3 = query.getString(columnIndex3);
                        int i = query.getInt(columnIndex4);
                        // Rows of type 1 are kept without validation; other rows must pass
                        // AttributeValidator.isValid with their key and value columns.
                        if (i == 1 || AttributeValidator.isValid(string2, string)) {
                            rows.add(new l_2(string2, string, string3, true, i));
                        }
                    } while (query.moveToNext());
                    query.close();
                    appropriateHelper.close();
                } else {
                    query.close();
                    synchronized (appropriateHelper) {
                    }
                }
                arrayList = rows;
            } catch (Exception e2) {
                Logger.e("an exception has occurred while retrieving user attributes: " + e2.getMessage(), "IBG-Core", e2);
                query.close();
                appropriateHelper.close();
            } catch (Throwable th) {
                query.close();
                appropriateHelper.close();
                throw th;
            }
        }
        if (!arrayList.isEmpty()) {
            Map userAttributes = SideSheetEdgeHelper.getUserAttributes();
            for (l_2 attribute : arrayList) {
                // The map's put replaces any existing entry with the same b, so anonymous rows
                // override attributes already held.
                userAttributes.put(attribute.b, attribute.c);
            }
            ArrayList arrayList2 = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) userAttributes.entrySet()) {
                String str2 = (String) entry.getKey();
                String str3 = (String) entry.getValue();
                // Each entry, including those already in the map before the merge, is rebuilt with
                // this uuid, false and type 0.
                arrayList2.add(new l_2(str2, str3, str, false, 0));
            }
            DataUtils.saveUserAttributes(arrayList2);
            // Clearing runs after the save, and only when at least one anonymous row was kept.
            SideSheetEdgeHelper.clearAnonymousUserAttributes();
        }
    }

    @Override
    public final void run() {
        int i = this.kind;
        String str = this.uuid;
        CacheEntry findEntry;
        switch (i) {
            case 0:
                // The registry is flushed before the entry is rewritten. The count carries over (0
                // if absent) and the timestamp is reset to 0.
                CacheRegistry.getInstance().flush();
                findEntry = PathParser.findEntry(str);
                PathParser.saveEntry(new CacheEntry(str, findEntry != null ? findEntry.count : 0, 0));
                return;
            case 1:
                // The logged-out flag is written only when u_2.h() is non-null and the preferences
                // object exists. The uuid write below checks g_2.s() instead.
                if (u_2.h() != null) {
                    SharedPreferences preferences = (SharedPreferences) g_2.s().c;
                    if (preferences != null) {
                        Formatter.putBoolean(preferences, "ib_is_user_logged_out", false);
                    }
                }
                com.instabug.library.settings.a.o();
                if (g_2.s() != null) {
                    SharedPreferences preferences = (SharedPreferences) g_2.s().c;
                    if (preferences != null) {
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background.
                        preferences.edit().putString("ib_md5_uuid", str).apply();
                    }
                }
                return;
            case 2:
                // Logout order: sessions count to 0, logged-out flag to true, then the uuid stored
                // as "ib_uuid". Putting null under "ib_md5_uuid" removes that key.
                if (u_2.h() != null) {
                    SharedPreferences preferences = (SharedPreferences) g_2.s().c;
                    if (preferences != null) {
                        preferences.edit().putInt("ib_sessions_count", 0).apply();
                    }
                }
                if (u_2.h() != null) {
                    SharedPreferences preferences = (SharedPreferences) g_2.s().c;
                    if (preferences != null) {
                        Formatter.putBoolean(preferences, "ib_is_user_logged_out", true);
                    }
                }
                if (u_2.h() != null) {
                    SharedPreferences preferences = (SharedPreferences) g_2.s().c;
                    if (preferences != null) {
                        preferences.edit().putString("ib_uuid", str).apply();
                    }
                }
                if (u_2.h() != null) {
                    SharedPreferences preferences = (SharedPreferences) g_2.s().c;
                    if (preferences != null) {
                        preferences.edit().putString("ib_md5_uuid", null).apply();
                    }
                }
                // Name and email are blanked and the identity cleared before the user record is
                // inserted with this uuid.
                AppIdentity.setUserName("");
                AppIdentity.setUserEmail("");
                com.instabug.library.settings.a.o();
                com.instabug.library.settings.a.E(false);
                AppIdentity.clearIdentity();
                com.instabug.library.settings.a.o();
                StorageUtils.insertUserIfEnabled(com.instabug.library.settings.a.t(), str);
                return;
            case 3:
                // Collects each anonymous event's identifier and count into a map. An identifier
                // seen twice keeps its last count.
                DatabaseHelper appropriateHelper = DatabaseProvider.getInstance().getDatabase();
                String[] strArr = new String[]{"event_identifier", "event_logging_count"};
                String[] strArr2 = new String[]{"1"};
                HashMap hashMap = new HashMap();
                Cursor query = null;
                try {
                    query = appropriateHelper.query("user_events_logs", strArr, "is_anonymous = ? ", strArr2, null);
                    if (query != null && query.getCount() > 0) {
                        int columnIndex = query.getColumnIndex("event_identifier");
                        int columnIndex2 = query.getColumnIndex("event_logging_count");
                        while (query.moveToNext()) {
                            hashMap.put(query.getString(columnIndex), Integer.valueOf(query.getInt(columnIndex2)));
                        }
                    }
                    if (query != null) {
                        query.close();
                    }
                    synchronized (appropriateHelper) {
                    }
                } catch (Exception e) {
                    // On failure the error is logged and reported, and any counts gathered before
                    // it are still copied by the loop below.
                    com.bumptech.glide.d_2.g("IBG-Core", "Retrieving anonymous user events failed due to: " + e.getMessage());
                    InstabugLogger.reportError(0, "Retrieving anonymous user events failed due to: " + e.getMessage(), e);
                    if (query != null) {
                        query.close();
                    }
                    synchronized (appropriateHelper) {
                    }
                } catch (Throwable th) {
                    if (query != null) {
                        query.close();
                    }
                    appropriateHelper.close();
                    throw th;
                }
                // Events already recorded for this uuid are skipped, so running this twice does
                // not add them again. The last argument is true only when the current user is not
                // anonymous.
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    String str4 = (String) entry.getKey();
                    int intValue = ((Integer) entry.getValue()).intValue();
                    if (!PathParser.isEventRecorded(str4, str)) {
                        PathParser.recordEvent(str4, intValue, str, !AppIdentity.isAnonymousUser());
                    }
                }
                // Flushed once, after every event has been handled.
                PathParser.flush();
                return;
            case 4:
                syncAnonymousUserAttributes();
                return;
            default:
                // The settings count plus the stored entry count becomes the user count and the
                // new sessions count. For example, 3 plus an entry count of 5 gives 8; with no
                // entry it stays 3.
                com.instabug.library.settings.a.o();
                int t = com.instabug.library.settings.a.t();
                findEntry = PathParser.findEntry(str);
                t += findEntry != null ? findEntry.count : 0;
                StorageUtils.insertUser(t, str);
                com.instabug.library.settings.a.o();
                if (g_2.s() != null) {
                    SharedPreferences preferences = (SharedPreferences) g_2.s().c;
                    if (preferences != null) {
                        preferences.edit().putInt("ib_sessions_count", t).apply();
                    }
                }
                return;
        }
    }
}
