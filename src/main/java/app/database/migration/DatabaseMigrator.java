package app.database.migration;

import android.content.Context;

import app.crashreporting.CrashReportingSettings;
import app.core.dispatch.CallbackAdapter;
import app.factories.FeatureRegistry;
import listeners.DownloadListener;

import java.util.Locale;

/**
 * Stepwise database schema migrations. Each migrateToV method upgrades from any supported older
 * version by running the earlier steps first, and falls back to a destructive migration otherwise.
 * Nothing in the app opens that database, so those methods are held in DatabaseMigratorUncalled.java.
 */
public final class DatabaseMigrator implements DownloadListener {
    /**
     * Both fields are set once by the constructor. The static migration methods never read them.
     */
    public final String name;
    public final com.instabug.library.internal.dataretention.core.a storage;

    public DatabaseMigrator(String name, com.instabug.library.internal.dataretention.core.a storage) {
        this.name = name;
        this.storage = storage;
    }

    /**
     * Throws NullPointerException with a fixed message when instance is null, and returns normally
     * otherwise.
     */
    public static void checkNotNull(Object instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * True only when both the feature flag and the crash reporting availability are on.
     */
    public static boolean isCrashReportingEnabled() {
        // This lookup and cast run before isFeatureEnabled is checked, so they happen on every
        // call. If getSettings returns another type, the cast throws ClassCastException.
        boolean crashReportingAvailable = ((CrashReportingSettings) FeatureRegistry.getSettings()).isCrashReportingAvailable();
        return CallbackAdapter.isFeatureEnabled() && crashReportingAvailable;
    }

    /** Whether the crash reporting feature is on. */
    public static boolean isFeatureEnabled() {
        return CallbackAdapter.isFeatureEnabled();
    }

    /** Whether the server makes crash reporting available. */
    public static boolean isFeatureAvailable() {
        return ((CrashReportingSettings) FeatureRegistry.getSettings()).isCrashReportingAvailable();
    }

    /**
     * With a context, the configuration's layout direction decides; 1 is
     * View.LAYOUT_DIRECTION_RTL.
     */
    public static boolean isRtlLayout(Context context) {
        if (context != null) {
            return context.getResources().getConfiguration().getLayoutDirection() == 1;
        }
        // Without a context, only the first character of the default locale's display name is
        // tested. Directionality 1 and 2 are Character.DIRECTIONALITY_RIGHT_TO_LEFT and
        // DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC, so only a name starting with a right-to-left letter
        // returns true.
        byte directionality = Character.getDirectionality(Locale.getDefault().getDisplayName().charAt(0));
        return directionality == 1 || directionality == 2;
    }

}
