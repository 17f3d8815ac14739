package app.provider2;

import app.common.LazyValue;

import app.attachments.AttachmentPaths;

import app.sessions.ServiceB;
import app.sessions.ServiceD;

import com.instabug.commons.caching.SessionCacheDirectory;

import com.instabug.commons.snapshot.a;

import com.instabug.commons.threading.n_2;

import configs.X8Manager;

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
    public static final LazyValue serviceDLazy = AttachmentPaths.lazy(ServiceDFactory.INSTANCE);
    public static final LazyValue serviceBLazy = AttachmentPaths.lazy(ServiceBFactory.INSTANCE);
    public static final LazyValue snapshotLazy = AttachmentPaths.lazy(SnapshotFactory.INSTANCE);
    public static final LazyValue sessionCacheLazy = AttachmentPaths.lazy(SessionCacheFactory.INSTANCE);
    public static final LazyValue bundleLazy = AttachmentPaths.lazy(BundleFactory.INSTANCE);
    public static final LazyValue configLazy = AttachmentPaths.lazy(ConfigFactory.INSTANCE);
    public static final LazyValue featureLazy = AttachmentPaths.lazy(FeatureFactory.INSTANCE);
    public static final LazyValue cacheLazy = AttachmentPaths.lazy(CacheFactory.INSTANCE);
    public static final LazyValue x8Lazy = AttachmentPaths.lazy(X8Factory.INSTANCE);
    public static final LazyValue keyLazy = AttachmentPaths.lazy(KeyFactory.INSTANCE);
    public static final LazyValue logLazy = AttachmentPaths.lazy(LogFactory.INSTANCE);
    public static final LazyValue threadingLazy = AttachmentPaths.lazy(ThreadingFactory.INSTANCE);
    public static final LazyValue uploadLazy = AttachmentPaths.lazy(UploadFactory.INSTANCE);

    /**
     * A null held value passes the cast and is returned as null.
     */
    public static final ServiceD getServiceD() {
        return (ServiceD) serviceDLazy.getValue();
    }

    public static ServiceB getServiceB() {
        return (ServiceB) serviceBLazy.getValue();
    }

    public static final a getSnapshotManager() {
        return (a) snapshotLazy.getValue();
    }

    public static final SessionCacheDirectory getSessionCacheDirectory() {
        return (SessionCacheDirectory) sessionCacheLazy.getValue();
    }

    public static final X8Manager getX8Manager() {
        return (X8Manager) x8Lazy.getValue();
    }

    public static final n_2 getThreadingManager() {
        return (n_2) threadingLazy.getValue();
    }
}
