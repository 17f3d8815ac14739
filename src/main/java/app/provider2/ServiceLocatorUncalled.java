// Holds, verbatim, the members of app.provider2.ServiceLocator (see ServiceLocator.java) that nothing in
// the program reads: the lazies and getters of services D and B, the snapshot and threading managers,
// X8, and the bundle, config, cache, key, log and upload values. Their factories (ServiceDFactory,
// ServiceBFactory, SnapshotFactory, BundleFactory, ConfigFactory, CacheFactory, X8Factory, KeyFactory,
// LogFactory, ThreadingFactory, UploadFactory) and types (ServiceD, ServiceB, snapshot.a, threading.n_2,
// X8Manager) exist nowhere. The build never compiles *Uncalled.* files.

import app.sessions.ServiceB;
import app.sessions.ServiceD;
import com.instabug.commons.snapshot.a;
import com.instabug.commons.threading.n_2;
import configs.X8Manager;

    public static final LazyValue serviceDLazy = AttachmentPaths.lazy(ServiceDFactory.INSTANCE);
    public static final LazyValue serviceBLazy = AttachmentPaths.lazy(ServiceBFactory.INSTANCE);
    public static final LazyValue snapshotLazy = AttachmentPaths.lazy(SnapshotFactory.INSTANCE);
    public static final LazyValue bundleLazy = AttachmentPaths.lazy(BundleFactory.INSTANCE);
    public static final LazyValue configLazy = AttachmentPaths.lazy(ConfigFactory.INSTANCE);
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

    public static final X8Manager getX8Manager() {
        return (X8Manager) x8Lazy.getValue();
    }

    public static final n_2 getThreadingManager() {
        return (n_2) threadingLazy.getValue();
    }

    // featureLazy: read only by IxreDexCaptorFactory, which nothing calls; FeatureFactory exists nowhere.
    public static final LazyValue featureLazy = AttachmentPaths.lazy(FeatureFactory.INSTANCE);
