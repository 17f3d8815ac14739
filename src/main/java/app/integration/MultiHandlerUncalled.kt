// Roles of the merged class MultiHandler (see MultiHandler.kt) that nothing in this program can
// reach: the feedback kit's diagnostics sync, features request, bugs-table check, event counters,
// rollouts state, custom traces, encoders, Rx
// observers, the QR-code error-correction encoder, the PDF SDK's function registry, the sign-in
// provider's dialog callback and the companion's singleton. Nothing constructs MultiHandler with the
// constructors below (the announcement logging and app-version check that AnnouncementManager calls
// are in MultiHandler.kt). The types used
// below (and the supertypes ResultTask, ResultEncoder, TransferListener, u_2, ValueConsumer, n_2,
// SingleResultObserver, OnCompleteListener, DialogCompleteListener, RequestCallbacks) exist nowhere
// here. These lines are kept as they were; the build never compiles this file (the pom excludes
// *Uncalled.*).
package app.integration

import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ResolveInfo
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.bumptech.glide.d_2
import com.bumptech.glide.load.EncodeStrategy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.instabug.library.networkv2.NetworkManager
import com.soldebex.pdf.Annot
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.Page
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment
import com.soldebex.pdf.controls.w2_2
import executors.SerialTaskExecutor
import io.reactivex.internal.disposables.DisposableHelper
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import network.RequestBuilder
import threading.ResultTask
import app.trace2.CustomTrace
import bitmapcodec.BitmapFileEncoder
import bitmapcodec.BitmapResourceWrapper
import bitmappool.BitmapReusePool
import com.selritec.viewModels.DatabaseHolder
import com.facebook.login.B_2
import com.facebook.login.C_2
import com.facebook.login.o_2
import com.google.android.gms.internal.firebase_auth_api.zzaem
import com.google.firebase.auth.internal.RecaptchaActivity
import com.instabug.library.util.TaskDebouncer
import com.soldebex.pdf.annots.Redaction
import com.soldebex.pdf.controls.AnnotationToolbar
import com.soldebex.pdf.controls.Y1_2
import com.soldebex.pdf.controls.n3
import com.soldebex.pdf.controls.r_2
import com.soldebex.pdf.controls.u_2
import com.soldebex.pdf.n_2
import com.soldebex.pdf.tools.ToolManager
import com.soldebex.pdf.utils.b0_2
import compat.ContextLaunchHelper
import dbaccess.DatabaseManager
import dialogs.DialogCompleteListener
import eventconfig.SdkEventsConfig
import headers.HeaderList
import imagecodec.EncodeOptions
import imagecodec.ResultEncoder
import imageresource.ResourceHolder
import loginerrors.LoginException
import messages.FailureMessages
import nonfatal.NonFatalReporter
import nonfatalcache.NonFatalsCache
import nonfatalservices.NonFatalsLocator
import panels.ItemPanel
import panels.ItemSelectionTask
import queries.WhereArgs
import queryargs.WhereArgument
import reedsolomon.GaloisField
import reedsolomon.GaloisPolynomial
import remoteconfigstore.ConfigCache
import remoteconfigstore.ConfigSnapshot
import requesthooks.RequestHook
import requests.KeyValueParameter
import requests.Request
import requests.RequestCallbacks
import rollouts.RolloutAssignmentBuilder
import rollouts.RolloutAssignmentRecord
import rollouts.RolloutsSnapshot
import rxdisposable.DisposableHandle
import rxfunctions.ValueConsumer
import rxobservers.SingleResultObserver
import sdkeventlocator.SdkEventsLocator
import sdkeventmodel.SdkEvent
import sdkevents.SdkEventsRepository
import signatures.FunctionInfo
import signatures.FunctionSignatureBuilder
import spanlookup.SpanItem
import sqlite.SqliteDatabaseWrapper
import sqltasks.DatabaseTask
import tabsbuilder.TabIntentBuilder
import tabsintent.TabIntent
import toolstyle.ToolStyleManager
import tracelocator.TracesLocator
import traces.CustomTracesRepository
import transfer.TransferListener
import validation.KeyPatterns

class MultiHandler(
) :
    ResultTask<Any?>,
    ResultEncoder<Any?>,
    TransferListener,
    u_2,
    ValueConsumer<Any?>,
    n_2,
    SingleResultObserver<Any?>,
    OnCompleteListener<Any?>,
    DialogCompleteListener,
    RequestCallbacks<Any?, Any?> {

    /**
     * Kind 16 holds two AtomicLong counters. Any other kind holds a NetworkManager and a 2-second
     * (2000 ms) debouncer.
     */
    constructor(kind: Int) : this(null, null) {
        when (kind) {
            16 -> {
                secondary = AtomicLong()
                primary = AtomicLong()
            }
            else -> {
                primary = NetworkManager()
                secondary = TaskDebouncer(TimeUnit.SECONDS.toMillis(2L))
            }
        }
    }

    /**
     * The generator cache is seeded with the degree-0 polynomial "1", so generators[d] always has
     * degree d. The field goes in secondary.
     */
    constructor(field: GaloisField) : this(ArrayList<GaloisPolynomial>(), field) {
        (primary as ArrayList<GaloisPolynomial>).add(GaloisPolynomial(field, intArrayOf(1)))
    }

    constructor(registry: Y1_2, className: String) : this(registry as Any?, className as Any?)

    companion object {
        @JvmField
        @Volatile
        var instance: MultiHandler? = null

        // Synchronized so concurrent first calls create a single instance. Kind 0 takes the
        // NetworkManager and debouncer branch.
        @JvmStatic
        @Synchronized
        fun getInstance(): MultiHandler {
            if (instance == null) {
                instance = MultiHandler(0)
            }
            return instance!!
        }

        @JvmStatic
        fun buildFeaturesRequest(): Request {
            val requestBuilder = RequestBuilder()
            requestBuilder.endpoint = "/features"
            requestBuilder.hook = RequestHook(21)
            requestBuilder.method = "GET"
            val settings = androidx.fragment.app.u_2.h()
            var currentFeaturesCache: com.instabug.library.model.g_2? = null
            if (settings != null) {
                val settingsInstance = com.instabug.library.settings.g_2.s()
                currentFeaturesCache = com.instabug.library.model.g_2()
                val preferences = settingsInstance.c as SharedPreferences?
                currentFeaturesCache.fromJson(preferences?.getString("ib_features_cache", null))
            }
            // If-Match is sent only when a features cache was loaded and has an eTag. Otherwise
            // the request goes out without it.
            if (currentFeaturesCache != null) {
                val eTag = currentFeaturesCache.e
                if (eTag != null) {
                    requestBuilder.addHeader(KeyValueParameter("If-Match", eTag))
                }
            }

            return requestBuilder.build()
        }

        @JvmStatic
        fun hasBugsTable(): Boolean {
            val database = DatabaseManager.getInstance().openDatabase()
            try {
                val cursor = database.rawQuery(
                    "SELECT name FROM sqlite_master WHERE type='table' AND name = 'bugs_table'",
                    null
                )
                // The cursor is closed by use. A row exists only when bugs_table exists. Any
                // failure is reported as a non-fatal and treated as "no table".
                return cursor?.use { it.moveToFirst() } ?: false
            } catch (e: Exception) {
                d_2.h("IBG-BR", "can't check if plain Bugs Table exists", e)
                NonFatalReporter.report(0, "can't check if plain Bugs Table exists due to: " + e.message, e)
                return false
            }
        }
    }

    override fun onFailure(error: Any?) {
        val throwable = error as Throwable
        d_2.h("IBG-Core", "Something went wrong while syncing Diagnostics", throwable)
    }

    override fun onStarted() {}

    override fun onDialogComplete(values: Bundle?, error: LoginException?) {
        val handler: B_2 = secondary as C_2
        val request = primary as o_2
        handler.q(request, values, error)
    }

    override fun accept(error: Any?) =
        (secondary as ProgressDialog).dismiss().also { (primary as PdfViewCtrlTabBaseFragment).l1 = null }

    override fun b(itemId: Int) {
        val toolbar = primary as AnnotationToolbar
        val context = toolbar.context
            ?: return
        val toolManager = secondary as r_2
        toolManager.j0()
        ToolStyleManager.getInstance()
        ToolStyleManager.saveAnnotStyle(context, toolManager.d0(), "")

        val defaultAnnotInfoPair = toolManager.d0().v
        val toolProperties = toolbar.q(itemId)

        if (toolProperties != null) {
            toolManager.l0(toolProperties)
            toolManager.o0(toolbar.g.isShowRichContentOption)

            val propertyLayoutId = toolbar.p(itemId)
            val propertyLayout = toolbar.findViewById<View>(propertyLayoutId)
            val defaultPropertyLayout = toolbar.findViewById<View>(
                toolbar.p(
                    defaultAnnotInfoPair
                )
            )

            // The layouts are swapped only while the default property layout is showing.
            if (propertyLayout != null && defaultPropertyLayout != null && defaultPropertyLayout.visibility == View.VISIBLE) {
                defaultPropertyLayout.visibility = View.GONE
                propertyLayout.visibility = View.VISIBLE
            }

            toolbar.E(itemId)

            toolbar.j(null, propertyLayoutId)
        }
    }

    @Throws(JSONException::class)
    override fun onJsonResponse(response: Any?) {
        // primary holds the parameters that were sent. They are read back here so only what was
        // synced is acted on.
        val parameters = primary as List<KeyValueParameter<*>>
        d_2.f(
            "IBG-Core",
            "Diagnostics synced successfully"
        )
        com.instabug.library.settings.a.o()
        val currentTimeMillis = System.currentTimeMillis()
        if (com.instabug.library.settings.g_2.s() != null) {
            val editor = com.instabug.library.settings.g_2.s().d as SharedPreferences.Editor?
            if (editor != null) {
                // The last sync time is stored only when the settings editor is available.
                editor.putLong("ib_non_fatals_last_sync", currentTimeMillis).apply()
            }
        }
        val nonFatalsCache: NonFatalsCache? = NonFatalsLocator.getNonFatalsCache()
        if (nonFatalsCache != null) {
            nonFatalsCache.clear()
        }

        val eventsRepository = SdkEventsLocator.getEventsRepository()
        val sdkEventsParameter = parameters.firstOrNull { it.key == "sdk_events" }
        if (sdkEventsParameter != null) {
            val array = sdkEventsParameter.value as? JSONArray
            val events = ArrayList<SdkEvent>()
            if (array != null) {
                val arrayLength = array.length()
                var index = 0
                while (index < arrayLength) {
                    val eventJson: JSONObject? = array.getJSONObject(index)
                    val event = if (eventJson != null) {
                        val key = eventJson.optString("key", "")
                        val count = eventJson.optInt("count", 0)
                        // Entries with a blank key or a count of 0 or less are dropped, e.g.
                        // {"key":"a","count":0}. The filtered list is still handed over when
                        // empty.
                        SdkEvent(key, count).takeUnless { key.isBlank() || count <= 0 }
                    } else {
                        null
                    }
                    if (event != null) {
                        events.add(event)
                    }
                    index++
                }
            }
            SdkEventsRepository.getExecutor()
                .execute(com.instabug.library.diagnostics.sdkEvents.e(eventsRepository, events, 1))
        }

        val tracesRepository: CustomTracesRepository = TracesLocator.getTracesRepository()
        val tracesValue = parameters.firstOrNull { it.key == "custom_traces" }?.value
        val tracesJson = tracesValue as? JSONObject
        // traces stays null when custom_traces or its "tl" array is missing. The task is still
        // scheduled with null.
        var traces: ArrayList<CustomTrace>? = null
        if (tracesJson != null) {
            val array = tracesJson.optJSONArray("tl")
            if (array != null) {
                traces = ArrayList()
                val arrayLength = array.length()
                var index = 0
                while (index < arrayLength) {
                    val traceJson = array.getJSONObject(index)
                    val name = traceJson.optString(
                        "n",
                        ""
                    )
                    // A missing "st" becomes 0 and a missing "dmus" becomes -1.
                    val startTime = traceJson.optLong("st", 0L)
                    val durationMs = traceJson.optLong(
                        "dmus",
                        -1L
                    )
                    traces.add(CustomTrace(0L, name, durationMs, false, false, startTime, 109))
                    index++
                }
            }
        }
        val tracesTask = com.instabug.library.norlavo.monitoring.m_2(6, tracesRepository, traces)
        tracesRepository.executor.execute(tracesTask)
    }

    /**
     * An event is stored only when its key is non-blank, its count is positive, the key is in the
     * allow list and key plus a space does not match forbiddenPattern. A missing allow list counts
     * as not allowed. Only the first two checks and the allow-list check log "invalid". The
     * pattern check and a missing database return silently.
     */
    fun recordEvent(event: SdkEvent) {
        val config = primary as SdkEventsConfig
        val key = event.key
        if (!key.isBlank()) {
            val count = event.count
            if (count > 0) {
                val preferences = (config.store as n3).c as SharedPreferences?
                val allowList: Set<String>? = preferences?.getStringSet("allow_list", null)
                if (allowList?.contains(key) ?: false) {
                    val holder = secondary as DatabaseHolder
                    val keyWithSpace = key + " "
                    if ((if (KeyPatterns.forbiddenPattern.containsMatchIn(keyWithSpace)) null else event) != null) {
                        val database = holder.database as SqliteDatabaseWrapper?
                        if (database != null) {
                            // Upsert that adds to the stored count, with COALESCE starting an
                            // absent key at 0. Example: stored 3 plus count 2 stores 5.
                            val query = String.format(
                                "INSERT OR REPLACE INTO sdk_events (key,count) VALUES( \"%1s\", COALESCE((SELECT count FROM sdk_events WHERE key=\"%1s\"),0)+%2s)",
                                key, key, count.toString()
                            )
                            (database.executor as SerialTaskExecutor).execute(DatabaseTask(15, database, query))
                            return
                        }
                    }
                    return
                }
            }
        }
        d_2.f("IBG-Core", "Event: $event is invalid")
    }

    fun deleteEvents(keys: ArrayList<String>) {
        val holder = secondary as DatabaseHolder
        // Duplicate keys collapse so each row is deleted once.
        val uniqueKeys: Iterable<String> = keys.toSet()
        val database = holder.database as SqliteDatabaseWrapper?
        database?.beginTransaction()
        for (key in uniqueKeys) {
            database?.delete("sdk_events", "key = ?", WhereArgs.of(WhereArgument(key, true)))
        }
        database?.endTransaction()
    }

    /**
     * If any key is outside the allow list, nothing is updated. Otherwise each positive count is
     * subtracted and the result is clamped at 0, e.g. stored 3 minus 5 gives 0. Zero and negative
     * counts are skipped.
     */
    fun decrementEvents(events: ArrayList<SdkEvent>) {
        var validEvents: ArrayList<SdkEvent>? = events
        if (!events.isEmpty()) {
            for (event in events) {
                val key = event.key
                val config = primary as SdkEventsConfig
                val preferences = (config.store as n3).c as SharedPreferences?
                val allowList: Set<String>? = preferences?.getStringSet("allow_list", null)
                // One event outside the allow list cancels the whole update
                if (!(allowList?.contains(key) ?: false)) {
                    validEvents = null
                    break
                }
            }
        }
        if (validEvents != null) {
            val holder = secondary as DatabaseHolder
            if (!validEvents.isEmpty()) {
                for (event in validEvents.asSequence().filter { it.count > 0 }) {
                    val database = holder.database as SqliteDatabaseWrapper?
                    if (database != null) {
                        val query = String.format(
                            "UPDATE sdk_events SET count= CASE WHEN count-%1s>0 THEN (count-%2s) ELSE 0 END WHERE key=\"%3s\"",
                            event.count.toString(), event.count.toString(), event.key
                        )
                        (database.executor as SerialTaskExecutor).execute(DatabaseTask(15, database, query))
                    }
                }
            }
        }
    }

    override fun z(view: View, i: Int): Boolean {
        (primary as ItemPanel).container.post(ItemSelectionTask(this, i))
        return true
    }

    override fun onIOException(exception: IOException) {}

    override fun encode(data: Any?, file: File, options: EncodeOptions): Boolean {
        // data must hold a BitmapDrawable. Its bitmap is wrapped together with the pool before
        // being handed to the file encoder.
        val bitmap: Bitmap = ((data as ResourceHolder<*>).get() as BitmapDrawable).bitmap
        val bitmapPool = secondary as BitmapReusePool
        val resource = BitmapResourceWrapper(bitmapPool, bitmap)
        return (primary as BitmapFileEncoder).encode(resource, file, options)
    }

    override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy {
        return EncodeStrategy.TRANSFORMED
    }

    /**
     * Returns the new row id, or -1 when the database is not ready or the insert fails, including
     * on OutOfMemoryError.
     */
    override fun runForResult(): Any? {
        val database = primary as SqliteDatabaseWrapper
        database.ensureOpen()
        var rowId: Long
        try {
            if (database.isDatabaseReady()) {
                rowId = (database.sqliteDatabase as SQLiteDatabase).insertOrThrow(
                    "diagnostics_custom_traces",
                    null,
                    (secondary as com.soldebex.pdf.e).g()
                )
            } else {
                database.logOperationFailed("DB insertion failed, database not initialized")
                rowId = -1L
            }
        } catch (e: Exception) {
            database.logOperationFailed(
                FailureMessages.describeException(e, StringBuilder("DB insertion failed: "), e, 0, "DB insertion failed due to: ")
                    .append(e.message).append(Arrays.toString(e.stackTrace)).toString()
            )
            rowId = -1L
        } catch (e: OutOfMemoryError) {
            database.logOperationFailed(
                FailureMessages.describeError(e, StringBuilder("DB insertion failed: "), e, 0, "DB insertion failed due to: ")
                    .append(e.message).append(Arrays.toString(e.stackTrace)).toString()
            )
            rowId = -1L
        }
        return rowId
    }

    override fun onError(e: Throwable) {
        (primary as SingleResultObserver<Any?>).onError(e)
    }

    override fun onSubscribe(disposable: DisposableHandle) {
        // DisposableHelper.replace, unlike set, leaves any previous disposable undisposed.
        DisposableHelper.replace(secondary as io.reactivex.internal.operators.single.f_2, disposable)
    }

    override fun onSuccess(value: Any?) {
        (primary as SingleResultObserver<Any?>).onSuccess(value)
    }

    /**
     * With no activity for VIEW, the failure is logged and handed to zzb. Otherwise a Custom Tabs
     * service, if present, opens the result Uri in a tab, and a plain browser intent is the
     * fallback.
     */
    override fun onComplete(result: Task<Any?>) {
        val systemInfoIntent = Intent("android.intent.action.VIEW")
        val activity = secondary as RecaptchaActivity
        val info = activity.packageManager.resolveActivity(systemInfoIntent, 0)
        val packageName = primary as String?
        if (info != null) {
            val iResolver: List<ResolveInfo>? =
                activity.packageManager.queryIntentServices(
                    Intent("android.support.customtabs.action.CustomTabsService"),
                    0
                )
            if (iResolver != null && !iResolver.isEmpty()) {
                val tabIntent: TabIntent = TabIntentBuilder().build()
                val intent = tabIntent.intent as Intent
                intent.addFlags(0x40000000)
                intent.addFlags(0x10000000)
                intent.data = result.result as Uri?
                ContextLaunchHelper.startActivity(activity, intent, tabIntent.startAnimationBundle as Bundle?)
            } else {
                val browserIntent = Intent("android.intent.action.VIEW", result.result as Uri?)
                // The browser application id extra is set to the package name.
                browserIntent.putExtra("com.android.browser.application_id", packageName)
                browserIntent.addFlags(0x40000000)
                browserIntent.addFlags(0x10000000)
                activity.startActivity(browserIntent)
            }
        } else {
            Log.e("RecaptchaActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
            zzaem.zzb(activity, packageName)
        }
    }

    // Reed-Solomon: writes the error-correction codewords for the data part of toEncode
    // into its last ecBytes entries.
    fun encodeErrorCorrection(ecBytes: Int, toEncode: IntArray) {
        // Precondition: ecBytes is at least 1 and toEncode is longer than ecBytes. Example: size
        // 26 with ecBytes 10 leaves 16 data entries followed by 10 codeword slots.
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        val generators = primary as ArrayList<GaloisPolynomial>
        val cachedCount = generators.size
        val field = secondary as GaloisField
        // Generators are cached by degree and built on demand up to degree ecBytes. Each new one
        // is the previous one times (x + α^(degree-1+generatorBase)). Coefficients are stored
        // highest degree first, so factor [1, α^k] is x + α^k. Later calls with the same or a
        // smaller ecBytes reuse the cache.
        if (ecBytes >= cachedCount) {
            var lastGenerator = generators[generators.size - 1]
            var degree = generators.size
            while (degree <= ecBytes) {
                var factor = IntArray(2)
                factor[0] = 1
                val exponent = degree - 1 + field.generatorBase
                factor[1] = field.expTable[exponent]
                if (factor[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && factor[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        factor = intArrayOf(0)
                    } else {
                        val remaining = 2 - firstNonZero
                        val trimmed = IntArray(remaining)
                        System.arraycopy(factor, firstNonZero, trimmed, 0, remaining)
                        factor = trimmed
                    }
                }
                val lastField = lastGenerator.galoisField
                if (lastField != field) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val lastCoefficients = lastGenerator.coefficients
                if (lastCoefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = lastField.zero
                } else {
                    val length = lastCoefficients.size
                    val factorLength = factor.size
                    val product = IntArray(length + factorLength - 1)
                    for (column in 0 until length) {
                        val coefficient = lastCoefficients[column]
                        for (k in 0 until factorLength) {
                            // In this field addition and subtraction are both XOR, so accumulating
                            // partial products with xor is polynomial addition.
                            product[column + k] = product[column + k] xor lastField.multiply(coefficient, factor[k])
                        }
                    }
                    lastGenerator = GaloisPolynomial(lastField, product)
                }
                generators.add(lastGenerator)
                degree++
            }
        }
        val generator = generators[ecBytes]
        // Leading zero coefficients are trimmed so the polynomial's first coefficient is non-zero.
        // All-zero data becomes the single coefficient 0.
        var infoCoefficients = IntArray(dataBytes)
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val remaining = dataBytes - firstNonZero
                val trimmed = IntArray(remaining)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, remaining)
                infoCoefficients = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        val infoLength = infoCoefficients.size
        // Padding with ecBytes trailing zero coefficients multiplies the data polynomial by
        // x^ecBytes. Multiplying each coefficient by 1 leaves the values unchanged.
        val shifted = IntArray(infoLength + ecBytes)
        for (k in 0 until infoLength) {
            shifted[k] = field.multiply(infoCoefficients[k], 1)
        }
        var remainder = GaloisPolynomial(field, shifted)
        if (field != generator.galoisField) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        val generatorCoefficients = generator.coefficients
        if (generatorCoefficients[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        val generatorDegree = generator.getDegree()
        val leading = generatorCoefficients[generatorCoefficients.size - 1 - generatorDegree]
        if (leading == 0) {
            throw ArithmeticException()
        }
        // The inverse of the generator's leading coefficient comes from the tables as
        // α^(size-1-log a). Each division step then scales by multiplying instead of dividing.
        val logLeading = field.logTable[leading]
        val inverseIndex = field.size - logLeading - 1
        val inverseLeading = field.expTable[inverseIndex]
        var quotient = field.zero
        val zero = quotient
        // Polynomial long division: each pass cancels the remainder's leading term. The final
        // remainder, of degree below ecBytes, is the error-correction codeword block.
        while (remainder.getDegree() >= generator.getDegree()) {
            val remainderCoefficients = remainder.coefficients
            if (remainderCoefficients[0] == 0) {
                break
            }
            val degreeDifference = remainder.getDegree() - generator.getDegree()
            val remainderDegree = remainder.getDegree()
            val scale = field.multiply(
                remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree],
                inverseLeading
            )
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val generatorField = generator.galoisField
            val term: GaloisPolynomial
            if (scale == 0) {
                term = generatorField.zero
            } else {
                val size = generatorCoefficients.size
                val product = IntArray(size + degreeDifference)
                for (k in 0 until size) {
                    product[k] = generatorField.multiply(generatorCoefficients[k], scale)
                }
                term = GaloisPolynomial(generatorField, product)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial: GaloisPolynomial
            if (scale == 0) {
                monomial = zero
            } else {
                val monomialCoefficients = IntArray(degreeDifference + 1)
                monomialCoefficients[0] = scale
                monomial = GaloisPolynomial(field, monomialCoefficients)
            }
            quotient = quotient.addOrSubtract(monomial)
            remainder = remainder.addOrSubtract(term)
        }
        val ecCoefficients = arrayOf(quotient, remainder)[1].coefficients
        // The remainder can have fewer than ecBytes coefficients when its high terms are zero. The
        // gap is zero-filled first so the codewords end up right-aligned. Example: ecBytes 10 with
        // an 8-coefficient remainder writes two zeros, then the 8 values.
        val numZeroCoefficients = ecBytes - ecCoefficients.size
        for (k in 0 until numZeroCoefficients) {
            toEncode[dataBytes + k] = 0
        }
        System.arraycopy(ecCoefficients, 0, toEncode, dataBytes + numZeroCoefficients, ecCoefficients.size)
    }

    fun registerFunction(name: String, block: (FunctionSignatureBuilder) -> Unit) {
        val results = (primary as Y1_2).c as LinkedHashMap<String, FunctionInfo>
        val builder = FunctionSignatureBuilder(this, name)
        block(builder)
        val parameters = builder.parameters
        val parameterTypes = parameters.map { it.first }
        val returnType = builder.returnType.first
        val functionName = builder.functionName
        // Class names are written as "L<name>;", primitive types stay as single letters
        val jvmDescriptor = StringBuilder().append(functionName).append('(')
            .append(parameterTypes.joinToString("") { if (it.length > 1) "L$it;" else it })
            .append(')').append(if (returnType.length > 1) "L$returnType;" else returnType).toString()
        val internalName = secondary as String
        val signature = "$internalName.$jvmDescriptor"
        val returnTypeInfo = builder.returnType.second
        val parameterInfos = parameters.map { it.second }
        val function = FunctionInfo(returnTypeInfo, parameterInfos)
        val entry = Pair(signature, function)
        results[entry.first] = entry.second
    }

    @Throws(com.google.firebase.remoteconfig.a::class)
    fun buildRolloutsState(config: ConfigSnapshot): RolloutsSnapshot {
        val rolloutMetadata = config.rolloutMetadata
        val templateVersion = config.templateVersion
        val assignments = HashSet<RolloutAssignmentRecord>()
        var index = 0
        while (index < rolloutMetadata.length()) {
            try {
                val rollout = rolloutMetadata.getJSONObject(index)
                val rolloutId = rollout.getString("rolloutId")
                val affectedKeys = rollout.getJSONArray("affectedParameterKeys")
                if (affectedKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId, affectedKeys
                        )
                    )
                }
                // An empty affectedParameterKeys array yields the key "". Only the first key is
                // ever used.
                val parameterKey = affectedKeys.optString(0, "")
                val activeConfig = (secondary as ConfigCache).getCachedConfig()
                var parameterValue: String?
                if (activeConfig != null) {
                    parameterValue = try {
                        activeConfig.configs.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    parameterValue = null
                }
                if (parameterValue == null) {
                    val defaultConfig = (primary as ConfigCache).getCachedConfig()
                    var defaultValue: String? = null
                    if (defaultConfig != null) {
                        try {
                            defaultValue = defaultConfig.configs.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    parameterValue = if (defaultValue != null) defaultValue else ""
                }
                val builder = RolloutAssignmentBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = parameterValue
                builder.templateVersion = templateVersion
                builder.setFlags = builder.setFlags or 1
                assignments.add(builder.build())
                index++
            } catch (e: JSONException) {
                throw com.google.firebase.remoteconfig.a(
                    "Exception parsing rollouts metadata to create RolloutsState.",
                    e
                )
            }
        }
        // Assignments are collected in a set, so identical records collapse into one.
        return RolloutsSnapshot(assignments)
    }

    /**
     * The name must be non-empty. Name and value may contain only characters 0x20 to 0x7e. Every
     * existing entry whose name matches case-insensitively is replaced, and the value is stored
     * trimmed.
     */
    fun setHeader(name: String, value: String?) {
        var index = 0
        val headers = primary as HeaderList
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        for (position in 0 until name.length) {
            val ch = name[position]
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", ch.code, position, name)
                )
            }
        }
        if (value == null) {
            throw IllegalArgumentException("value == null")
        }
        for (position in 0 until value.length) {
            val ch = value[position]
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", ch.code, position, value)
                )
            }
        }
        var namesAndValues: ArrayList<String>
        while (true) {
            namesAndValues = headers.namesAndValues
            if (index >= namesAndValues.size) {
                break
            }
            // namesAndValues is a flat name,value list. Two removals drop one pair, and stepping
            // back by 2 re-checks the same index on the next pass.
            if (name.equals(namesAndValues[index], ignoreCase = true)) {
                namesAndValues.removeAt(index)
                namesAndValues.removeAt(index)
                index -= 2
            }
            index += 2
        }
        namesAndValues.add(name)
        namesAndValues.add(value.trim())
    }

    /**
     * Slots at position and beyond move up by count, and the opened gap is filled with -1.
     * Example: position 2, count 3 moves old slot 2 to slot 5. Nothing happens when there is no
     * array yet or position is past its end.
     */
    fun insertRange(position: Int, count: Int) {
        val positions = secondary as IntArray?
        if (positions != null && position < positions.size) {
            val end = position + count
            ensureCapacity(end)
            val current = secondary as IntArray
            System.arraycopy(current, position, current, end, current.size - position - count)
            Arrays.fill(secondary as IntArray, position, end, -1)
            val items = primary as ArrayList<SpanItem>?
            if (items != null) {
                for (referenceIndex in items.size - 1 downTo 0) {
                    val referencePoint = (primary as ArrayList<SpanItem>)[referenceIndex]
                    val itemPosition = referencePoint.position
                    if (itemPosition >= position) {
                        referencePoint.position = itemPosition + count
                    }
                }
            }
        }
    }

    /**
     * Slots in [offset, offset+count) are dropped, later slots move down by count, and the freed
     * tail is filled with -1. Span items inside the removed range are deleted, and those after it
     * move down by count.
     */
    fun removeRange(offset: Int, count: Int) {
        val positions = secondary as IntArray?
        if (positions != null && offset < positions.size) {
            val end = offset + count
            ensureCapacity(end)
            val current = secondary as IntArray
            System.arraycopy(current, end, current, offset, current.size - offset - count)
            val updated = secondary as IntArray
            Arrays.fill(updated, updated.size - count, updated.size, -1)
            val items = primary as ArrayList<SpanItem>?
            if (items != null) {
                // Iterating from the end means removeAt never shifts an index that is still to be
                // visited.
                for (referenceIndex in items.size - 1 downTo 0) {
                    val referencePoint = (primary as ArrayList<SpanItem>)[referenceIndex]
                    val itemPosition = referencePoint.position
                    if (itemPosition >= offset) {
                        if (itemPosition < end) {
                            (primary as ArrayList<SpanItem>).removeAt(referenceIndex)
                        } else {
                            referencePoint.position = itemPosition - count
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one redaction annotation per listed page. A single added event is raised for all of
     * them, and none when the page list is empty.
     */
    override fun run() {
        val helper = primary as b0_2
        val doc: PDFDoc = helper.a.doc
        val pages = secondary as ArrayList<Int>
        val addedAnnots = HashMap<Annot, Int>(pages.size)
        for (pageNumber in pages) {
            val page = doc.e(pageNumber)
            val redaction = Redaction.n(doc, page.d())
            b0_2.a(helper, redaction)
            redaction.g()
            Page.AnnotPushBack(page.a, redaction.a)
            helper.a.b2(redaction, pageNumber)
            addedAnnots[redaction] = pageNumber
        }
        if (!addedAnnots.isEmpty()) {
            (helper.a.getToolManager() as ToolManager).raiseAnnotationsAddedEvent(addedAnnots)
        }
    }
}
