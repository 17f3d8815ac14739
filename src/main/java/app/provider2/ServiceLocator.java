package app.provider2;

import app.common.LazyValue;

import app.attachments.AttachmentPaths;

import com.instabug.commons.caching.SessionCacheDirectory;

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
    public static final LazyValue featureLazy = AttachmentPaths.lazy(FeatureFactory.INSTANCE);

    public static final SessionCacheDirectory getSessionCacheDirectory() {
        return (SessionCacheDirectory) sessionCacheLazy.getValue();
    }
}
