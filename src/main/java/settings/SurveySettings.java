package settings;

import app.reporting2.ReportPreferences;

/**
 * The kit's survey settings that its screens read.
 */
public final class SurveySettings {
    private SurveySettings() {
    }

    /** Whether store-rating surveys may lead the user to rate the app (on unless the kit's survey preferences turn it off). */
    public static boolean canShowAppRating() {
        ReportPreferences prefs = ReportPreferences.getSurveyInstance();
        return prefs == null || prefs.preferences == null || prefs.preferences.getBoolean("app_rating_enabled", true);
    }
}
