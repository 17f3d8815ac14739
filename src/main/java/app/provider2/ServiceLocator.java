package app.provider2;

import app.common.LazyValue;

import app.attachments.AttachmentPaths;

import com.instabug.commons.caching.SessionCacheDirectory;

import android.content.Context;
import app.errors3.InstabugSdk;
import app.factories.FeatureRegistry;
import app.sync.SyncHelper;
import app.util.TaskDispatcher;
import com.instabug.early_crash.caching.CrashCache;
import com.instabug.early_crash.configurations.EarlyCrashConfigListener;
import com.instabug.early_crash.configurations.EarlyCrashConfigProvider;
import com.instabug.early_crash.configurations.EarlyCrashConfigurations;
import com.instabug.early_crash.network.CrashRequestBuilder;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.settings.InstabugSettingsHolder;
import kotlin.Lazy;
import kotlin.LazyKt;
import limits.RateLimiter;
import util.throwing.ThrowingFile;

/**
 * Single access point for shared services. Each getter reads its LazyValue and casts the result,
 * so a factory returning another type fails there with ClassCastException.
 */
public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();
    /**
     * Static fields initialise top to bottom. A factory that runs during class initialisation and
     * reads a field declared below its own sees null.
     */
    public static final LazyValue sessionCacheLazy = AttachmentPaths.lazy(SessionCacheFactory.INSTANCE);

    public static final SessionCacheDirectory getSessionCacheDirectory() {
        return (SessionCacheDirectory) sessionCacheLazy.getValue();
    }
    /** The early crash feature's settings: its flag is kept in the "instabug_crash_minimal" preferences. */
    public static final Lazy<EarlyCrashConfigProvider> crashPreferencesLazy = LazyKt.lazy(() ->
            new EarlyCrashConfigProvider(new EarlyCrashConfigurations(InstabugSdk.getApplicationContext()), FeatureRegistry.crashes()));

    /** Takes the early crash settings out of the features response. */
    public static final Lazy<EarlyCrashConfigListener> configurationsHandler = LazyKt.lazy(() ->
            new EarlyCrashConfigListener(crashPreferences()));

    /** The early crashes' cache: "instabug/early_crashes" in the app's files, one file per crash. */
    private static final RateLimiter earlyCrashLimiter = new RateLimiter();

    public static final Lazy<CrashCache> crashCacheLazy = LazyKt.lazy(() -> new CrashCache(new TaskDispatcher(() -> {
        Context context = InstabugSdk.getApplicationContext();
        return context == null ? null : new ThrowingFile(context.getFilesDir(), "instabug");
    })));

    public static EarlyCrashConfigProvider crashPreferences() {
        return crashPreferencesLazy.getValue();
    }

    public static CrashCache crashCache() {
        return crashCacheLazy.getValue();
    }

    /** The early crashes' sender: builds each crash's request and posts it to the kit's server. */
    public static SyncHelper networkClient() {
        return new SyncHelper(crashCache(), new CrashRequestBuilder(InstabugSettingsHolder.getInstance()), new NetworkManager(), earlyCrashLimiter);
    }

    /** The context the incident stores work in: the kit's application context. */
    public static Context getIncidentsContext() {
        return InstabugSdk.getApplicationContext();
    }

    /** The bug reporting feature's repro steps configuration. */
    public static com.instabug.library.visualusersteps.e getReproConfigurationsProvider() {
        return app.repro.RensaFenConfig.INSTANCE;
    }
}
