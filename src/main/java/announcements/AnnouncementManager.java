/*
 * Keeps the local store of announcements in step with the ones fetched from the server, and picks
 * at most one announcement to display. fetchAnnouncements checks that the feature is enabled and
 * that at least 10 seconds (10000 ms) have passed since the last fetch. If so it requests
 * announcements; otherwise it goes straight to showFirstValidAnnouncement using stored data.
 * onFetchSucceeded records the locale, reports and deletes stored announcements the server no
 * longer returns, runs syncAnnouncements on the rest, then calls checkAnnouncements; onFetchFailed
 * goes directly to checkAnnouncements. showFirstValidAnnouncement evaluates live targeting
 * conditions, falls back to beta announcements matched by app version, and queues the first match.
 * showAnnouncement then opens it unless the announcement screen is already on top.
 */
package announcements;

import app.tasks2.BackgroundTask;
import app.tasks2.AppIdentity;

import app.dispatch2.TaskRunner;

import app.welsaria.LocaleResolver;
import app.welsaria.InstabugLogger;

import app.executor.ThreadExecutor;

import storage.AnnouncementStorage;

import managers.FeaturesManager;
import app.core.dispatch.CallbackAdapter;
import app.core.dispatch.ExecutorHolder;

import app.integration.MultiHandler;

import analytics.params.AnnouncementUpdateEvent;
import analytics.params.AnnouncementCache;

import app.provider.ServiceProvider;

import app.core.ShowAnnouncementRunnable;

import app.multi.TaskDispatcher;

import app.util.ClockSource;

import app.instabug.InstabugPrefs;
import app.instabug.SharedPrefs;

import core.util.CoreUtils;

import com.instabug.library.Feature;
import com.instabug.library.util.TimeUtils;
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;
import com.instabug.survey.common.models.c_2;
import com.instabug.survey.common.models.AnnouncementNotification;
import com.soldebex.pdf.controls.q2_2;
import com.soldebex.pdf.controls.v2_2;
import com.soldebex.pdf.controls.w2_2;

import app.data.LocalDataManager;

import settings.AnnouncementsSettings;

import app.cursor.SqlDatabase;
import util.throwing.DatabaseWrapper;

import announcement.Announcement;

import country.CountryInfo;

import fetch.AnnouncementFetcher;

import androidx.work.y_2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import java.util.Locale;

/**
 * Process fetched announcements
 */
public final class AnnouncementManager {
    /**
     * Singleton slot filled lazily by getInstance, so the context given on the first call is the
     * one every later caller shares.
     */
    public static AnnouncementManager instance;
    /**
     * May be null; fetchAnnouncements does nothing while it is null, and
     * showFirstValidAnnouncement reads package data from it.
     */
    public final Context context;
    /**
     * While true, showFirstValidAnnouncement returns immediately without showing anything;
     * onFetchSucceeded resets it to false as its last step.
     */
    public boolean isFetching = false;
    /**
     * App version pair cached on the first showFirstValidAnnouncement call: primary holds the
     * y_2.m value, matched by the app_version regex, and secondary holds the package versionName.
     */
    public MultiHandler appInfo;

    /**
     * With a context, the constructor queues a background task on the executor; with a null
     * context it only logs, and the instance still exists but cannot fetch.
     */
    public AnnouncementManager(Context context) {
        this.context = context;

        if (context != null) {
            ThreadExecutor.execute(new BackgroundTask(10));

        } else {
            com.bumptech.glide.d_2.g("IBG-Surveys", "Couldn't sync announcements due to null context");
        }
    }

    /**
     * Returns the shared instance, creating it on first use; the context argument is ignored once
     * an instance exists.
     */
    public static AnnouncementManager getInstance(Context context) {
        if (instance == null) {
            instance = new AnnouncementManager(context);
        }

        return instance;
    }

    /**
     * For each non-null fetched announcement, looks up whether its id is already in
     * announcement_table, then either refreshes the stored copy and emits an update event, or
     * stores it as new. A null list is a no-op, and null entries are skipped.
     */
    public static void syncAnnouncements(final List<Announcement> announcements) {
        if (announcements == null) {
            return;
        }

        for (final Announcement announcement : announcements) {
            if (announcement != null) {
                boolean isExisting;
                long id = announcement.getId();
                // A fresh database handle is opened per announcement and closed in the finally
                // block below, so each existence check is self-contained.
                final DatabaseWrapper dbHelper = SqlDatabase.getInstance().openDatabase();

                try {
                    Cursor cursor = dbHelper.query(
                            "announcement_table",
                            null,
                            "announcement_id=? ",
                            new String[]{String.valueOf(id)},
                            null
                    );

                    // A row found by moveToFirst means the id exists; a null cursor counts as not
                    // existing.
                    if (cursor != null) {
                        try (Cursor ignored = cursor) {
                            isExisting = cursor.moveToFirst();
                        }
                    } else {
                        isExisting = false;
                    }

                } catch (Exception | OutOfMemoryError e) {
                    // Any query failure, including running out of memory, is logged and treated as
                    // "not existing", so the announcement falls through to the insert branch
                    // below.
                    InstabugLogger.log(0, "check announcement Existing failed due to " + e.getMessage(), e);
                    isExisting = false;

                } finally {
                    dbHelper.closeDatabase();
                }

                // For a known id, the stored copy is read back so its active flag and version can
                // be compared with the fetched one.
                if (isExisting) {
                    Announcement databaseAnnouncement = ServiceProvider.getAnnouncementById(announcement.getId());
                    // A state change needs both copies and differing isActive values; if no stored
                    // copy is found, both flags stay false and no event is emitted.
                    boolean isStateChanged = databaseAnnouncement != null && databaseAnnouncement.isActive() != announcement.isActive();
                    // A version change is counted only when the fetched version is non-null and
                    // differs from the stored one, so a fetched null version never triggers an
                    // event.
                    boolean isVersionChanged = databaseAnnouncement != null && announcement.getVersionInfo().getVersion() != null && !announcement.getVersionInfo().getVersion().equals(databaseAnnouncement.getVersionInfo().getVersion());

                    // An existing announcement is rewritten in storage only when the fetched copy
                    // has status 0; other statuses keep the stored row unchanged.
                    if (announcement.getStatus() == 0) {
                        AnnouncementStorage.store(announcement);
                    }

                    // One update event carries both flags, so a single event covers an
                    // announcement that changed state and version together.
                    if (isStateChanged || isVersionChanged) {
                        ThreadExecutor.execute(new AnnouncementUpdateEvent(announcement, isStateChanged, isVersionChanged, 0));
                    }
                } else {
                    // Save announcement in the database only if not active
                    if (!announcement.isActive()) {
                        // New inactive announcements go both to AnnouncementStorage and to
                        // ServiceProvider; new active ones are not stored by this method.
                        AnnouncementStorage.store(announcement);
                        ServiceProvider.saveAnnouncement(announcement);
                    }
                }
            }
        }
    }

    /**
     * Logs the failure and still evaluates the locally stored announcements, so a network error
     * does not stop display of what is already saved.
     */
    public void onFetchFailed(Throwable throwable) {
        com.bumptech.glide.d_2.g("IBG-Surveys", "Announcement Fetching Failed due to " + throwable.getMessage());
        checkAnnouncements();
    }

    /**
     * Gate order: valid context, then SDK settings fetched at least once and the ANNOUNCEMENTS
     * feature enabled, then the fetch throttle. A JSONException at any point is routed to
     * onFetchFailed.
     */
    public void fetchAnnouncements(String token) {
        if (context != null) {
            try {
                FeaturesManager.getInstance();

                // Settings count as fetched only if a context exists and LAST_FETCHED_AT is above
                // 0. A missing prefs object leaves it at 0 and blocks fetching.
                boolean isInitialSdkSettingFetched = false;
                Context ctx1 = CallbackAdapter.getContext();
                if (ctx1 != null) {
                    long lastFetchedAt = 0L;

                    SharedPreferences prefs = InstabugPrefs.getPrefs();
                    if (prefs != null) {
                        lastFetchedAt = prefs.getLong("LAST_FETCHED_AT", 0L);
                    }
                    isInitialSdkSettingFetched = lastFetchedAt > 0L;
                }

                if (!isInitialSdkSettingFetched || CoreUtils.getFeatureState("ANNOUNCEMENTS") != Feature.State.ENABLED) {
                    return;
                }
                long currentTime = TimeUtils.currentTimeMillis();
                AnnouncementsSettings.getInstance();
                long lastFetchTime;
                // Without a LocalDataManager the last fetch time is -1, and with null prefs it is
                // 0. Either way the delta below is huge, so a request is always made.
                if (LocalDataManager.getInstance() == null) {
                    lastFetchTime = -1L;
                } else {
                    SharedPrefs prefs = (SharedPrefs) LocalDataManager.getInstance().prefs;
                    lastFetchTime = prefs != null ? prefs.getLong("announcements_last_fetch_time", 0L) : 0L;
                }
                long deltaTime = currentTime - lastFetchTime;
                // Example: a last fetch at 1000 ms and now at 12000 ms gives a delta of 11000,
                // above 10000, so announcements are requested. A delta of 4000 skips the network
                // and shows from stored data instead.
                if (deltaTime > 10000L) {
                    if (AnnouncementFetcher.instance == null) {
                        AnnouncementFetcher.instance = new AnnouncementFetcher();
                    }
                    // The fetcher singleton is created on first use, and the callback object it
                    // receives is built with this manager.
                    AnnouncementFetcher.instance.requestAnnouncements(token, new ClockSource(this, 12));
                } else {
                    this.showFirstValidAnnouncement();
                }
            } catch (JSONException e) {
                // On a JSON error the failure path runs first, which already checks stored
                // announcements, and the error is logged afterwards.
                this.onFetchFailed(e);
                com.bumptech.glide.d_2.h("IBG-Surveys", "Something went wrong while fetching announcements", e);
            }
        }
    }

    /**
     * Processing order matters: stored announcements the server dropped are reported and deleted
     * first, then the fetched list is synced, then display is evaluated, and finally isFetching is
     * cleared.
     */
    public void onFetchSucceeded(List<Announcement> announcements) {
        com.bumptech.glide.d_2.f("IBG-Surveys", "Announcement Fetching Succeeded");
        // If the SDK feature is disabled, nothing is stored or deleted, and isFetching is not
        // reset here.
        if (!CallbackAdapter.isInstabugFeatureEnabled()) {
            return;
        }

        // store last retrieved locale
        if (this.context != null) {
            // The current locale tag is saved so the last locale announcements were retrieved with
            // is known. apply() writes asynchronously.
            Locale current = CoreUtils.getLocale(this.context);
            String localeTag = LocaleResolver.resolveLocaleTag(current);
            if (LocalDataManager.getInstance() != null) {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) LocalDataManager.getInstance().editor;
                if (editor != null) {
                    editor.putString("announcement_last_retrieved_locale", localeTag);
                    editor.apply();
                }
            }
        }


        for (Announcement announcement : announcements) {
            if (announcement.getCategory() == 101 || announcement.getCategory() == 100) {
                AnnouncementsSettings.getInstance();
                announcement.getConditions().getDetails().getText();
            }
        }

        //check the deleted announcements
        List<Announcement> savedAnnouncements = AnnouncementCache.getAll();
        String appToken = AppIdentity.getUuid();
        final ArrayList<AnnouncementNotification> announcementNotifications = new ArrayList<>();

        for (Announcement announcement : savedAnnouncements) {
            // Membership uses List.contains, so whether a stored announcement counts as still
            // fetched depends on how Announcement defines equals.
            if (!announcements.contains(announcement)) {
                AnnouncementNotification notification = com.bumptech.glide.d_2.a(
                        announcement.getId(),
                        1,
                        appToken
                );
                if (notification != null) {
                    announcementNotifications.add(notification);
                }
            }
        }

        // Notifications for all dropped announcements are sent as one batch, and only if at least
        // one was built; a null result from d_2.a is skipped.
        if (!announcementNotifications.isEmpty()) {
            com.bumptech.glide.d_2.c(announcementNotifications);
        }

        // get the announcements from database after checking announcement which was deleted
        List<Announcement> updatedAnnouncements = AnnouncementCache.getAll();

        for (Announcement dbAnnouncement : updatedAnnouncements) {
            if (!announcements.contains(dbAnnouncement)) {
                String id = String.valueOf(dbAnnouncement.getId());

                // Deletion is synchronized on the AnnouncementCache class and wrapped in a
                // transaction. endTransaction and closeDatabase run in finally, so the handle is
                // released even if the delete throws.
                synchronized (AnnouncementCache.class) {
                    DatabaseWrapper dbHelper = SqlDatabase.getInstance().openDatabase();
                    String[] args = new String[]{id};
                    dbHelper.beginTransaction();
                    try {
                        dbHelper.delete("announcement_table", args, "announcement_id=? ");
                        dbHelper.setTransactionSuccessful();
                    } finally {
                        dbHelper.endTransaction();
                        dbHelper.closeDatabase();
                    }
                }
            }
        }

        // The list is re-read from the cache after notifying, and only then is the fetched list
        // synced. Stored rows for dropped ids are gone before sync, so sync only touches ids the
        // server still returns.
        syncAnnouncements(announcements);
        checkAnnouncements();
        isFetching = false;
    }

    /**
     * Live announcements (state 101) win: if any of them passes shouldShow, display is attempted.
     * Otherwise display is attempted whenever any beta announcement (state 100) exists.
     * showFirstValidAnnouncement re-evaluates everything, so this is only a cheap pre-check.
     */
    public void checkAnnouncements() {
        List<Announcement> liveAnnouncements = AnnouncementCache.getByState(101);
        List<Announcement> betaAnnouncements = AnnouncementCache.getByState(100);

        // check if there's a new active announcement
        if (liveAnnouncements.size() > 0) {
            for (Announcement announcement : liveAnnouncements) {
                if (announcement.shouldShow()) {
                    showFirstValidAnnouncement();
                    return;
                }
            }
        }

        // check if there's a new beta announcement
        if (betaAnnouncements.size() > 0) {
            // Beta announcements trigger the attempt without a shouldShow check here; the version
            // and repetition checks happen inside showFirstValidAnnouncement.
            showFirstValidAnnouncement();
        }
    }

    /**
     * Evaluates every live announcement against its primitive, custom attribute and user event
     * conditions. If none qualifies, it tries beta announcements matched by app_version_v2. The
     * first qualifying one, in cache order, is handed to a ShowAnnouncementRunnable on the
     * executor.
     */
    public void showFirstValidAnnouncement() {
        // Returns early when the feature is unsupported or not enabled, or while isFetching is
        // set.
        if (!CoreUtils.isFeatureSupported("ANNOUNCEMENTS") || CoreUtils.getFeatureState("ANNOUNCEMENTS") != Feature.State.ENABLED || isFetching) {
            return;
        }

        // App version data is read once and reused on every later call, so version changes during
        // the process lifetime are not picked up.
        if (appInfo == null) {
            // Get app version
            PackageInfo packageInfo = InstabugLogger.getPackageInfo(context);
            String appVersionName = packageInfo.versionName;
            String appVersion = y_2.m(context);

            // get app info
            MultiHandler appInfo = new MultiHandler();
            appInfo.secondary = appVersionName;
            appInfo.primary = appVersion;
            this.appInfo = appInfo;
        }

        MultiHandler appInfo = this.appInfo;

        // Get live announcement
        List<Announcement> liveAnnouncements = AnnouncementCache.getByState(101);
        List<Announcement> availableAnnouncements = new ArrayList<>();

        // check for the first valid available announcement
        if (liveAnnouncements.size() > 0) {
            for (Announcement announcement : liveAnnouncements) {
                MultiHandler.logAnnouncement("checkStringCondition(announcement: " + announcement + ")");
                ArrayList<c_2> primitiveTypeConditions = announcement.getConditions().getPrimitiveConditions();
                final String conditions_operator = announcement.getConditionsOperator();

                // A null primitive list counts as zero conditions, so the loop below is skipped.
                int primitiveTypesConditionsSize = primitiveTypeConditions == null ? 0 : primitiveTypeConditions.size();

                MultiHandler.logAnnouncement("checkPrimitiveTypes(primitiveTypesConditions: " + primitiveTypesConditionsSize + ", conditionsOperator: " + conditions_operator + ")");
                // The starting value only survives when there are no primitive conditions. In that
                // case it is true for "and" and false for any other operator, including "or". The
                // operator must be non-null here, since equals is called on it.
                boolean primitiveTypesValidity = conditions_operator.equals("and");
                // Each condition sets valid; it starts false, so an unknown key or a null key
                // leaves it false.
                for (int i = 0; i < primitiveTypesConditionsSize; i++) {
                    c_2 primitiveTypeCondition = primitiveTypeConditions.get(i);
                    MultiHandler.logAnnouncement("checkPrimitiveType(primitiveTypeCondition: " + primitiveTypeCondition + ")");
                    boolean valid = false;

                    if (primitiveTypeCondition.getKey() != null) {
                        switch (primitiveTypeCondition.getKey()) {
                            case "app_version": {
                                MultiHandler.logAnnouncement("validateAppVersion(condition: " + primitiveTypeCondition + ")");

                                // regex to parse the appVersion and version
                                String condVer = null;
                                // Both the target and the app version are reduced to their first
                                // dotted-number run by the same regex. For example, a target of
                                // "v2.4-beta" yields "2.4", and an app value of "2.5.1 (301)"
                                // yields "2.5.1".
                                final String targetVer = primitiveTypeCondition.getValue();
                                if (targetVer != null) {
                                    final Pattern p = Pattern.compile("\\d+(\\.\\d+)*");
                                    final Matcher m = p.matcher(targetVer);
                                    if (m.find()) {
                                        condVer = m.group(0);
                                    }
                                }
                                String version = null;
                                final Pattern p = Pattern.compile("\\d+(\\.\\d+)*");
                                final Matcher m = p.matcher((String) appInfo.primary);
                                if (m.find()) {
                                    version = m.group(0);
                                }
                                // If the target contains no number, the condition is instead
                                // checked against the versionName via w2_2.f. If the target has a
                                // number but the app value has none, the condition fails.
                                if (condVer != null) {
                                    if (version == null) {
                                        valid = false;
                                    } else {
                                        try {
                                            // The operator is matched against res: greater_than
                                            // needs 1, equal needs 0, not_equal anything but 0,
                                            // less_than needs -1. A NumberFormatException makes
                                            // the condition false.
                                            int res = v2_2.e(version, condVer);
                                            String op = primitiveTypeCondition.getOperator();
                                            if (op == null) {
                                                valid = false;
                                            } else {
                                                switch (op) {
                                                    case "greater_than":
                                                        if (res == 1) {
                                                            valid = true;
                                                        }
                                                        break;
                                                    case "equal":
                                                        if (res == 0) {
                                                            valid = true;
                                                        }
                                                        break;
                                                    case "not_equal":
                                                        if (res != 0) {
                                                            valid = true;
                                                        }
                                                        break;
                                                    case "less_than":
                                                        if (res == -1) {
                                                            valid = true;
                                                        }
                                                        break;
                                                    default:
                                                        valid = false;
                                                        break;
                                                }
                                            }
                                        } catch (NumberFormatException e) {
                                            valid = false;
                                        }
                                    }
                                } else {
                                    valid = w2_2.f(primitiveTypeCondition, (String) appInfo.secondary);
                                }
                                break;
                            }

                            case "app_version_v2":
                                // The v2 version rule is delegated entirely to the cached appInfo.
                                valid = appInfo.matchesAppVersion(primitiveTypeCondition);
                                break;

                            case "android_version": {
                                MultiHandler.logAnnouncement("validateOSApiLevel(condition: " + primitiveTypeCondition + ")");
                                // The device API level is compared as an integer with the
                                // condition value. For example, SDK 33 with "greater_than" and
                                // "30" is valid. A null value or operator makes it false, and a
                                // non-numeric value throws from parseInt.
                                int sdkInt = Build.VERSION.SDK_INT;
                                MultiHandler.logAnnouncement("Build.VERSION.SDK_INT: " + sdkInt);
                                final String value = primitiveTypeCondition.getValue();
                                final String operator = primitiveTypeCondition.getOperator();
                                if (value != null && operator != null) {
                                    int intVal = Integer.parseInt(primitiveTypeCondition.getValue());
                                    switch (operator) {
                                        case "greater_than":
                                            if (sdkInt > intVal) {
                                                valid = true;
                                            }
                                            break;
                                        case "equal":
                                            if (sdkInt == intVal) {
                                                valid = true;
                                            }
                                            break;
                                        case "not_equal":
                                            if (sdkInt != intVal) {
                                                valid = true;
                                            }
                                            break;
                                        case "less_than":
                                            if (sdkInt < intVal) {
                                                valid = true;
                                            }
                                            break;
                                        default:
                                            valid = false;
                                            break;
                                    }
                                } else {
                                    valid = false;
                                }
                                break;
                            }

                            case "email": {
                                final String userEmail = AppIdentity.getEmail();
                                MultiHandler.logAnnouncement("validateUserEmail(condition: " + primitiveTypeCondition + "). userEmail: " + userEmail);
                                valid = w2_2.f(primitiveTypeCondition, userEmail);
                                break;
                            }

                            case "country": {
                                String resolvedCountryCode = null;

                                SharedPrefs prefs;
                                // The country code comes from a stored preference; without
                                // LocalDataManager or prefs it stays null before being passed to
                                // q2_2.e.
                                if (LocalDataManager.getInstance() != null
                                        && (prefs = (SharedPrefs) LocalDataManager.getInstance().prefs) != null) {
                                    resolvedCountryCode = prefs.getString("survey_resolve_country_code", null);
                                }

                                CountryInfo matchedCountry = (CountryInfo) q2_2.e(resolvedCountryCode);

                                // Only the "equal" operator is supported for country, and the
                                // comparison ignores case, so a value "us" matches code "US". Any
                                // other operator, a null value, or no matched country makes it
                                // false.
                                if (matchedCountry != null && "equal".equals(primitiveTypeCondition.getOperator()) && primitiveTypeCondition.getValue() != null) {
                                    // compare country code against the condition value
                                    valid = primitiveTypeCondition.getValue().equalsIgnoreCase(matchedCountry.code);
                                } else {
                                    valid = false;
                                }
                                break;
                            }

                            case "sessions_count": {
                                com.instabug.library.settings.a.o();
                                int actualSessionCount = com.instabug.library.settings.a.t();
                                MultiHandler.logAnnouncement("checkSessionCountCondition(condition: " + primitiveTypeCondition + "). actualSessionCount: " + actualSessionCount);
                                final String value = (primitiveTypeCondition.getValue());
                                final String operator = primitiveTypeCondition.getOperator();
                                // The session count from the settings call is compared as an
                                // integer. For example, 12 sessions with "less_than" and "20" is
                                // valid. A missing value or operator fails the condition.
                                if (value != null && operator != null) {
                                    int sessionCount = Integer.parseInt(primitiveTypeCondition.getValue());
                                    switch (operator) {
                                        case "greater_than":
                                            if (actualSessionCount > sessionCount) {
                                                valid = true;
                                            }
                                            break;
                                        case "equal":
                                            if (actualSessionCount == sessionCount) {
                                                valid = true;
                                            }
                                            break;
                                        case "not_equal":
                                            if (actualSessionCount != sessionCount) {
                                                valid = true;
                                            }
                                            break;
                                        case "less_than":
                                            if (actualSessionCount < sessionCount) {
                                                valid = true;
                                            }
                                            break;
                                        default:
                                            valid = false;
                                            break;
                                    }
                                } else {
                                    valid = false;
                                }
                                break;
                            }

                            case "last_seen":
                                if (primitiveTypeCondition.getOperator() != null && primitiveTypeCondition.getValue() != null) {
                                    // The condition value is a number of days, and the elapsed
                                    // time since last seen is converted to whole days, truncating.
                                    // For example, 3.5 days elapsed becomes 3, so "greater_than"
                                    // with "2" is valid and "equal" with "4" is not. An unknown
                                    // operator leaves valid false.
                                    long daysSinceLastSeen = Long.parseLong(primitiveTypeCondition.getValue());
                                    long lastSeenInMillis = CoreUtils.getLastSeenTimestamp();
                                    long daysSinceLastActivity = (int) TimeUnit.DAYS.convert(TimeUtils.currentTimeMillis() - lastSeenInMillis, TimeUnit.MILLISECONDS);
                                    MultiHandler.logAnnouncement("checkLastSeenTimestamp(condition: " + primitiveTypeCondition + "). daysSinceLastSeen: " + daysSinceLastActivity);
                                    switch (primitiveTypeCondition.getOperator()) {
                                        case "greater_than":
                                            if (daysSinceLastActivity > daysSinceLastSeen) {
                                                valid = true;
                                            }
                                            break;
                                        case "equal":
                                            if (daysSinceLastActivity == daysSinceLastSeen) {
                                                valid = true;
                                            }
                                            break;
                                        case "not_equal":
                                            if (daysSinceLastActivity != daysSinceLastSeen) {
                                                valid = true;
                                            }
                                            break;
                                        case "less_than":
                                            if (daysSinceLastActivity < daysSinceLastSeen) {
                                                valid = true;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    valid = false;
                                }
                                break;
                        }
                    }
                    // The first condition sets the result, and later ones are folded in: "or" uses
                    // OR, and every other operator uses AND. For example, under "or", results
                    // false then true give true; under "and", true then false give false.
                    if (i == 0) {
                        primitiveTypesValidity = valid;
                    } else {
                        if ("or".equals(conditions_operator)) {
                            primitiveTypesValidity = primitiveTypesValidity | valid;
                        } else {
                            primitiveTypesValidity = primitiveTypesValidity & valid;
                        }
                    }
                }
                MultiHandler.logAnnouncement("primitiveTypesValidity: " + primitiveTypesValidity);

                ArrayList customAttCond = announcement.getConditions().getCustomAttributeConditions();
                // Custom attribute and user event conditions are evaluated separately by w2_2.g
                // and w2_2.h with the same operator, and then combined with the primitive result
                // below.
                boolean customAttributesValidity = w2_2.g(announcement.getConditionsOperator(), customAttCond);
                MultiHandler.logAnnouncement("customAttributesValidity: " + customAttributesValidity);

                boolean userAttributesValidity = w2_2.h(
                        announcement.getConditionsOperator(), announcement.getConditions().getUserEventConditions());
                MultiHandler.logAnnouncement("userEventsValidity: " + userAttributesValidity);

                // An announcement qualifies if it has no conditions of any kind, or if the three
                // validity flags combine to true. "or" needs any one flag; every other operator
                // needs all three. For example, "and" with primitive true, custom true and events
                // false fails. A qualifying announcement must still pass shouldShow.
                if (announcement.getConditions().getUserEventConditions().size() <= 0 &&
                        announcement.getConditions().getCustomAttributeConditions().size() <= 0 &&
                        announcement.getConditions().getPrimitiveConditions().size() <= 0 ||
                        ("or".equals(announcement.getConditionsOperator()) ? primitiveTypesValidity || customAttributesValidity || userAttributesValidity
                        : (primitiveTypesValidity && customAttributesValidity) && userAttributesValidity)) {

                    boolean shouldShow = announcement.shouldShow();
                    MultiHandler.logAnnouncement("validateShowingRepetition(announcement: " + announcement + "). ShouldShow ? " + shouldShow);
                    if (shouldShow) {
                        availableAnnouncements.add(announcement);
                    }
                }
            }
        }

        // main criteria (live conditions) is not matching,
        // check beta conditions, if not found is skipped
        if (availableAnnouncements.size() == 0) {
            // Beta announcements are considered only when no live announcement qualified, and the
            // list is rebuilt empty for them.
            List<Announcement> betaAnnouncements = AnnouncementCache.getByState(100);
            availableAnnouncements = new ArrayList<>();

            // check for the first valid available announcement using the Announcement Attribute
            // matching the installed app version code/ name
            if (betaAnnouncements.size() > 0) {
                for (Announcement announcement : betaAnnouncements) {
                    boolean versionMatching = false;
                    // Without a global context, versionMatching stays false and the beta
                    // announcement is skipped.
                    if (CallbackAdapter.getContext() != null) {
                        Context ctx = CallbackAdapter.getContext();

                        long installTime;
                        long updateTime;
                        try {
                            // Both timestamps come from the package info. If the package cannot be
                            // found, both become -1.
                            installTime = ctx.getPackageManager().getPackageInfo(InstabugLogger.getPackageName(ctx), 0).firstInstallTime;
                            updateTime = ctx.getPackageManager().getPackageInfo(InstabugLogger.getPackageName(ctx), 0).lastUpdateTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            installTime = -1;
                            updateTime = -1;
                        }

                        // Equal install and update times mean the app was never updated since
                        // install, and the package-lookup failure case (-1, -1) also lands here.
                        // The announcement is then skipped without a version check.
                        if (installTime == updateTime) {
                            continue;
                        }

                        // find the app_version_v2 condition of the announcement
                        c_2 targetVersionCondition = null;
                        if (announcement != null) {
                            MultiHandler.logAnnouncement("getTargetVersionCondition(announcementId: " + announcement.getId() + ")");
                            // Only the first app_version_v2 primitive condition is used; a beta
                            // announcement without one never matches.
                            Iterator iterator = announcement.getConditions().getPrimitiveConditions().iterator();
                            while (iterator.hasNext()) {
                                c_2 condition = (c_2) iterator.next();
                                if (condition.getKey() != null && condition.getKey().equals("app_version_v2")) {
                                    MultiHandler.logAnnouncement("condition: " + condition);
                                    targetVersionCondition = condition;
                                    break;
                                }
                            }
                        } else {
                            MultiHandler.logAnnouncement("getTargetVersionCondition(announcement: null)");
                        }

                        if (targetVersionCondition != null) {
                            versionMatching = appInfo.matchesAppVersion(targetVersionCondition);
                        }
                    }

                    if (versionMatching) {
                        boolean shouldShow = announcement.shouldShow();
                        MultiHandler.logAnnouncement("validateShowingRepetition(announcement: " + announcement + "). ShouldShow ? " + shouldShow);
                        // Beyond the version match and shouldShow, a beta announcement needs
                        // status 1 to be added.
                        if (shouldShow && announcement.getStatus() == 1) {
                            availableAnnouncements.add(announcement);
                        }
                    }
                }
            }
        }

        // Display first available announcements
        Announcement announcementToShow = null;
        // Only the first available announcement is used; the rest are only counted in the log.
        if (availableAnnouncements.size() > 0) {
            announcementToShow = availableAnnouncements.get(0);
            MultiHandler.logAnnouncement("getFirstValidAnnouncement:" + availableAnnouncements.size() + " available announcements");
            MultiHandler.logAnnouncement("getFirstValidAnnouncement: " + announcementToShow);
        } else {
            MultiHandler.logAnnouncement("getFirstValidAnnouncement: no valid announcements. Returning null...");
        }

        if (announcementToShow != null) {
            // Display is queued on the executor with this manager and the chosen announcement
            // rather than shown inline.
            ThreadExecutor.execute(new ShowAnnouncementRunnable(14, this, announcementToShow));
        }
    }

    /**
     * Requires a global context. It reads the top activity of the most recent task and, unless
     * that activity is AnnouncementActivity, dispatches a TaskRunner for the announcement, so two
     * announcement screens are not stacked.
     */
    public static void showAnnouncement(Announcement announcement) {
        Context ctx = CallbackAdapter.getContext();
        if (ctx != null) {
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // Only one task is requested, and its top activity's class name is compared below; a
            // null top activity leaves the name empty, which never matches.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
            String topActivityName = "";
            ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
            if (componentInfo != null) {
                topActivityName = componentInfo.getClassName();
            }


            if (!AnnouncementActivity.class.getName().equals(topActivityName)) {
                TaskDispatcher dispatcher = TaskDispatcher.getInstance();

                dispatcher.getClass();
                // The runner is stored in the dispatcher's first field before it is executed, so
                // the dispatcher holds the most recently started runner.
                dispatcher.first = new TaskRunner(
                        dispatcher,
                        announcement
                );

                ExecutorHolder.getExecutor().execute((TaskRunner) dispatcher.first);
            } else {
                // Skipping is only logged; the announcement is not queued for later display.
                com.bumptech.glide.d_2.f("IBG-Surveys", "An announcement is being displayed. Skip showing another one");
            }
        }
    }
}
