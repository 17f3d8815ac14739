// Roles of app/tracing/TraceServiceLocator.kt (the APM service locator) that nothing in this
// program calls: the weakly held UI trace delegate, the UI trace controller (getTraceTracker,
// createUiTraceController), the capture handler (getCaptureHandler, createCaptureHandler) and the
// early-crash session factory (createEarlyCrashHandler). Only getUiTraceHandler (from
// app/session3/SessionFactory.kt) and the lifecycle dispatcher are reached. The types these members
// build (UiTraceDelegate, UiTraceManager, SessionUploader, ReportsEndpoint, ReportMapper,
// SessionCounter, CacheManager, ContextProvider, PiiMasker, UserAttributeProvider, ErrorHandler,
// AttachmentPaths, ...) exist nowhere here. These lines are kept as they were (the imports first,
// then the members in their order); the build never compiles this file (the pom excludes *Uncalled.*).
package app.tracing

import app.util.TraceManager
import com.instabug.early_crash.network.c_2
import com.instabug.library.tracking.m_2
import core.ReportsEndpoint
import app.session3.SessionFactory
import earlycrash.SessionUploader
import app.transform.DefaultValueFactory
import handlers.ErrorHandler
import masking.PiiMasker
import migrations.MigrationStepV20
import records.CacheManager
import records.ContextProvider
import app.data.LocalDataManager
import records.ReportMapper
import records.SessionCounter
import toolbar.MigrationStepV14
import steps.UserAttributeProvider
import traces.UiTraceDelegate
import ui.trace.UiTraceManager
import util.AttachmentPaths

    @JvmField
    var cachedDelegateRef: WeakReference<UiTraceDelegate>? = null

    /**
     * The delegate is held only weakly, so it can be collected and is rebuilt on a later read.
     * While sessionTracker is null this yields null and caches nothing, so the next read tries
     * again.
     */
    private val delegate: UiTraceDelegate?
        get() {
            val existingHandler = cachedDelegateRef
            val resolved =
                (existingHandler?.get()) ?: run {
                    synchronized(ServiceProvider::class.java) {
                        (existingHandler?.get())
                            ?: run {
                                val impl =
                                    ServiceProvider.sessionTracker?.let {
                                        UiTraceDelegate(
                                            ServiceProvider.databaseHelper,
                                            it,
                                            ServiceProvider.configProvider,
                                            ServiceProvider.configHelper
                                        )
                                    }
                                if (impl != null) {
                                    cachedDelegateRef = WeakReference(impl)
                                }
                                impl
                            }
                    }
                }
            return resolved
        }

    @Volatile
    @JvmField
    var traceTracker: UiTraceManager? = null
    @Volatile
    @JvmField
    var captureHandler: TraceManager? = null
    /**
     * This is read once when the object initializes. It stays null if sessionTracker was not yet
     * set at that moment.
     */
    @JvmField
    val uiTraceDelegate: UiTraceDelegate? = delegate
    @JvmStatic
    fun getTraceTracker(): UiTraceManager {
        // The volatile read outside the lock skips locking once the instance exists. The second
        // check inside the lock stops two threads from both creating one.
        if (traceTracker == null) {
            synchronized(ServiceProvider::class.java) {
                if (traceTracker == null) {
                    traceTracker = createUiTraceController()
                }
            }
        }
        return traceTracker!!
    }
    @JvmStatic
    fun getCaptureHandler(): TraceManager {
        if (captureHandler == null) {
            synchronized(ServiceProvider::class.java) {
                if (captureHandler == null) {
                    captureHandler = createCaptureHandler()
                }
            }
        }
        return captureHandler!!
    }
    @JvmStatic
    fun createEarlyCrashHandler(): SessionFactory {
        com.instabug.library.settings.a.o()
        val context = ServiceProvider.getContext()
        // An uploader is built only when this returns 2; otherwise sessionUploader stays null.
        val configuredComponentMode = when (com.instabug.library.settings.a.h(context)) {
            2 -> SessionUploader(ReportsEndpoint(), ReportMapper(19), SessionCounter(19))
            else -> null
        }
        return SessionFactory(
            sessionUploader = configuredComponentMode,
            requestBuilder = c_2(),
            cacheManager = CacheManager()
        )
    }
    @JvmStatic
    fun createCaptureHandler(): TraceManager {
        MigrationStepV14(19)
        return (TraceManager()).apply {
            this.context = ContextProvider(19)
            dependency = ServiceProvider.configHelper
            config = com.soldebex.pdf.dialog.a(
                PiiMasker(19),
                UserAttributeProvider(19),
                SessionCounter(19),
                ServiceProvider.getDiskSpaceEstimator()
            )
            state = AttachmentPaths.lazy(DefaultValueFactory.INSTANCE)
        }
    }
    @JvmStatic
    fun createUiTraceController(): UiTraceManager {
        // This calls getSpanCache and getCaptureHandler while getTraceTracker holds the same
        // monitor. Re-entry by one thread is allowed, so this does not deadlock.
        return UiTraceManager(0).apply {
            this.listener = getSpanCache()
            this.hangDetector = ErrorHandler(19)
            this.settingsProvider = com.instabug.library.settings.a(19)
            this.traceProvider = MigrationStepV20(19)
            this.apmConfig = ServiceProvider.configProvider
            this.launchTracker = ServiceProvider.getExecutor("ui-traces-ordered-executor")
            // This shares the cached TraceManager instead of building a new one.
            this.uiTracesMap = getCaptureHandler()
            this.ratingTracker = m_2.i
            this.startListener = LocalDataManager()
            com.instabug.library.settings.a.o()
            this.logger = ServiceProvider.configHelper
            com.instabug.library.settings.a(4)
        }
    }
