/*
 * Pairs each bug field's string key with a boolean flag as shared static constants; the class is
 * abstract and declares only these fields, so callers read them without an instance.
 */
package app.bugreport;

import kotlin.Pair;

public abstract class BugFieldKeys {

    /**
     * Pair is used raw, so its first and second parts come back as Object and need casts to String
     * and Boolean.
     */
    public static final Pair ID = new Pair("id", true);
    public static final Pair MESSAGE = new Pair("message", false);
    public static final Pair BUG_STATE = new Pair("bug_state", true);
    public static final Pair TEMPORARY_SERVER_TOKEN = new Pair("temporary_server_token", true);
    public static final Pair TYPE = new Pair("type", true);
    public static final Pair CATEGORIES_LIST = new Pair("categories_list", true);
    public static final Pair VIEW_HIERARCHY = new Pair("view_hierarchy", true);
    public static final Pair STATE = new Pair("state", false);
    public static final Pair CONNECTION_ERROR = new Pair("connection_error", false);
    public static final Pair ACTIONABLE_CONSENT = new Pair("actionable_consent", false);
    public static final Pair INITIAL_FRUSTRATING_EXPERIENCE_ID = new Pair("initial_frustrating_experience_id", false);
    public static final Pair BACKEND_FRUSTRATING_EXPERIENCE_ID = new Pair("backend_frustrating_experience_id", false);
}
