/*
 * Holds one announcement that fromJson builds from the server's JSON and toJson writes back under
 * the same keys, so a stored copy reads back into the same fields. Its conditions are split into
 * three lists of c_2 key, operator and value triples. The methods shouldShow, markAsShown and
 * markSubmitted share userInteraction: the two mark methods create it on first use through
 * interaction() and save it to AnnouncementCache, and shouldShow turns false once it is answered.
 * Equality and hashing depend on id alone.
 */
package announcement;

import analytics.params.AnnouncementCache;
import com.instabug.survey.common.models.AnnouncementNotification;
import com.instabug.survey.common.models.c_2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An announcement of the feedback kit, as the server sent it: its id, title and text, its state
 * (101 live, 100 beta), the conditions a user must meet to see it, and how this user has met it.
 */
public class Announcement implements Serializable {
    public final long id;
    public final String title;
    public String body = "";
    public int type;
    /**
     * Matches the fallback that fromJson uses, so a missing "state" key and a constructor-built
     * object agree.
     */
    public int state = 101;
    public int status;
    public boolean active;
    public final VersionInfo versionInfo = new VersionInfo();
    /**
     * Same default as fromJson's fallback for a missing "conditions_operator".
     */
    public String conditionsOperator = "and";
    public final Conditions conditions = new Conditions();
    /** This user's interaction with it (when shown, whether answered); null until it is read or marked. */
    public AnnouncementNotification userInteraction;

    public Announcement(long id, String title) {
        this.id = id;
        this.title = title;
    }

    /** One announcement of the server's answer; missing fields keep their defaults. */
    public static Announcement fromJson(JSONObject json) throws JSONException {
        // A missing id throws JSONException and stops the parse, while a missing title becomes the
        // empty string.
        Announcement announcement = new Announcement(json.getLong("id"), json.optString("title"));
        announcement.body = json.optString("body");
        announcement.type = json.optInt("type");
        announcement.state = json.optInt("state", 101);
        announcement.status = json.optInt("status");
        announcement.active = json.optBoolean("active");
        // An absent "version" leaves null, and toJson then omits the key, so the round trip keeps
        // it absent.
        announcement.versionInfo.version = json.has("version") ? json.getString("version") : null;
        announcement.conditionsOperator = json.optString("conditions_operator", "and");
        // The body is copied once at parse time, so later changes to body do not reach
        // details.text.
        announcement.conditions.details.text = announcement.body;
        readConditions(json.optJSONArray("conditions"), announcement.conditions.primitive);
        readConditions(json.optJSONArray("custom_attributes"), announcement.conditions.customAttributes);
        readConditions(json.optJSONArray("user_events"), announcement.conditions.userEvents);
        return announcement;
    }

    private static void readConditions(JSONArray array, ArrayList<c_2> into) throws JSONException {
        // A missing key, or a value that is not an array, gives a null array, and the list stays
        // empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject condition = array.getJSONObject(i);
            // A missing key, operator or value becomes null; toJson passes that null to
            // JSONObject.put, which drops the key, so it reads back as null again.
            into.add(new c_2(condition.optString("key", null), condition.optString("operator", null), condition.optString("value", null)));
        }
    }

    /** The announcement as stored in the kit's database (the same fields that fromJson reads). */
    public JSONObject toJson() throws JSONException {
        // Every field except the version is always written, so a record read back by fromJson
        // never falls back to its defaults for them.
        JSONObject json = new JSONObject().put("id", id).put("title", title).put("body", body).put("type", type)
                .put("state", state).put("status", status).put("active", active).put("conditions_operator", conditionsOperator);
        if (versionInfo.version != null) json.put("version", versionInfo.version);
        // All three condition arrays are written even when empty, for example "conditions": [].
        json.put("conditions", writeConditions(conditions.primitive));
        json.put("custom_attributes", writeConditions(conditions.customAttributes));
        return json.put("user_events", writeConditions(conditions.userEvents));
    }

    private static JSONArray writeConditions(ArrayList<c_2> conditions) throws JSONException {
        JSONArray array = new JSONArray();
        for (c_2 condition : conditions) {
            array.put(new JSONObject().put("key", condition.getKey()).put("operator", condition.getOperator()).put("value", condition.getValue()));
        }
        return array;
    }

    public long getId() {
        return id;
    }

    public boolean isActive() {
        return active;
    }

    public int getStatus() {
        return status;
    }

    public int getCategory() {
        return type;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public Conditions getConditions() {
        return conditions;
    }

    public String getConditionsOperator() {
        return conditionsOperator;
    }

    /** Shown until this user has answered (closed) it. */
    public boolean shouldShow() {
        // No interaction yet means the announcement has never been marked and is shown;
        // markAsShown alone keeps it shown.
        return userInteraction == null || !userInteraction.answered;
    }

    /** Records that it is being shown to this user. */
    public void markAsShown() {
        // interaction() runs first, so userInteraction is non-null by the time it is saved.
        interaction().shownAt = System.currentTimeMillis();
        AnnouncementCache.saveInteraction(userInteraction);
    }

    /** Records that this user has answered (closed) it, so it is not shown again. */
    public void markSubmitted() {
        interaction().answered = true;
        AnnouncementCache.saveInteraction(userInteraction);
    }

    private AnnouncementNotification interaction() {
        if (userInteraction == null) {
            // Created on the first mark and reused afterwards, so shownAt and answered end up on
            // the same record.
            userInteraction = new AnnouncementNotification(id, 1, app.tasks2.AppIdentity.getUuid());
        }
        return userInteraction;
    }

    /** Announcements are the same announcement when their ids are. */
    @Override
    public boolean equals(Object other) {
        // Title, body and conditions are ignored, so an updated copy from the server equals the
        // stored one with the same id.
        return other instanceof Announcement && ((Announcement) other).id == id;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the hash comes from id alone, so equal announcements land in the
        // same bucket.
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "Announcement(id: " + id + ", title: " + title + ")";
    }

    public static final class VersionInfo implements Serializable {
        public String version;

        public String getVersion() {
            return version;
        }
    }

    public static final class Details implements Serializable {
        public String text;

        public String getText() {
            return text;
        }
    }

    public static final class Conditions implements Serializable {
        public final Details details = new Details();
        public final ArrayList<c_2> primitive = new ArrayList<>();
        public final ArrayList<c_2> customAttributes = new ArrayList<>();
        public final ArrayList<c_2> userEvents = new ArrayList<>();

        public Details getDetails() {
            return details;
        }

        public ArrayList<c_2> getPrimitiveConditions() {
            return primitive;
        }

        public ArrayList<c_2> getCustomAttributeConditions() {
            return customAttributes;
        }

        public ArrayList<c_2> getUserEventConditions() {
            return userEvents;
        }
    }
}
