/*
 * Provides two lazily created preference wrappers, one over the "instabug_bug_reporting" store and
 * one over "instabug_survey". Each opens an editor only when its preferences were found. Both
 * getters return null while ContextHolder has no context, and they try again on the next call.
 */
package app.reporting2;

import android.content.Context;
import android.content.SharedPreferences;

import app.errors3.InstabugSdk;
import app.instabug.SharedPrefs;

import appcontext.ContextHolder;

public final class ReportPreferences {

    public static ReportPreferences bugReportingInstance;
    public static ReportPreferences surveyInstance;

    public SharedPrefs preferences;
    public SharedPreferences.Editor editor;

    public static synchronized ReportPreferences getBugReportingInstance() {
        // The global context is used only when no instance exists yet, so a missing context leaves
        // the field null until a later call.
        if (bugReportingInstance == null && ContextHolder.getContext() != null) {
            initBugReporting(ContextHolder.getContext());

        }
        return bugReportingInstance;
    }

    /**
     * The field is overwritten every time, so calling this again replaces the earlier wrapper and
     * its editor.
     */
    public static synchronized void initBugReporting(Context context) {
        ReportPreferences instance = new ReportPreferences();

        instance.preferences = InstabugSdk.getPreferences(context, "instabug_bug_reporting");
        // When no preferences come back, editor stays null, so callers have to check it before
        // writing.
        if (instance.preferences != null) {
            instance.editor = instance.preferences.edit();
        }

        bugReportingInstance = instance;
    }

    /**
     * The context is read only while no survey instance exists; once one is built, it is returned
     * unchanged.
     */
    public static ReportPreferences getSurveyInstance() {
        if (surveyInstance == null) {
            Context context = ContextHolder.getContext();
            if (context != null) {
                ReportPreferences instance = new ReportPreferences();

                instance.preferences = InstabugSdk.getPreferences(context, "instabug_survey");
                if (instance.preferences != null) {
                    instance.editor = instance.preferences.edit();
                }

                surveyInstance = instance;
            }
        }
        return surveyInstance;
    }

}
