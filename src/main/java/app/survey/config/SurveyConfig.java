package app.survey.config;

import app.reporting2.ReportPreferences;

/**
 * The kit's survey settings: how many sessions a cancelled survey waits before it may show again.
 */
public final class SurveyConfig {
    public static int sessionsLimit = 4;

    private SurveyConfig() {
    }

    /** Reads the settings again from the kit's survey preferences. */
    public static void refresh() {
        ReportPreferences prefs = ReportPreferences.getSurveyInstance();
        if (prefs != null && prefs.preferences != null) {
            sessionsLimit = prefs.preferences.getInt("sessions_limit", 4);
        }
    }
}
