/*
 * Holds sixteen static LazyValue slots, each made by AttachmentPaths.lazyOf from a factory
 * singleton, and exposes some of them through getters. getMonitoringConfig and createNorlaVoConfig
 * read values with getValue and cast them to concrete types. createNorlaVoConfig pulls four slots
 * plus the SessionCreator singleton into one j_2 configuration. A field's name does not always
 * match the factory it wraps: sessionIdLazy comes from NorlaVoStoreFactory and
 * monitoringConfigLazy from TimeSourceFactory. Go by the factory when changing a slot.
 */
package norlavo.config;

import com.instabug.library.sessionreplay.A_2;
import com.instabug.library.sessionreplay.B_2;

import app.common.LazyValue;

import norlavo.ConfigurationsProvider;

import app.attachments.AttachmentPaths;

import replayinit.InitSingleton;

import replaysetup.SetupSingleton;

import store.SessionStore;

public final class NorlaVoProvider {
  /**
   * All slots are created during class initialization, but each one only wraps its factory until
   * getValue is called.
   */
  public static final LazyValue sessionIdLazy = AttachmentPaths.lazyOf(NorlaVoStoreFactory.INSTANCE);
  public static final LazyValue networkLoggerLazy = AttachmentPaths.lazyOf(NorlaVoCoordinatorFactory.INSTANCE);
  public static final LazyValue norlaVoWriterLazy = AttachmentPaths.lazyOf(NorlaVoStorageFactory.INSTANCE);
  public static final LazyValue screenCaptureLazy = AttachmentPaths.lazyOf(NorlaVoStateFactory.INSTANCE);
  public static final LazyValue gestureLazy = AttachmentPaths.lazyOf(MonitoringCoordinatorFactory.INSTANCE);
  public static final LazyValue norlaVoCaptureLazy = AttachmentPaths.lazyOf(OptionalDatabaseFactory.INSTANCE);
  public static final LazyValue monitoringConfigLazy = AttachmentPaths.lazyOf(TimeSourceFactory.INSTANCE);
  public static final LazyValue deviceInfoLazy = AttachmentPaths.lazyOf(NetworkManagerFactory.INSTANCE);
  public static final LazyValue networkStateLazy = AttachmentPaths.lazyOf(TrackingFactory.INSTANCE);
  public static final LazyValue sessionStateLazy = AttachmentPaths.lazyOf(NorlaVoPipelineFactory.INSTANCE);
  public static final LazyValue monitoringCollectorLazy = AttachmentPaths.lazyOf(MonitoringProcessorFactory.INSTANCE);
  public static final LazyValue logWriterLazy = AttachmentPaths.lazyOf(SessionMonitorFactory.INSTANCE);
  public static final LazyValue storageLazy = AttachmentPaths.lazyOf(NorlaVoWorkerFactory.INSTANCE);
  public static final LazyValue eventQueueLazy = AttachmentPaths.lazyOf(NorlaVoNoOpFactory.INSTANCE);
  public static final LazyValue sessionStoreLazy = AttachmentPaths.lazyOf(SessionUploaderFactory.INSTANCE);
  public static final LazyValue uploaderLazy = AttachmentPaths.lazyOf(NorlaVoStrategyFactory.INSTANCE);

  public static LazyValue getSessionIdLazy() {
    return sessionIdLazy;
  }

  public static LazyValue getNorlaVoWriterLazy() {
    return norlaVoWriterLazy;
  }

  public static LazyValue getScreenCaptureLazy() {
    return screenCaptureLazy;
  }

  public static LazyValue getMonitoringCollectorLazy() {
    return monitoringCollectorLazy;
  }

  public static LazyValue getLogWriterLazy() {
    return logWriterLazy;
  }

  /**
   * The value from TimeSourceFactory's slot is cast to ConfigurationsProvider. If that factory
   * yields another type, the call throws ClassCastException.
   */
  public static ConfigurationsProvider getMonitoringConfig() {
    return (ConfigurationsProvider) monitoringConfigLazy.getValue();
  }

  public static com.instabug.library.sessionreplay.j_2 createNorlaVoConfig() {
    // Reading these INSTANCE fields makes the JVM initialize both singleton classes, if it has not
    // already, before the configuration is assembled.
    SetupSingleton setupSingleton = SetupSingleton.INSTANCE;
    InitSingleton initSingleton = InitSingleton.INSTANCE;
    // Argument order is session store, capture (B_2), writer (A_2), SessionCreator, then monitor.
    // Each cast must match the type its factory produces.
    return new com.instabug.library.sessionreplay.j_2(
        ((SessionStore) sessionStoreLazy.getValue()),
        ((B_2) norlaVoCaptureLazy.getValue()),
        ((A_2) norlaVoWriterLazy.getValue()),
        SessionCreator.INSTANCE,
        ((com.instabug.library.norlavo.monitoring.NorlaVoMonitor) monitoringCollectorLazy.getValue()));
  }
}
