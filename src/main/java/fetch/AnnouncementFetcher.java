package fetch;

import android.content.SharedPreferences;

import announcement.Announcement;

import announcements.AnnouncementManager;

import app.data.LocalDataManager;
import app.util.ClockSource;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.util.TimeUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Asks the kit's server for the announcements of a user, on the calling thread, and hands them
 * to the callback's owner, the announcement engine (callback kind 12); the time of a fetch that
 * succeeded is stored, so that the engine fetches again only after a while.
 */
public final class AnnouncementFetcher {
    /** The one fetcher, made by the engine on its first fetch. */
    public static AnnouncementFetcher instance;

    private final NetworkManager network = new NetworkManager();

    /** A malformed answer throws JSONException (the engine counts it as a failed fetch). */
    public void requestAnnouncements(String token, ClockSource callback) throws JSONException {
        AnnouncementManager owner = (AnnouncementManager) callback.owner;
        JSONArray answer;
        try {
            answer = network.getArray("/announcements?user=" + URLEncoder.encode(token, "UTF-8"));
        } catch (Exception e) {
            // No answer, an error status or a body that is no JSON array: the fetch failed.
            owner.onFetchFailed(e);
            return;
        }
        List<Announcement> announcements = new ArrayList<>();
        for (int i = 0; i < answer.length(); i++) {
            announcements.add(Announcement.fromJson(answer.getJSONObject(i)));
        }
        SharedPreferences.Editor editor = (SharedPreferences.Editor) LocalDataManager.getInstance().editor;
        if (editor != null) {
            editor.putLong("announcements_last_fetch_time", TimeUtils.currentTimeMillis()).apply();
        }
        owner.onFetchSucceeded(announcements);
    }
}
