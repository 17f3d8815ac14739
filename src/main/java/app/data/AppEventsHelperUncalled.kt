// Roles of the merged class AppEventsHelper (see AppEventsHelper.kt) that nothing in this program
// calls: it is built as a database upgrade step and as the holder of the bug-report draft's
// statics; its font, media-source, preference-codec, object-constructor, name-resolver, property
// and observable roles and its companion's in-app message, app-event, flush, daily-task and install
// referrer helpers are never used, and their classes exist nowhere here. The lines are kept as they
// were; the build never compiles this file (the pom excludes *Uncalled.*).

import access.PropertyAccess
import android.content.SharedPreferences
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import appevents.AppEventsState
import appevents.AppIdPair
import appevents.ErrorRelay
import appevents.EventDispatchQueue
import appevents.LoggedEvent
import app.storage.ParameterStore
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.OperationalDataEnum
import com.facebook.internal.FeatureManager
import com.instabug.library.norlavo.monitoring.m_2
import com.soldebex.pdf.PDFNet
import com.soldebex.pdf.utils.u0_2
import consumers.ValueConsumer
import fensatix.FensaTix
import errors.WrappedError
import app.helpers.MultiTypeHolder
import app.core3.TypedHolder
import iap.PurchaseLoggingConfig
import inapp.ActionModel
import inapp.ButtonModel
import inapp.TextModel
import lookup.NameResolver
import media.MediaSourceInitializer
import media.TileLayout
import messages.LayoutMode
import messages.MessageText
import messages.ToolManager2
import ondevice.EventProcessingTask
import ondevice.OnDeviceEventProcessor
import org.json.JSONException
import analytics.params.ParameterUtils
import app.instabug.PrefsCodec
import prefvalues.StoredValue
import privacysandbox.PrivacySandboxReporter
import reactive.ObservableOperator
import referrer.ReferrerClient
import schedule.ScheduledAction
import sdk.AutoLogSettings
import sdk.SdkContext
import sdkinternal.EventLogger
import sdkinternal.FeatureGate
import tuples.Pair2
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AppEventsHelper : ValueConsumer, MediaSourceInitializer, PrefsCodec, com.google.gson.internal.n_2, NameResolver,
    PropertyAccess, MigrationStep, ObservableOperator {
    /**
     * Emits the font list unless the u0_2.x0 check on it holds. In that case the error goes
     * through tryOnError, so a subscriber that is already disposed gets nothing instead of an
     * undeliverable error.
     */
    override fun fetchSystemFonts(emitter: io.reactivex.internal.operators.single.c_2) {
        val systemFontList = PDFNet.getSystemFontList()
        if (!u0_2.x0(systemFontList)) {
            emitter.onSuccess(systemFontList)
        } else {
            emitter.tryOnError(RuntimeException("Unable to get system fonts"))
        }
    }

        @JvmStatic
        fun putIntValue(value: Int, key: String) {
            // With no draft the value is silently dropped.
            val draft = BugReportDraft.getInstance() ?: return
            draft.attributes.put(key, value)
        }

        @JvmStatic
        fun putBooleanFlag(key: String, value: Boolean) {
            // Without a draft the flag is dropped.
            if (BugReportDraft.getInstance() != null) {
                val map = BugReportDraft.getInstance().dialog.options as HashMap<String, Boolean>
                map[key] = value
            }
        }

        @JvmStatic
        fun createTextBuilder(action: ToolManager2): TypedHolder {
            val holder = TypedHolder(10, false)
            if (!TextUtils.isEmpty(action.getActionUrl())) {
                val string = action.getActionUrl()
                if (!TextUtils.isEmpty(string)) {
                    holder.first = string
                }
            }
            return holder
        }

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun buildButtonModel(
            action: ToolManager2,
            button: LayoutMode
        ): ActionModel {
            val holder = createTextBuilder(action)
            // A default-instance button yields an ActionModel with no button model. holder.second
            // is then never set.
            if (button != LayoutMode.getDefaultInstance()) {
                val isEmpty = TextUtils.isEmpty(button.getButtonHexColor())
                var textColor: String? = null
                var textModel: TextModel? = null
                val buttonColor: String?
                if (!isEmpty) {
                    buttonColor = button.getButtonHexColor()
                } else {
                    buttonColor = null
                }
                // The text check runs before the button-color check. A button missing both colors
                // therefore reports "Text model must have a color".
                if (button.hasText()) {
                    val text: MessageText = button.getText()
                    // Empty text becomes null and is allowed, but the text color is mandatory.
                    val textValue = if (!TextUtils.isEmpty(text.getText())) text.getText() else null
                    if (!TextUtils.isEmpty(text.getHexColor())) {
                        textColor = text.getHexColor()
                    }
                    if (TextUtils.isEmpty(textColor)) {
                        throw IllegalArgumentException("Text model must have a color")
                    }
                    textModel = TextModel(textValue, textColor)
                }
                if (TextUtils.isEmpty(buttonColor)) {
                    throw IllegalArgumentException("Button model must have a color")
                }
                // A button with a color but no text part is rejected, so every non-default button
                // carries a TextModel.
                if (textModel == null) {
                    throw IllegalArgumentException("Button model must have text")
                }
                holder.second = ButtonModel(textModel, buttonColor)
            }
            return ActionModel(holder.first as String?, holder.second as ButtonModel?)
        }

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun buildTextModel(model: MessageText): TextModel {
            val hexColor: String?
            var text: String? = null
            if (!TextUtils.isEmpty(model.getHexColor())) {
                hexColor = model.getHexColor()
            } else {
                hexColor = null
            }
            if (!TextUtils.isEmpty(model.getText())) {
                text = model.getText()
            }
            if (TextUtils.isEmpty(hexColor)) {
                throw IllegalArgumentException("Text model must have a color")
            }
            return TextModel(text, hexColor)
        }

        // Each guarded step reports failures to the crash shield instead of throwing.
        @JvmStatic
        fun processEvent(event: LoggedEvent, accessTokenAppId: AppIdPair) {
            var activateAppRequested = false
            if (!FensaTix.isObjectCrashing(EventDispatchQueue::class.java)) {
                try {
                    EventDispatchQueue.executor.execute(m_2(22, accessTokenAppId, event))
                } catch (e: Throwable) {
                    FensaTix.handleThrowable(EventDispatchQueue::class.java, e)
                }
            }
            if (FeatureGate.isEnabled(FeatureManager.Feature.OnDevicePostInstallEventProcessing) && OnDeviceEventProcessor.isEnabled()) {
                val applicationId = accessTokenAppId.getApplicationId()
                if (!FensaTix.isObjectCrashing(OnDeviceEventProcessor::class.java)) {
                    try {
                        val processor = OnDeviceEventProcessor.instance
                        if (!FensaTix.isObjectCrashing(processor)) {
                            // implicit events are only processed when they are in the allowed set
                            val shouldProcess = try {
                                val isAllowedImplicit = event.isImplicit() && OnDeviceEventProcessor.allowedImplicitEvents.contains(event.getName())
                                !(event.isImplicit() && !isAllowedImplicit)
                            } catch (e: Throwable) {
                                FensaTix.handleThrowable(processor, e)
                                // If the allow-list check throws, the event is skipped rather than
                                // processed.
                                false
                            }
                            if (shouldProcess) {
                                SdkContext.getExecutor().execute(EventProcessingTask(applicationId, event, 0))
                            }
                        }
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(OnDeviceEventProcessor::class.java, e)
                    }
                }
            }
            if (FeatureGate.isEnabled(FeatureManager.Feature.GPSARATriggers)) {
                val araProcessor = com.facebook.appevents.gps.ara.c_2.a_3
                val applicationId = accessTokenAppId.getApplicationId()
                if (!FensaTix.isObjectCrashing(araProcessor)) {
                    try {
                        SdkContext.getExecutor().execute(EventProcessingTask(applicationId, event, 1))
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(araProcessor, e)
                    }
                }
            }
            if (FeatureGate.isEnabled(FeatureManager.Feature.GPSPACAProcessing)) {
                val reporter = PrivacySandboxReporter.instance
                val applicationId = accessTokenAppId.getApplicationId()
                if (!FensaTix.isObjectCrashing(reporter)) {
                    try {
                        // The reporter is initialized lazily, on the first event seen while the
                        // feature is on.
                        if (!PrivacySandboxReporter.isInitialized) {
                            PrivacySandboxReporter.initialize()
                        }
                        if (PrivacySandboxReporter.isEnabled) {
                            var eventName: String? = null
                            try {
                                val jsonObject = event.getJSONObject()
                                if (jsonObject != null) {
                                    // If _eventName is missing, a JSONException is logged and
                                    // report still runs with a null name.
                                    eventName = jsonObject.getString("_eventName")
                                }
                            } catch (e: JSONException) {
                                Log.w(PrivacySandboxReporter.TAG, "Failed to get event name from event.")
                            }
                            reporter.report(applicationId, eventName)
                        }
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(reporter, e)
                    }
                }
            }

            // Implicit events never set the activate-app flag and never trigger the warning.
            if (!event.getIsImplicit()) {
                if (!FensaTix.isObjectCrashing(AppEventsState::class.java)) {
                    try {
                        activateAppRequested = AppEventsState.isActivateAppEventRequested
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(AppEventsState::class.java, e)
                    }
                }
                // Until an explicit fb_mobile_activate_app event arrives, every other explicit
                // event logs this warning. If reading the flag throws, activateAppRequested stays
                // false and the warning is logged.
                if (!activateAppRequested) {
                    if (event.getName() == "fb_mobile_activate_app") {
                        if (!FensaTix.isObjectCrashing(AppEventsState::class.java)) {
                            try {
                                AppEventsState.isActivateAppEventRequested = true
                            } catch (e: Throwable) {
                                FensaTix.handleThrowable(AppEventsState::class.java, e)
                            }
                        }
                    } else {
                        EventLogger.log(LoggingBehavior.APP_EVENTS, "AppEvents", "Warning: Please call AppEventsLogger.activateApp(...)" + "from the long-lived activity's onResume() method" + "before logging other app events.")
                    }
                }
            }
        }

        @JvmStatic
        fun addAutoLogParams(bundle: Bundle?, parameters: ParameterStore?, isImplicitlyLogged: Boolean): Pair2 {
            val implicitValue: String
            if (PurchaseLoggingConfig.isImplicitLoggingEnabled()) {
                implicitValue = "1"
            } else {
                implicitValue = "0"
            }
            val dataType = OperationalDataEnum.IAPParameters
            var result = ParameterUtils.splitParameters(dataType, "is_implicit_purchase_logging_enabled", implicitValue, bundle, parameters)
            val productId: Any? = ParameterUtils.getParameterValue(dataType, "fb_iap_product_id", bundle, parameters)
            val productIdString = productId as? String
            // fb_content_id is copied from a String fb_iap_product_id only for manually logged
            // events whose bundle lacks fb_content_id. Only the bundle is checked, not the
            // ParameterStore. The copy is then tagged with android_dynamic_ads_content_id =
            // "client_manual".
            if (!isImplicitlyLogged && (bundle == null || bundle.getString("fb_content_id") == null) && productIdString != null) {
                val contentIdResult = ParameterUtils.splitParameters(dataType, "fb_content_id", productIdString, bundle, parameters)
                result = ParameterUtils.splitParameters(dataType, "android_dynamic_ads_content_id", "client_manual", contentIdResult.first as Bundle?, contentIdResult.second as ParameterStore?)
            }
            val first = result.first as Bundle?
            val second = result.second as ParameterStore?
            val pair = ParameterUtils.splitParameters(dataType, "is_autolog_app_events_enabled", if (AutoLogSettings.isAutoLogEnabled()) "1" else "0", first, second)
            return Pair2(pair.first as Bundle?, pair.second as ParameterStore?)
        }

        @JvmStatic
        fun getPendingList(): ArrayList<Any?> {
            // With no draft, a new empty list is returned.
            val draft = BugReportDraft.getInstance() ?: return ArrayList()

            return draft.attachments
        }

        @JvmStatic
        fun getFlushBehavior(): AppEventsLogger.FlushBehavior? {
            var behavior: AppEventsLogger.FlushBehavior? = null
            // The read happens under the static lock. The result is null if FensaTix has
            // flagged AppEventsState or the read throws.
            synchronized(AppEventsState.getStaticLock()) {
                val crashing = FensaTix.isObjectCrashing(AppEventsState::class.java)
                if (!crashing) {
                    try {
                        behavior = AppEventsState.flushBehavior
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(AppEventsState::class.java, e)
                    }
                }
            }
            return behavior
        }

        @JvmStatic
        fun scheduleDailyTask() {
            synchronized(AppEventsState.getStaticLock()) {
                // The early return keeps a second call from creating another executor and
                // scheduling the daily task twice.
                if (AppEventsState.getBackgroundExecutor() != null) {
                    return
                }
                val executor = ScheduledThreadPoolExecutor(1)
                if (!FensaTix.isObjectCrashing(AppEventsState::class.java)) {
                    try {
                        AppEventsState.backgroundExecutor = executor
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(AppEventsState::class.java, e)
                    }
                }
            }
            val task = ScheduledAction(7)
            // If storing the executor failed, this read is null and checkNotNull throws
            // IllegalStateException.
            val executor = checkNotNull(AppEventsState.getBackgroundExecutor())
            // The task runs once immediately, then every 86400 s (24 h).
            executor.scheduleAtFixedRate(task, 0L, 86400L, TimeUnit.SECONDS)
        }

        @JvmStatic
        fun getInstallReferrer(): String? {
            val callback = ReferrerCallback(16)
            // A connection is started only while is_referrer_updated is false. Preference mode 0
            // is MODE_PRIVATE.
            if (!SdkContext.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).getBoolean("is_referrer_updated", false)) {
                val context = SdkContext.getApplicationContext()
                val client = ReferrerClient(context)
                val listener = MultiTypeHolder(client, callback)
                try {
                    client.startConnection(listener)
                } catch (e: Exception) {
                    // a failed connection leaves the stored referrer as it is
                }
            }
            // The stored value is read as soon as startConnection returns. Whatever the callback
            // writes shows up in this result only if it ran before that read.
            return SdkContext.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).getString("install_referrer", null)
        }
    override fun accept(throwable: Any?) {
        // A null or non-Throwable argument makes this cast throw.
        throwable as Throwable
        ErrorRelay.report(WrappedError(throwable))
    }

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, parcelFileDescriptor: Any?) {
        // The descriptor must be a ByteBuffer, otherwise the cast throws.
        parcelFileDescriptor as ByteBuffer
        extractor.setDataSource(TileLayout(parcelFileDescriptor))
    }

    override fun unsupportedWrite(fd: Any?, _key: String) {
        throw UnsupportedOperationException("Not supported in void context.")
    }

    /**
     * Always null, whatever string is passed.
     */
    override fun parseValue(value: String): Any? {
        return null
    }

    override fun putValue(editor: SharedPreferences.Editor, key: String, value: Any?): SharedPreferences.Editor {
        // A null value stores a null string, which SharedPreferences treats as removing the key.
        editor.putString(key, (value as StoredValue?)?.serialize())
        return editor
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, parcelFileDescriptor: Any?) {
        parcelFileDescriptor as ByteBuffer
        retriever.setDataSource(TileLayout(parcelFileDescriptor))
    }

    override fun shouldSkipKey(key: String): Boolean {
        return false
    }


    override fun getValue(prefs: SharedPreferences, key: String, defaultValue: Any?): Any? {
        // defaultValue is returned when the key is absent. Otherwise a fresh StoredValue is parsed
        // from the stored string.
        var value = defaultValue as StoredValue?
        val string = prefs.getString(key, null)
        if (string != null) {
            value = StoredValue()
            value.parse(string)
        }
        return value
    }

    override fun r(): Any? {
        // A new empty map is returned on each call.
        return ConcurrentSkipListMap<Any, Any>()
    }
