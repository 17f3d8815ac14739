// Roles of the merged class MultiTypeHolder (see MultiTypeHolder.kt) that nothing in this program can
// reach: the feedback kit's request, survey, screen-capture and feature-settings callbacks, plugin
// lookups (kind constructor), Glide's resource-uri loader factory, a content-provider client's
// close/query, Gson's object constructor, a digest buffer, the install-referrer listener of the
// sign-in provider's app events, and the menu and Rx callbacks. The program constructs
// MultiTypeHolder only with a NetworkDataSource (SingleWorkFragment) and an author-click function
// (SwpDrawerFragment). The other constructors are called by nothing, or only by files that name many
// classes that exist nowhere (AppEventsHelper for the install referrer, ScreenCaptureTask for
// registerScreenCaptureCallback), and the types below (and the supertypes ActionHandler, RxObserver,
// RequestCallback, ... C0_2, z2_2, t3_2) exist nowhere here. These lines are kept as they were; the
// build never compiles this file (the pom excludes *Uncalled.*).
package app.helpers

import android.app.Activity
import android.content.ContentProviderClient
import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.database.Cursor
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.widget.EditText
import androidx.fragment.app.u_2
import app.capture.ScreenCaptureListener
import app.dispatch2.TaskRunner
import app.data.AppEventsHelper
import app.executor.ThreadExecutor
import app.migration.SdkMigration
import app.welsaria.UriCallback
import threading.ThrowingRunnable
import app.tasks3.ResultCallback
import com.selritec.ui.fragments.CallbackHolder
import com.android.installreferrer.api.ReferrerDetails
import com.bumptech.glide.d_2
import com.google.gson.internal.ObjectConstructor
import com.instabug.library.invocation.util.InstabugFloatingButtonEdge
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.util.TimeUtils
import com.soldebex.pdf.ColorPt
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment
import com.soldebex.pdf.controls.z2_2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import network.RequestBuilder
import network.RequestCallback
import network.RequestHeader
import org.json.JSONException
import org.json.JSONObject

open class MultiTypeHolder {
import app.bugreport.BugReportSettings
import app.bugreport.SetupOptions
import app.bus.EventPublisher
import app.cache.CacheRegistry
import app.completion.CompletionListener
import app.core.SdkState
import app.display.InvocationState
import app.features.FeatureEvent
import app.integration.MultiHandler
import app.invocation.FloatingButtonInvoker
import app.invocation.InvocationManager
import app.listeners.ValueListener
import app.loaders.ConverterFactory
import app.loaders.Loader
import app.loaders.LoaderRegistry
import app.loaders.ResourceUriLoader
import app.logging.LogHelper
import app.observables.ObservableOperator
import app.permissions.PermissionUtils
import app.plugins.FailingPluginHandler
import app.plugins.PluginDefaults
import app.plugins.PluginToggle
import app.plugins.api.EnginePlugin
import app.plugins.api.MakerPlugin
import app.plugins.api.ResolverPlugin
import app.plugins.api.TracePlugin
import app.plugins.listeners.LegacyListenerPlugin
import app.plugins.listeners.ListenerPlugin
import app.popup.MenuPresenterCallback
import app.referrer.ReferrerClient
import app.reporting.ErrorReporter
import app.rx.RxObserver
import app.safety.CrashGuard
import app.sdk.SdkContext
import app.state.BundleBinder
import app.storage.PreferencesStore
import app.surveys.SurveySettings
import app.surveys.callbacks.SurveysFetchCallback
import app.surveys.prefs.SurveyPrefsProvider
import app.tasks.TaskListener
import app.text.ErrorMessages
import app.ui.FloatingButtonSettings
import com.soldebex.pdf.controls.BookmarksTabLayout
import com.soldebex.pdf.controls.C0_2
import com.soldebex.pdf.controls.L1
import com.soldebex.pdf.controls.t3_2
import com.soldebex.pdf.controls.v2_2
import network.Request
import push.notifications.PushListener
    BundleBinder, ObservableOperator, ConverterFactory, UriCallback, MenuPresenterCallback,
    ObjectConstructor<Any>, ThrowingRunnable,
    C0_2, z2_2, t3_2 {

    /**
     * Kind 14 keeps the listener that onSucceeded and onFailed report to.
     */
    constructor(updateManager: MultiHandler?, listener: TaskListener?) {
        this.kind = 14
        payload = listener
    }

    /**
     * Kind 4 keeps the client that handleInstallReferrer fetches from and disconnects.
     */
    constructor(client: ReferrerClient?, options: SetupOptions?) {
        this.kind = 4; payload = client
    }

    /**
     * Kind 16 supplies the 4-byte buffer used by updateDigest, and kind 18 holds a flag. Every
     * other kind runs the plugin lookups below and ends with the engine plugin, possibly a proxy,
     * as payload.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            16 -> payload = ByteBuffer.allocate(4)
            18 -> payload = AtomicBoolean(false)
            else -> {
                val toggle = PluginToggle()
                val toggleShared = PluginDefaults.SHARED
                val toggleDefaults = PluginDefaults()
                val toggleLoader = com.instabug.library.settings.b_2(toggle, null, toggleDefaults)
                var loadedToggle: Any?
                try {
                    loadedToggle = toggleLoader.v(PluginToggle::class.java)
                    if (loadedToggle == null) {
                        loadedToggle = PluginDefaults.defaultFor(PluginToggle::class.java)
                    }
                } catch (e: Throwable) {
                    loadedToggle = Proxy.newProxyInstance(
                        PluginToggle::class.java.classLoader, arrayOf<Class<*>>(PluginToggle::class.java),
                        FailingPluginHandler(PluginToggle::class.java, null, e)
                    )
                }
                // This toggle, which may be null, configures every later loader, so it must be
                // resolved first.
                val pluginToggle = loadedToggle as PluginToggle?

                val makerShared = PluginDefaults.SHARED
                val makerDefaults = PluginDefaults()
                val makerLoader = com.instabug.library.settings.b_2(pluginToggle, "mock-maker-inline", makerDefaults)
                var loadedMaker: Any?
                try {
                    loadedMaker = makerLoader.v(MakerPlugin::class.java)
                    if (loadedMaker == null) {
                        loadedMaker = PluginDefaults.defaultFor(MakerPlugin::class.java)
                    }
                } catch (e: Throwable) {
                    loadedMaker = Proxy.newProxyInstance(
                        MakerPlugin::class.java.classLoader, arrayOf<Class<*>>(MakerPlugin::class.java),
                        FailingPluginHandler(MakerPlugin::class.java, null, e)
                    )
                }
                // A non-null plugin here cannot be cast to the expected type
                if (loadedMaker != null) {
                    throw ClassCastException()
                }

                val traceShared = PluginDefaults.SHARED
                val traceDefaults = PluginDefaults()
                val traceLoader = com.instabug.library.settings.b_2(pluginToggle, null, traceDefaults)
                var loadedTrace: Any?
                try {
                    loadedTrace = traceLoader.v(TracePlugin::class.java)
                    if (loadedTrace == null) {
                        loadedTrace = PluginDefaults.defaultFor(TracePlugin::class.java)
                    }
                } catch (e: Throwable) {
                    loadedTrace = Proxy.newProxyInstance(
                        TracePlugin::class.java.classLoader, arrayOf<Class<*>>(TracePlugin::class.java),
                        FailingPluginHandler(TracePlugin::class.java, null, e)
                    )
                }
                if (loadedTrace != null) {
                    throw ClassCastException()
                }

                val engineShared = PluginDefaults.SHARED
                val engineDefaults = PluginDefaults()
                val engineLoader = com.instabug.library.settings.b_2(pluginToggle, null, engineDefaults)
                var loadedEngine: Any?
                try {
                    loadedEngine = engineLoader.v(EnginePlugin::class.java)
                    if (loadedEngine == null) {
                        loadedEngine = PluginDefaults.defaultFor(EnginePlugin::class.java)
                    }
                } catch (e: Throwable) {
                    loadedEngine = Proxy.newProxyInstance(
                        EnginePlugin::class.java.classLoader, arrayOf<Class<*>>(EnginePlugin::class.java),
                        FailingPluginHandler(EnginePlugin::class.java, null, e)
                    )
                }
                // The engine plugin is the only lookup result that is kept.
                payload = loadedEngine as EnginePlugin?

                val resolverShared = PluginDefaults.SHARED
                val resolverDefaults = PluginDefaults()
                val resolverLoader = com.instabug.library.settings.b_2(pluginToggle, null, resolverDefaults)
                var loadedResolver: Any?
                try {
                    loadedResolver = resolverLoader.v(ResolverPlugin::class.java)
                    if (loadedResolver == null) {
                        loadedResolver = PluginDefaults.defaultFor(ResolverPlugin::class.java)
                    }
                } catch (e: Throwable) {
                    loadedResolver = Proxy.newProxyInstance(
                        ResolverPlugin::class.java.classLoader, arrayOf<Class<*>>(ResolverPlugin::class.java),
                        FailingPluginHandler(ResolverPlugin::class.java, null, e)
                    )
                }
                if (loadedResolver != null) {
                    throw ClassCastException()
                }

                val listenerShared = PluginDefaults.SHARED
                val listenerDefaults = PluginDefaults()
                val listenerLoader = com.instabug.library.settings.b_2(pluginToggle, null, listenerDefaults)
                var loadedListener: Any?
                try {
                    loadedListener = listenerLoader.v(ListenerPlugin::class.java)
                    if (loadedListener == null) {
                        // Fall back to the older plugin type before the default
                        loadedListener = listenerLoader.v(LegacyListenerPlugin::class.java)
                        if (loadedListener == null) {
                            loadedListener = PluginDefaults.defaultFor(ListenerPlugin::class.java)
                        }
                    }
                } catch (e: Throwable) {
                    loadedListener = Proxy.newProxyInstance(
                        ListenerPlugin::class.java.classLoader, arrayOf<Class<*>>(ListenerPlugin::class.java),
                        FailingPluginHandler(ListenerPlugin::class.java, LegacyListenerPlugin::class.java, e)
                    )
                }
                if (loadedListener !is LegacyListenerPlugin) {
                    androidx.privacysandbox.ads.adservices.java.internal.a.B(loadedListener)
                }
            }
        }
    }

    /**
     * Kind 6 reports to a PushListener. Every other kind expects a TaskListener and a non-null
     * Throwable, because the non-null cast throws on null.
     */
    override fun onFailed(value: Any?) {
        when (kind) {
            6 -> {
                val throwable = value as Throwable?
                LogHelper.logError(StringBuilder("triggeringChatRequest got error: "), throwable, "IBG-BR")
                (payload as PushListener).onError(throwable)
            }
            else -> {
                val throwable = value as Throwable
                d_2.g("IBG-Core", "getAppFeatures request got error: " + throwable.message)
                u_2.y(throwable, StringBuilder("Failed to cache features settings due to: "), throwable, 0)
                (payload as TaskListener).onError(throwable)
            }
        }
    }

    /**
     * Resource uris are served by wrapping the registry's Uri-to-AssetFileDescriptor loader;
     * payload must be Resources.
     */
    override fun build(registry: LoaderRegistry): Loader {
        val loader = registry.build(Uri::class.java, AssetFileDescriptor::class.java)
        val resources = payload as Resources
        return ResourceUriLoader(resources, loader)
    }

    override fun onStarted() {}

    override fun bind(bundle: Bundle) {
        (payload as EditText).setText(bundle.getString("question.text"))
    }

    override fun accept(message: Any?) {
        // Any non-null value is of an incompatible type
        if (message != null) {
            throw ClassCastException()
        }
        d_2.f("IBG-Core", "NDK crashing session found. Sync old sessions")
        ThreadExecutor.execute(TaskRunner(this, 24))
    }

    fun fetchSurveys(locale: String?) {
        if (v2_2.h()) {
            val currentTimeMillis = TimeUtils.currentTimeMillis()
            val mode = SurveySettings.mode
            val lastFetchTime: Long
            if (SurveyPrefsProvider.getInstance() == null) {
                lastFetchTime = -1L
            } else {
                val preferences: PreferencesStore? = SurveyPrefsProvider.getInstance().preferences
                lastFetchTime = preferences?.getLong("survey_last_fetch_time", 0L) ?: 0L
            }
            // Surveys are refetched only when more than 10 s have passed since the stored fetch
            // time. Without a prefs provider the time is -1, so the check passes. Example: stored
            // 1000, now 9000 gives 8000, so nothing is fetched.
            if (currentTimeMillis - lastFetchTime > 10000L) {
                val surveysApi = com.soldebex.pdf.dialog.a.c()
                val callback = SurveysFetchCallback(this, 0)
                d_2.f("IBG-Surveys", "fetching surveys")
                val builder = RequestBuilder()
                builder.method = "GET"
                builder.endpoint = "/surveys/v8"
                builder.addHeader(RequestHeader("Accept", "application/vnd.instabug.v2"))
                builder.addHeader(RequestHeader("version", "2"))
                builder.addParameter(RequestHeader("locale", locale))
                val request: Request = builder.build()
                val holder = CallbackHolder(callback, 17)
                (surveysApi.c as NetworkManager).doRequest("SURVEYS", 1, request, holder)
            }
        }
    }

    /**
     * Without the fragment's view control, the input colour is passed back unchanged.
     */
    override fun c(colorPt: ColorPt?): ColorPt? {
        val ctrl: PDFViewCtrl? = (this.payload as PdfViewCtrlTabBaseFragment).Y
        return if (ctrl != null) ctrl.G0(colorPt) else colorPt
    }

    override fun onSucceeded(value: Any?) {
        when (kind) {
            6 -> {
                val result = value as RequestResponse?
                if (result != null) {
                    d_2.o(
                        "IBG-BR",
                        LogHelper.logResponseCode(
                            result, StringBuilder("triggeringChatRequest Succeeded, Response code: "),
                            "IBG-BR", "triggeringChatRequest Succeeded, Response body: "
                        ).append(result.responseBody).toString()
                    )
                    val responseCode = result.responseCode
                    val observer = payload as PushListener
                    // A non-200 code is turned into an error for the listener. A 200 response is
                    // parsed for chat_number only when a body is present.
                    if (responseCode == 200) {
                        try {
                            if (result.responseBody != null) {
                                observer.onResult(JSONObject(result.responseBody as String).getString("chat_number"))
                            }
                        } catch (e3: JSONException) {}
                    } else {
                        observer.onError(Throwable("Triggering chat got error with response code:" + result.responseCode))
                    }
                }
            }
            else -> {
                val result = value as RequestResponse?
                if (result != null) {
                    val responseCode = result.responseCode
                    val responseBody: String?
                    if (responseCode != 200) {
                        responseBody = null
                        if (responseCode != 304) {
                            d_2.f("IBG-Core", "Caught unhandled case with code ($responseCode)")
                        } else {
                            d_2.f("IBG-Core", "Features list did not get modified. Moving on...")
                            EventPublisher.publish(FeatureEvent.NOT_MODIFIED)
                        }
                    } else {
                        responseBody = result.responseBody as String?
                        var isActive = true
                        // A missing body or missing keys keep the defaults: ttl 0 and active.
                        var ttl = 0L
                        try {
                            if (responseBody != null) {
                                val jSONObject = JSONObject(responseBody)
                                ttl = jSONObject.optLong("ttl", 0L)
                                isActive = jSONObject.optBoolean("is_active", true)
                            }
                            val etag = result.headers.get("If-Match") as String?
                            com.instabug.library.settings.a.o()
                            if (com.instabug.library.settings.g_2.s() != null) {
                                val preferences = com.instabug.library.settings.g_2.s().c as SharedPreferences?
                                if (preferences != null) {
                                    val editor = preferences.edit()
                                    val cache = JSONObject()
                                    cache.put("ttl", ttl)
                                    cache.put("is_active", isActive)
                                    cache.put("sdk_version", "14.0.0")
                                    // The hash is cached only when the response carries an
                                    // If-Match header.
                                    if (etag != null) {
                                        cache.put("hash", etag)
                                    }
                                    editor.putString("ib_features_cache", cache.toString()).apply()
                                }
                            }
                        } catch (jsonException: JSONException) {
                            d_2.g("IBG-Core", "Failed to cache features settings due to: " + jsonException.message)
                        }
                    }
                    // Only a 200 response with a non-null body reaches the listener.
                    if (responseBody != null) {
                        d_2.f("IBG-Core", "getAppFeatures request completed")
                        d_2.o("IBG-Core", "Features response: $result")
                        (payload as TaskListener).onResult(responseBody)
                    }
                }
            }
        }
    }

    /**
     * A null client is skipped, so close is safe to call on a holder without a provider.
     */
    override fun close() { val client = payload as ContentProviderClient?; client?.release() }

    /**
     * The call is forwarded only when the layout holds a listener.
     */
    override fun d() {
        val listener: C0_2? = (this.payload as BookmarksTabLayout).z0
        if (listener != null) {
            listener.d()
        }
    }

    /**
     * A null activity fails inside runCatching and is reported like any other error. Without the
     * permission, only a log line is written and nothing is registered.
     */
    fun registerScreenCaptureCallback(activity: Activity?) {
        val result = runCatching {
            val granted = PermissionUtils.isGranted(
                activity!!.applicationContext,
                "android.permission.DETECT_SCREEN_CAPTURE"
            )
            if (!granted) {
                d_2.q("IBG-Core", "DETECT_SCREEN_CAPTURE permission is not granted")
            }
            if (granted) {
                activity.registerScreenCaptureCallback(
                    ThreadExecutor.getInstance().mainExecutor,
                    payload as ScreenCaptureListener
                )
            }
        }
        // Failures are reported and logged, never rethrown to the caller.
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            val message = ErrorMessages.withCause("Error happened while registering ScreenCaptureCallback", throwable)
            ErrorReporter.report(0, message, throwable)
            d_2.h("IBG-Core", message, throwable)
        }
    }

    fun handleInstallReferrer(referrerResponse: Int) {
        // While the guard blocks this holder, nothing runs and the client stays connected.
        if (CrashGuard.isBlocked(this))
            return
        val referrerClient = payload as ReferrerClient
        try {
            if (referrerResponse != 0) {
                // Code 2 marks the referrer as updated without fetching. Other non-zero codes
                // leave the flag unset.
                if (referrerResponse == 2) {
                    SdkContext.getAppContext()
                        .getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            Context.MODE_PRIVATE
                        ).edit()
                        .putBoolean("is_referrer_updated", true)
                        .apply()
                }
            } else {
                val referrerDetails: ReferrerDetails
                try {
                    referrerDetails = referrerClient.fetchReferrerDetails()
                } catch (e: RemoteException) {
                    // Returns without setting the flag or disconnecting.
                    return
                }
                val referrerUrl = referrerDetails.a.getString("install_referrer")
                if (referrerUrl != null &&
                    (kotlin.text.m_2.G(referrerUrl, "fb") ||
                            kotlin.text.m_2.G(referrerUrl, "facebook"))
                ) {
                    val tag = AppEventsHelper.tag
                    SdkContext.getAppContext()
                        .getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            Context.MODE_PRIVATE
                        ).edit()
                        .putString("install_referrer", referrerUrl)
                        .apply()
                }
                // After a successful fetch the flag is set whether or not the referrer was stored.
                SdkContext.getAppContext()
                    .getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences",
                        Context.MODE_PRIVATE
                    ).edit()
                    .putBoolean("is_referrer_updated", true)
                    .apply()
            }
            // Disconnect runs on every path except the early return above, and its failures are
            // ignored.
            try {
                referrerClient.disconnect()
            } catch (e: Exception) { }
        } catch (th: Throwable) {
            // Any other failure is handed to the guard instead of propagating.
            CrashGuard.report(this, th)
        }
    }

    override fun onIoFailure(failure: IOException) {}

    /**
     * Each lock must be matched by unlock on the same thread, because ReentrantLock counts holds
     * per thread.
     */
    override fun lock() { (payload as ReentrantLock).lock() }

    override fun onUriSaved(result: Uri) {
        d_2.f("IBG-Core", "[InitialScreenshotHelper#saveBitmap] Saving bitmap succeeded.")
        (payload as ResultCallback).onUriReady(result)
    }

    override fun o() { (payload as L1).e1() }

    override fun onError(throwable: Throwable) {
        LogHelper.logError(StringBuilder("initial screenshot capturing got error: "), throwable, "IBG-Core")
        (payload as ResultCallback).onFailure(throwable)
    }

    /**
     * The selection has a single placeholder, so selectionArgs must hold exactly one value. A
     * missing client or a RemoteException yields null instead of a cursor.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = payload as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * Only a parameterized type whose first argument is a class is accepted. For example,
     * EnumMap<Color, String> gives Color as the key class; anything else throws.
     */
    override fun construct(): Any {
        val type = payload as Type
        if (type !is ParameterizedType) {
            throw com.google.gson.j_2("Invalid EnumMap type: " + type.toString())
        }
        val keyType = type.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw com.google.gson.j_2("Invalid EnumMap type: " + type.toString())
        }
        // The key type is erased at runtime, so any enum type serves for the cast
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Thread.State, Any>(keyType as Class<Thread.State>)
    }

    /**
     * This does nothing when bug reporting is disabled. The edge is applied only once the SDK is
     * ready, and the button is redrawn only while it is not hidden.
     */
    override fun run() {
        BugReportSettings.getInstance()
        if (!BugReportSettings.isEnabled()) {
            return
        }
        val edge = payload as InstabugFloatingButtonEdge
        d_2.f("IBG-BR", "Setting FloatingButtonEdge to: $edge")
        val invoker = InvocationManager.getInstance().currentInvoker as FloatingButtonInvoker
        if (SdkState.isReady()) {
            (invoker.settings as FloatingButtonSettings).edge = edge
            if (!InvocationState.isHidden()) {
                FloatingButtonInvoker.refresh()
            }
        }
    }

    override fun unlock() { (payload as ReentrantLock).unlock() }

    /**
     * Preparation must finish before the single item is emitted; the stream then completes at
     * once.
     */
    override fun subscribe(emitter: io.reactivexport.internal.operators.observable.a) {
        CacheRegistry.getInstance().prepare()
        emitter.onNext(payload as SdkMigration?)
        emitter.onComplete()
    }

    /**
     * A null o leaves the digest untouched, and the key bytes are skipped too. Resetting the
     * position before putInt keeps the shared 4-byte buffer holding exactly one int. Without the
     * reset, a second call would overflow the buffer. For example, num = 1 feeds the big-endian
     * bytes 00 00 00 01 after keyBytes.
     */
    override fun updateDigest(keyBytes: ByteArray, o: Any?, digest: MessageDigest) {
        val num = o as Int?
        if (num != null) {
            digest.update(keyBytes)
            // The buffer is shared by every call on this holder, so the reset, the write and the
            // read happen under one lock.
            synchronized(payload as ByteBuffer) {
                ((this.payload as ByteBuffer) as Buffer).position(0)
                digest.update(
                    (this.payload as ByteBuffer).putInt(num).array()
                )
            }
        }
    }
}
