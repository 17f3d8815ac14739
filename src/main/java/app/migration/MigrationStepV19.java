package app.migration;

import com.instabug.library.Feature;

/**
 * The feature-request form's e-mail setting: whether the form asks for the user's e-mail (the
 * kit's "FEATURE_REQUESTS_EMAIL" flag, on unless turned off). The form reads it after taking the
 * settings (settings.a.d()).
 */
public final class MigrationStepV19 {
    private MigrationStepV19() {
    }

    public static boolean run() {
        return com.instabug.library.settings.a.i("FEATURE_REQUESTS_EMAIL", true) == Feature.State.ENABLED;
    }
}
