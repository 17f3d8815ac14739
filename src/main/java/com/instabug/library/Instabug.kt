package com.instabug.library

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.lifecycle.SessionLifecycleCallbacks
import com.instabug.bug.BugReporting
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity
import com.instabug.library.coreSDKChecks.SdkStateValidator
import com.instabug.library.networkv2.NetworkManager
import com.instabug.survey.ui.SurveyActivity
import com.selritec.R
import core.util.CoreUtils
import app.config.flags.FeatureFlagStore
import app.lifecycle2.ActivityLifecycleDispatcher
import app.lifecycle2.LifecycleCallbacksAdapter
import app.provider.ServiceProvider
import announcements.AnnouncementManager
import app.core.dispatch.CallbackAdapter
import app.instabug.InstabugPrefs
import app.migration.MigrationStepV20
import app.screenloading.ScreenLoadingFeatureLoader
import screen.tracing.ActivityLoadingObserver
import screen.tracing.ScreenLoadingFactory
import norlavo.NorlaVoConfig
import norlavo.config.NorlaVoProvider
import java.io.File
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * The kit's entry point: built once from the Application, then told who the user is and which
 * locale the app shows. It records sessions and incidents and talks to the kit's server.
 */
class Instabug private constructor() {

    /** Starts the kit for [application]; every request to the server carries [applicationToken]. */
    class Builder(private val application: Application, private val applicationToken: String) {
        fun build() = start(application, applicationToken)
    }

    companion object {
        @Volatile
        private var state = InstabugState.NOT_BUILT
            set(value) {
                field = value
                // The kit's merged classes (SdkState, CallbackAdapter) read it from TaskDispatcher's shared instance.
                app.core.dispatch.TaskDispatcher.getInstance().target = value
            }
        private var application: Application? = null
        private var currentActivity: WeakReference<Activity>? = null
        private var startedActivities = 0
        private var shake: ShakeDetector? = null

        internal var network: NetworkManager? = null
        internal var sessions: SessionRecorder? = null
        internal var incidents: IncidentMonitor? = null
        internal var appFlows: AppFlowMonitor? = null
        /** Held here: the lifecycle dispatcher keeps its listeners only weakly. */
        internal var screenLoader: ScreenLoadingFeatureLoader? = null
        internal val screenLoading: ActivityLoadingObserver? get() = screenLoader?.loadedFeature
        internal val executor: ExecutorService = Executors.newSingleThreadExecutor()
        internal var locale: Locale = Locale.getDefault()
        /** The survey screen on show, and whether one is on its way there: the kit shows one survey at a time. */
        private var surveyScreen: WeakReference<Activity>? = null
        private var surveyStarting = false
        /** The surveys answered in this run: the server may still list one whose answers are on their way. */
        internal val answeredSurveys = HashSet<Long>()
        /** The answers of finished surveys that didn't reach the server: each survey check sends them again. */
        internal val unsentSurveyAnswers = ConcurrentLinkedQueue<Runnable>()
        /** The screen last shot for a report: the report is about it, not about the kit's own form. */
        internal var reportedScreen: String? = null
        private var configuredUrl = ""
        private var applicationToken = ""

        /** The server's address is a setting; the system property, when set, points it elsewhere. */
        internal fun baseUrl(): String = System.getProperty("instabug.base_url") ?: configuredUrl

        internal fun appToken(): String = applicationToken

        private fun start(app: Application, token: String) {
            if (application === app) return
            state = InstabugState.BUILDING
            incidents?.stop()
            application = app
            // The kit's built instance, as CallbackAdapter.isInstabugBuilt reads it (the announcement engine asks).
            CallbackAdapter.instance = CallbackAdapter(app, 0)
            startedActivities = 0
            surveyScreen = null
            surveyStarting = false
            answeredSurveys.clear()
            unsentSurveyAnswers.clear()
            configuredUrl = app.getString(R.string.instabug_base_url)
            applicationToken = token
            com.instabug.library.settings.f_2.a().w = token
            network = NetworkManager()
            val dir = File(app.filesDir, "instabug")
            incidents = IncidentMonitor(dir).also { it.install() }
            com.instabug.library.core.plugin.e.register(com.instabug.crash.CrashPlugin())
            com.instabug.library.core.plugin.e.register(com.instabug.apm.APMPlugin())
            sessions = SessionRecorder(ReplayMonitoring())
            shake = ShakeDetector(app) { openPrompt() }
            // The activity tracker (m_2.i) that the kit's screen and session parts read.
            CoreUtils.startVitalComponents(app)
            app.registerActivityLifecycleCallbacks(Lifecycle(app))
            // Screen loading, started by its loader: in a native app the loading stages of each screen it starts, kept until it is shown.
            val screens = ActivityLifecycleDispatcher()
            screenLoader = ScreenLoadingFeatureLoader().apply {
                logger = ServiceProvider.configHelper
                settingsProvider = com.instabug.library.settings.a.o()
                featureFactoryProvider = MigrationStepV20 { ScreenLoadingFactory(ServiceProvider.getExecutor("screen-loading-executor"), com.instabug.library.settings.a.o(), FeatureFlagStore(), ServiceProvider.configHelper) }
                featureRegistry = screens
                sessionTracker = sessions
                startScreenLoading()
            }
            app.registerActivityLifecycleCallbacks(LifecycleCallbacksAdapter(screens))
            // The V3 session's events: a start when the app comes to the front, an end when it leaves.
            app.registerActivityLifecycleCallbacks(SessionLifecycleCallbacks)
            app.registerComponentCallbacks(SessionLifecycleCallbacks)
            state = if (prefs()?.getBoolean("opted_in", true) == false) InstabugState.DISABLED else InstabugState.ENABLED
            executor.execute {
                appFlows = AppFlowMonitor(app)
                // Counts a changed app token, OS version or SDK version since the last start.
                SdkStateValidator().validateState(Build.VERSION.SDK_INT)
                sync()
            }
        }

        /** Sends what earlier runs cached: incidents first, then finished sessions. */
        internal fun sync() {
            val client = network ?: return
            incidents?.sync(client)
            sessions?.sync()
        }

        /** The kit's remote config ("/features"), read again as each session starts: the session replay's and App Flows' settings. */
        private fun fetchFeatures() {
            val response = runCatching { network?.doRequest("GET", "/features") }.getOrNull()
            if (response?.responseCode != 200) return
            val features = runCatching { JSONObject(response.responseBody as String) }.getOrNull() ?: return
            (NorlaVoProvider.getMonitoringConfig() as NorlaVoConfig).applyRemoteConfig(features)
            appFlows?.configure(features)
            // The kit's settings have been fetched: the announcement engine fetches only from then on.
            InstabugPrefs.getPrefs()?.edit()?.putLong("LAST_FETCHED_AT", System.currentTimeMillis())?.apply()
        }

        @JvmStatic
        fun getState(): InstabugState = state

        @JvmStatic
        fun identifyUser(name: String?, email: String?) {
            val prefs = prefs() ?: return
            prefs.edit().putString("user_name", name).putString("user_email", email).apply()
            checkForSurveys()
        }

        @JvmStatic
        fun setUserAttribute(key: String, value: String?) {
            val prefs = prefs() ?: return
            prefs.edit().putString("user_attributes", userAttributes().put(key, value).toString()).apply()
        }

        /** The user attributes the app set on the kit (none before its start). */
        @JvmStatic
        @Throws(org.json.JSONException::class)
        fun userAttributes(): JSONObject = JSONObject(prefs()?.getString("user_attributes", null) ?: "{}")

        /** Forgets the identified user and the user attributes; the next user starts anonymous. */
        @JvmStatic
        fun logoutUser() {
            prefs()?.edit()?.remove("user_name")?.remove("user_email")?.remove("user_attributes")
                ?.putString("anonymous_id", UUID.randomUUID().toString())?.apply()
        }

        @JvmStatic
        fun setLocale(locale: Locale) {
            this.locale = locale
        }

        @JvmStatic
        fun applicationContext(): Context? = application

        /** Opting out turns the kit off: no prompt, no surveys; opting in turns it back on. */
        internal fun setOptedIn(optedIn: Boolean) {
            prefs()?.edit()?.putBoolean("opted_in", optedIn)?.apply()
            if (state == InstabugState.ENABLED || state == InstabugState.DISABLED) {
                state = if (optedIn) InstabugState.ENABLED else InstabugState.DISABLED
            }
        }

        /** Pausing stops the kit for this run only (e.g. on low storage); the opt-in stays. */
        internal fun setPaused(paused: Boolean) {
            if (paused && state == InstabugState.ENABLED) state = InstabugState.DISABLED
            if (!paused && state == InstabugState.DISABLED && prefs()?.getBoolean("opted_in", true) != false) {
                state = InstabugState.ENABLED
            }
        }

        private fun prefs() = application?.getSharedPreferences("instabug_user", Context.MODE_PRIVATE)

        /** The key the server knows the user by: the email once identified, else an anonymous id. */
        internal fun userKey(): String {
            val prefs = prefs() ?: return "anonymous"
            prefs.getString("user_email", null)?.takeIf { it.isNotEmpty() }?.let { return it }
            return prefs.getString("anonymous_id", null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("anonymous_id", it).apply()
            }
        }

        internal fun userJson(): JSONObject {
            val prefs = prefs()
            return JSONObject()
                .put("user", userKey())
                .put("name", prefs?.getString("user_name", null))
                .put("email", prefs?.getString("user_email", null))
                .put("attributes", userAttributes())
                .put("locale", locale.toLanguageTag())
        }

        @JvmStatic
        fun currentActivity(): Activity? = currentActivity?.get()

        /** The options screen that a shake opens: report a bug, suggest a feature, or chat. */
        internal fun openPrompt() {
            val activity = currentActivity()
            val context: Context = activity ?: application ?: return
            if (state != InstabugState.ENABLED) return
            // The screen is shot before the prompt covers it, and handed on to the report form.
            val screenshot = activity?.let { runCatching { Uri.fromFile(BugReporting.screenshot(it)) }.getOrNull() }
            context.startActivity(InstabugDialogActivity.I(context, null, screenshot, null, true))
        }

        /** Asks the server for a survey for this user, else for an announcement, and shows it. */
        internal fun checkForSurveys() {
            if (state != InstabugState.ENABLED) return
            executor.execute {
                val client = network ?: return@execute
                repeat(unsentSurveyAnswers.size) { unsentSurveyAnswers.poll()?.run() }
                val user = URLEncoder.encode(userKey(), "UTF-8")
                runCatching {
                    val surveys = client.getArray("/surveys?user=$user")
                    if (surveys.length() > 0) {
                        show(SurveyActivity::class.java, surveys.getJSONObject(0))
                        return@execute
                    }
                    // The announcement engine fetches the user's announcements, keeps them and shows the first whose conditions the user meets.
                    AnnouncementManager.getInstance(application).fetchAnnouncements(userKey())
                }
            }
        }

        private fun show(screen: Class<out Activity>, item: JSONObject) {
            Handler(Looper.getMainLooper()).post {
                val context: Context = currentActivity() ?: application ?: return@post
                if (screen == SurveyActivity::class.java) {
                    if (surveyStarting || surveyScreen?.get()?.isFinishing == false || item.optLong("id") in answeredSurveys) return@post
                    surveyStarting = true
                }
                val intent = Intent(context, screen).putExtra("item", item.toString())
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    /** Follows the app's screens: sessions open and close with the app, shakes are heard on screen. */
    private class Lifecycle(private val app: Application) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (application !== app) return
            sessions?.screenCreated(activity.javaClass.simpleName)
            if (activity is SurveyActivity) {
                surveyScreen = WeakReference(activity)
                surveyStarting = false
            }
        }

        override fun onActivityStarted(activity: Activity) {
            if (application !== app) return
            if (startedActivities++ == 0 && state == InstabugState.ENABLED) {
                sessions?.start(userKey())
                incidents?.sessionOpened(sessions?.currentId())
                executor.execute { fetchFeatures(); appFlows?.foreground() }
                checkForSurveys()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (application !== app) return
            currentActivity = WeakReference(activity)
            // An app screen opened over an open survey (the splash's next screen at sign-in) puts the survey back in front.
            val survey = surveyScreen?.get()
            if (survey != null && !survey.isFinishing && !activity.javaClass.name.startsWith("com.instabug")) {
                activity.startActivity(Intent(survey.intent).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
            }
            sessions?.screenShown(activity.javaClass.simpleName)
            shake?.listen()
        }

        override fun onActivityPaused(activity: Activity) {
            if (application === app) shake?.stop()
        }

        override fun onActivityStopped(activity: Activity) {
            if (application !== app) return
            if (--startedActivities == 0) {
                sessions?.end()
                incidents?.sessionClosed()
                executor.execute { appFlows?.background() }
                executor.execute { sync() }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
