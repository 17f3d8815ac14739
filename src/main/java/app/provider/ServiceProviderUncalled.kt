// Roles of the merged object ServiceProvider (see ServiceProvider.kt) that nothing in this program can
// reach: the feedback kit's performance-monitoring service locator (configuration provider, logger,
// settings, storages, database manager and helper, executors, session tracker, survey and announcement
// repositories and presenters, request queue and logger) with its announcement table reads and writes,
// and copies of kotlin-reflect's inline-class helpers. Every class they use (we.*, R6.*, J7.*, O7.*,
// P7.*, qc.*, U4.*, O6.*, c7.*, lb.*, S9.*, Pc.*, bg.*, Pg.* and the rest) exists nowhere here. The only
// callers of a few of them (getExecutor, getConfigHelper, getApmConfigurationProvider, getStateStore,
// getPrefsHelper, getDatabaseManager, getWebViewExecutor, getAnnouncementById, saveAnnouncement) are
// feedback-kit files that name many more classes that exist nowhere and cannot compile either.
// These lines are kept as they were; the build never compiles this file (the pom excludes *Uncalled.*).
package app.provider
import com.selritec.dataSources.implementation.DocumentOpenLambda

import com.selritec.R
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import com.selritec.ui.fragments.GenericCallbacks
import org.json.JSONArray
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

object ServiceProvider {

    @JvmField
    @Volatile
    var cachedRequestPoster: we.o_2? = null

    @JvmField
    @Volatile
    var persistedPendingRequests: we.d_2? = null

    @JvmField
    @Volatile
    var requestLogger: we.g_2? = null

    @JvmField
    @Volatile
    var requestQueue: R6.b_2? = null

    @JvmField
    @Volatile
    var apmInstance: com.instabug.apm.d_2? = null

    /**
     * Not volatile. It is read and written only inside the synchronized getPrimaryStorage.
     */
    @JvmField
    var primaryStorage: J7.a? = null

    @JvmField
    var secondaryStorage: J7.a? = null

    @JvmField
    @Volatile
    var surveyStorage: O7.b_2? = null

    @JvmField
    @Volatile
    var sessionRepositoryReference: WeakReference<P7.a>? = null

    @JvmField
    @Volatile
    var surveyServiceReference: WeakReference<P7.c_2>? = null

    @JvmField
    @Volatile
    var announcementPresenter: qc.a? = null

    @JvmField
    @Volatile
    var appStateDispatcher: q6.b_2? = null

    @JvmField
    @Volatile
    var eventHandler: K7.a? = null

    @JvmField
    var apmConfiguration: U4.b_2? = null

    @JvmField
    var apmConfigurationProvider: O6.b_2? = null

    @JvmField
    var apmSettings: o7.b_2? = null

    @JvmField
    var standbyRepository: app.academia.models.D_2? = null

    @JvmField
    var dispatcher: com.squareup.picasso.j_2? = null

    @JvmField
    var surveyController: qc.a? = null

    @JvmField
    var announcementCache: b1.e? = null

    @JvmField
    var settings: com.instabug.library.settings.b_2? = null

    @JvmField
    var coordinator: b1.m_2? = null

    @JvmField
    var tracker: D6.a? = null

    @JvmField
    var surveyManager: Y6.d_2? = null

    @JvmField
    var sessionTrackerReference: WeakReference<E6.e>? = null

    @JvmField
    var modelRegistryReference: WeakReference<l7.b_2>? = null

    @JvmField
    var databaseHelper: na.a? = null

    @JvmField
    var stateStore: S9.i_2? = null

    @JvmField
    var databaseManagerReference: WeakReference<lb.a>? = null

    @JvmField
    var prefsHelper: S9.f_2? = null

    @JvmField
    var requestManager: Z6.b_2? = null

    @JvmField
    var contextComponent: b7.a? = null

    @JvmField
    var secondaryContextComponent: b7.b_2? = null

    @JvmField
    var announcementRepository: app.academia.models.D_2? = null

    @JvmField
    var monitor: d2.r_2? = null

    @JvmField
    @Volatile
    var dispatchHolder: we.m_2? = null

    // ── update announcement assets status ──

    @JvmStatic
    fun updateAnnouncementAssetsStatus(assetsStatus: Int, surveyId: Long) {
        val selectionArgs = arrayOf(surveyId.toString())
        // The column matched is announcement_id even though the argument is named surveyId, so
        // every row with that announcement id gets the new status.
        val where = "announcement_id=? "
        val contentValues = ContentValues()
        contentValues.put("announceAssetsStatus", assetsStatus)
        lb.a.a().c().Y("announcement_table", contentValues, where, selectionArgs)
    }

    // ── store/save announcement ──

    @JvmStatic
    fun saveAnnouncement(announcement: Pc.a) {
        // Saves are serialized on Oc.c_2's class, so two saves never interleave between p() and
        // z().
        synchronized(Oc.c_2::class.java) {
            val db = lb.a.a().c()
            try {
                try {
                    db.p()
                    val rowId = util.throwing.I("announcement_table", Oc.c_2.a(announcement))
                    // A rowId of -1 means the insert did not add a row, and the announcement is
                    // passed to Oc.c_2.l instead.
                    if (rowId == -1L) {
                        Oc.c_2.l(announcement)
                    }
                    util.throwing.X()
                    com.bumptech.glide.d_2.f(
                        "IBG-Surveys",
                        "announcement id: " + announcement.i() + " has been added to DB",
                    )
                } catch (e: Exception) {
                    Dc.p_2.c(
                        0,
                        "announcement insertion failed due to " + e.message,
                        e,
                    )
                } catch (e: OutOfMemoryError) {
                    Dc.p_2.c(
                        0,
                        "announcement insertion failed due to " + e.message,
                        e,
                    )
                } finally {
                    db.z()
                }
            } finally {
                db.s()
            }
        }
    }

    // ── retrieve/get announcement ──

    @JvmStatic
    fun getAnnouncement(): ArrayList<Pc.a> {
        var cursor: Cursor? = null
        var db: na.a? = null
        var releaseDatabase = true
        try {
            try {
                val database = lb.a.a().c()
                db = database
                val where = "surveyState=? "
                // Only rows whose surveyState equals READY_TO_SEND's string form are returned.
                val selectionArgs = arrayOf(com.instabug.survey.common.models.f_2.READY_TO_SEND.toString())
                val queried = database.R(
                    "announcement_table", null, where,
                    selectionArgs, null,
                )
                cursor = queried
                // A null cursor returns an empty list before any row is read, and the finally
                // block then only synchronizes on the database instead of calling s().
                if (queried == null) {
                    releaseDatabase = false
                    return ArrayList()
                }

                val idIdx = queried.getColumnIndex("announcement_id")
                val typeIdx = queried.getColumnIndex("announcement_type")
                val titleIdx = queried.getColumnIndex("announcement_title")
                val condOpIdx = queried.getColumnIndex("conditions_operator")
                val answeredIdx = queried.getColumnIndex("answered")
                val dismissedAtIdx = queried.getColumnIndex("dismissed_at")
                val shownAtIdx = queried.getColumnIndex("shown_at")
                val isCancelled = queried.getColumnIndex("isCancelled")
                val eventIndexIdx = queried.getColumnIndex("eventIndex")
                val isAlreadyShown = queried.getColumnIndex("isAlreadyShown")
                val paused = queried.getColumnIndex("paused")
                val targetIdIdx = queried.getColumnIndex("targetAudiences")
                val announceIdx = queried.getColumnIndex("announcement")
                val assetsIdx = queried.getColumnIndex("announceAssetsStatus")
                val localesIdx = queried.getColumnIndex("supportedLocales")
                val localizedIdx = queried.getColumnIndex("isLocalized")
                val currentLangIdx = queried.getColumnIndex("currentLocale")
                // With no rows, the list is empty but releaseDatabase stays true, so the finally
                // block still calls s(). This differs from the null-cursor path.
                if (!queried.moveToFirst()) {
                    queried.close()
                    return ArrayList()
                }
                val results = ArrayList<Pc.a>()
                do {
                    // Boolean columns are stored as ints. Only 1 counts as true; any other value
                    // counts as false.
                    val id = queried.getLong(idIdx)
                    val title = queried.getString(titleIdx)
                    val type = queried.getInt(typeIdx)
                    val conditionsOperator = queried.getString(condOpIdx)
                    val answered = queried.getInt(answeredIdx)
                    val dismissedAt = queried.getInt(dismissedAtIdx)
                    val shownAt = queried.getInt(shownAtIdx)
                    val cancelled = queried.getInt(isCancelled)
                    val eventIndex = queried.getInt(eventIndexIdx)
                    val alreadyShown = queried.getInt(isAlreadyShown)
                    val pausedVal = queried.getInt(paused)
                    val targetAudiencesJson = queried.getString(targetIdIdx)
                    val announcementJson = queried.getString(announceIdx)
                    val assetsVal = queried.getInt(assetsIdx)
                    val supportedLocalesJson = queried.getString(localesIdx)
                    val localized = queried.getInt(localizedIdx)
                    val currentLang = queried.getString(currentLangIdx)
                    val announcement = Pc.a()
                    announcement.b(id)
                    announcement.d(type)
                    announcement.b(title)
                    announcement.a(conditionsOperator)
                    announcement.b(answered == 1)
                    // dismissed_at is read as an int and then widened, so it holds only values
                    // that fit in 32 bits.
                    announcement.a(dismissedAt.toLong())
                    announcement.c(shownAt)
                    announcement.c(cancelled == 1)
                    announcement.b(eventIndex)
                    announcement.a(alreadyShown == 1)
                    announcement.d(pausedVal == 1)
                    // Malformed JSON in any row throws, and the catch below then discards every
                    // row read so far and returns an empty list.
                    announcement.a(Pc.c_2.a(JSONArray(announcementJson)))
                    announcement.a(assetsVal)
                    announcement.j().a(JSONArray(supportedLocalesJson))
                    announcement.j().a(currentLang)
                    announcement.j().a(localized == 1)
                    val audiences = com.instabug.survey.common.models.g_2()
                    audiences.fromJson(targetAudiencesJson)
                    announcement.a(audiences)
                    results.add(announcement)
                } while (queried.moveToNext())

                com.bumptech.glide.d_2.f(
                    "IBG-Surveys",
                    "${results.size} announcements have been retrieved from DB",
                )
                return results
            } catch (e: Exception) {
                Dc.p_2.c(
                    0,
                    "announcement conversion failed due to ${e.message}", e,
                )
                return ArrayList()
            } catch (e: OutOfMemoryError) {
                Dc.p_2.c(
                    0,
                    "announcement conversion failed due to ${e.message}", e,
                )
                return ArrayList()
            }
        } finally {
            cursor?.close()
            val openedDatabase = db
            if (releaseDatabase) {
                openedDatabase?.s()
            } else if (openedDatabase != null) {
                // without a cursor the database is only synchronized on, not released
                synchronized(openedDatabase) {}
            }
        }
    }

    // ── retrieve/get announcement by id ──

    @JvmStatic
    fun getAnnouncementById(id: Long): Pc.a? {
        val db = lb.a.a().c()
        // The query goes through util.throwing.R, not through db. If it returns null, the method
        // returns before the try, so neither s() nor the synchronized block runs.
        val cursor = util.throwing.R(
            "announcement_table", null, "announcement_id=? ",
            arrayOf(id.toString()), null,
        ) ?: return null
        val idIdx = cursor.getColumnIndex("announcement_id")
        val typeIdx = cursor.getColumnIndex("announcement_type")
        val titleIdx = cursor.getColumnIndex("announcement_title")
        val condOpIdx = cursor.getColumnIndex("conditions_operator")
        val answeredIdx = cursor.getColumnIndex("answered")
        val dismissedAtIdx = cursor.getColumnIndex("dismissed_at")
        val shownAtIdx = cursor.getColumnIndex("shown_at")
        val isCancelled = cursor.getColumnIndex("isCancelled")
        val eventIndexIdx = cursor.getColumnIndex("eventIndex")
        val isAlreadyShown = cursor.getColumnIndex("isAlreadyShown")
        val paused = cursor.getColumnIndex("paused")
        val targetIdIdx = cursor.getColumnIndex("targetAudiences")
        val announceIdx = cursor.getColumnIndex("announcement")
        val assetsIdx = cursor.getColumnIndex("announceAssetsStatus")
        val localesIdx = cursor.getColumnIndex("supportedLocales")
        val localizedIdx = cursor.getColumnIndex("isLocalized")
        val currentLangIdx = cursor.getColumnIndex("currentLocale")
        var releaseDatabase = true
        try {
            try {
                if (!cursor.moveToFirst()) {
                    cursor.close()
                    // An empty result takes the same branch as a null cursor in getAnnouncement:
                    // the database is synchronized on, not released.
                    releaseDatabase = false
                    return null
                }
                val annId = cursor.getLong(idIdx)
                val title = cursor.getString(titleIdx)
                val type = cursor.getInt(typeIdx)
                val conditionsOperator = cursor.getString(condOpIdx)
                val answered = cursor.getInt(answeredIdx)
                val dismissedAt = cursor.getInt(dismissedAtIdx)
                val shownAt = cursor.getInt(shownAtIdx)
                val cancelled = cursor.getInt(isCancelled)
                val eventIndex = cursor.getInt(eventIndexIdx)
                val alreadyShown = cursor.getInt(isAlreadyShown)
                val pausedVal = cursor.getInt(paused)
                val targetAudiencesJson = cursor.getString(targetIdIdx)
                val announcementJson = cursor.getString(announceIdx)
                val assetsVal = cursor.getInt(assetsIdx)
                val supportedLocalesJson = cursor.getString(localesIdx)
                val localized = cursor.getInt(localizedIdx)
                val currentLang = cursor.getString(currentLangIdx)
                val announcement = Pc.a()
                announcement.b(annId)
                announcement.d(type)
                announcement.b(title)
                announcement.a(conditionsOperator)
                announcement.b(answered == 1)
                announcement.a(dismissedAt.toLong())
                announcement.c(shownAt)
                announcement.c(cancelled == 1)
                announcement.b(eventIndex)
                announcement.a(alreadyShown == 1)
                announcement.d(pausedVal == 1)
                announcement.a(Pc.c_2.a(JSONArray(announcementJson)))
                announcement.a(assetsVal)
                announcement.j().a(JSONArray(supportedLocalesJson))
                announcement.j().a(currentLang)
                announcement.j().a(localized == 1)
                val audiences = com.instabug.survey.common.models.g_2()
                audiences.fromJson(targetAudiencesJson)
                announcement.a(audiences)
                return announcement
            } catch (e: Exception) {
                Dc.p_2.c(
                    0, "announcement conversion failed " +
                            "due to ${e.message}", e,
                )
                return null
            } catch (e: OutOfMemoryError) {
                Dc.p_2.c(
                    0, "announcement conversion failed " +
                            "due to ${e.message}", e,
                )
                return null
            }
        } finally {
            cursor.close()
            if (releaseDatabase) {
                db.s()
            } else {
                // an empty cursor only synchronizes on the database, without releasing it
                synchronized(db) {}
            }
        }
    }

    /**
     * Builds the screen-loading configuration on its own single-thread executor.
     */
    @JvmStatic
    fun createApmConfig(): U4.b_2 {
        val configurationsProvider = getApmConfigurationProvider()
        val executor = getExecutor("screen-loading-executor")
        com.instabug.library.settings.a.o()
        val config = ff.c_2(17)
        val apmTracker = I9.a(17)
        val registry = y7.a.e()
        val configFactory = com.instabug.library.settings.a(18)
        val stateHolder = getStateStore()
        val logger = getConfigHelper()
        com.instabug.library.settings.a(4)
        M4.e(17)
        val screenLoadingConfig = U4.b_2()
        screenLoadingConfig.a_3 = configurationsProvider
        screenLoadingConfig.b = executor
        screenLoadingConfig.c = config
        screenLoadingConfig.d = apmTracker
        screenLoadingConfig.e = registry
        screenLoadingConfig.f = configFactory
        screenLoadingConfig.g = stateHolder
        screenLoadingConfig.h = logger
        return screenLoadingConfig
    }

    @JvmStatic
    @Synchronized
    fun getExecutor(instanceName: String): Executor {
        return Ic.c_2.g(instanceName)
    }

    // ── get/create executor ──

    @JvmStatic
    @Synchronized
    fun getOrCreateExecutor(name: String): ThreadPoolExecutor {
        val executorMap = threadPoolMap
        val poolMap: MutableMap<String, ThreadPoolExecutor> =
            if (executorMap == null) {
                ConcurrentHashMap<String, ThreadPoolExecutor>()
            } else {
                executorMap
            }
        // Under the lock, the same name always returns the same executor once created. The map
        // itself is created on first use.
        var threadPoolExecutor = poolMap[name]
        if (threadPoolExecutor == null) {
            // Core and maximum size are both 1, so tasks for one name run one at a time in
            // submission order. The queue is unbounded, so submissions are never rejected for
            // capacity.
            threadPoolExecutor = ThreadPoolExecutor(
                1, 1, 30L,
                TimeUnit.MINUTES, LinkedBlockingQueue(),
                Ic.d_2(name),
            )
            poolMap[name] = threadPoolExecutor
            threadPoolMap = poolMap
        }
        return threadPoolExecutor
    }

    @JvmStatic
    fun unboxIfInlineClass(value: Any?, descriptor: bg.c_2): Any? {
        // When this check passes, the value is returned untouched and no unbox method is looked
        // up.
        if (descriptor is bugreport.M_2 && Bg.g_2.e(descriptor as bugreport.Y_2)) {
            return value
        }
        var result = value
        val receiverType = getReceiverType(descriptor)
        if (receiverType != null) {
            val inlineClass = getJavaClass(receiverType)
            if (inlineClass != null) {
                val unboxMethod = getUnboxMethod(inlineClass, descriptor)
                // Invokes "unbox-impl" on the value reflectively. A missing method fails earlier
                // in getUnboxMethod with Vf.w0_2.
                result = unboxMethod.invoke(value)
            }
        }
        return result
    }

    @JvmStatic
    fun wrapForInlineClasses(caller: Wf.e, descriptor: bg.t, wrapperFlag: Boolean): Wf.e {
        // The caller is wrapped if any one of these holds: the descriptor itself, a parameter from
        // w0() or h0(), the return type, or the receiver type. Otherwise the caller is returned as
        // is.
        val needsWrapping = Bg.g_2.a(descriptor) ||
            descriptor.w0().any { Bg.g_2.g((it as eg.u_2).type) } ||
            descriptor.h0().any { Bg.g_2.g((it as eg.S_2).type) } ||
            descriptor.returnType?.let { Bg.g_2.c(it) } == true ||
            getReceiverType(descriptor)?.let { Bg.g_2.g(it) } == true
        return if (needsWrapping) Wf.B_2(caller, descriptor, wrapperFlag) else caller
    }

    @JvmStatic
    fun getPersistedPendingRequests(): we.d_2 {
        // Checked once without the lock as a fast path and again inside it, so only one instance
        // is ever assigned.
        if (persistedPendingRequests == null) {
            synchronized(ServiceProvider::class.java) {
                if (persistedPendingRequests == null) {
                    persistedPendingRequests = we.d_2(6)
                }
            }
        }
        return persistedPendingRequests!!
    }

    @JvmStatic
    fun getApmConfiguration(): U4.b_2 {
        var configHolder = apmConfiguration
        // The field is read into a local so the value checked is the value returned.
        if (configHolder == null) {
            synchronized(ServiceProvider::class.java) {
                configHolder = apmConfiguration
                if (configHolder == null) {
                    // createApmConfig runs while the class lock is held.
                    val newApmConfig = createApmConfig()
                    apmConfiguration = newApmConfig
                    configHolder = newApmConfig
                }
            }
        }
        return configHolder!!
    }

    @JvmStatic
    fun getRequestLogger(): R6.c_2 {
        if (requestLogger == null) {
            synchronized(ServiceProvider::class.java) {
                if (requestLogger == null) {
                    requestLogger = we.g_2(4)
                }
            }
        }
        return requestLogger!!
    }

    @JvmStatic
    fun getReceiverType(propertyDescriptor: bg.c_2): Pg.x_2? {
        val getter = propertyDescriptor.s0()
        val setter = propertyDescriptor.m0()
        // A getter's type is preferred. The setter is consulted only when there is no getter.
        if (getter != null) return getter.type

        return if (setter != null) {
            // For a setter, only a bg.i_2 descriptor uses the setter's type. Otherwise the type
            // comes from the container's p() when the container is a bg.e, and null otherwise.
            if (propertyDescriptor is bg.i_2)
                setter.type else
                (propertyDescriptor.j_4() as? bg.e)?.p()
        } else null
    }

    @JvmStatic
    fun getUnboxMethod(inlineClass: Class<*>, descriptor: bg.c_2): Method {
        try {
            return inlineClass.getDeclaredMethod("unbox-impl")
        } catch (e: NoSuchMethodException) {
            throw Vf.w0_2("No unbox method found in inline class: $inlineClass (calling $descriptor)")
        }
    }

    @JvmStatic
    fun getUnboxMethods(type: Pg.B_2): ArrayList<Method>? {
        // A null result from getInlineClassFieldNames, when Bg.g_2.h rejects the type, makes this
        // return null instead of an empty list.
        val fieldNames = getInlineClassFieldNames(Pg.c_2.b(type)) ?: return null
        // Each flattened field name gets the "unbox-impl-" prefix, so "a-x" looks up the method
        // "unbox-impl-a-x".
        val methodNames = fieldNames.mapTo(ArrayList()) { "unbox-impl-$it" }
        val classDescriptor = type.w().j() as bg.e
        val inlineClass = Vf.F0_2.k(classDescriptor)!!
        // getDeclaredMethod is not caught here, so a missing method surfaces as
        // NoSuchMethodException.
        return methodNames.mapTo(ArrayList()) { inlineClass.getDeclaredMethod(it) }
    }

    @JvmStatic
    fun getInlineClassFieldNames(type: Pg.B_2): ArrayList<String>? {
        if (!Bg.g_2.h(type)) {
            return null
        }
        val classDescriptor = type.w().j() as bg.e
        Fg.e.a_3
        val representation = classDescriptor.G0() as? bg.B_2
        val result = ArrayList<String>()
        for ((fieldName, fieldType) in representation!!.a) {
            val name = fieldName as zg.g_2
            val nestedNames = getInlineClassFieldNames(fieldType as Pg.B_2)
            // Nested field names are joined with "-". A field "a" whose type has fields "x" and
            // "y" yields "a-x" and "a-y", and a leaf field yields just its own name.
            val names = nestedNames?.map { name.c() + "-" + it } ?: listOf(name.c())
            result.addAll(names)
        }
        return result
    }

    @JvmStatic
    fun getEventHandler(): K7.a {
        // Same double-checked pattern as getApmConfiguration. The handler is created with no
        // dependencies.
        var handler = eventHandler
        if (handler == null) {
            synchronized(ServiceProvider::class.java) {
                handler = eventHandler
                if (handler == null) {
                    val newHandler = K7.a()
                    eventHandler = newHandler
                    handler = newHandler
                }
            }
        }
        return handler!!
    }

    @JvmStatic
    @Synchronized
    fun getApmSettings(): o7.a? {
        // Stays null, and is retried on the next call, until both shared preferences and the
        // configuration provider are available.
        if (apmSettings == null) {
            val configurationProvider = getApmConfigurationProvider()
            val sharedPreferences = getSharedPreferences()
            val preferencesWrapper = if (sharedPreferences != null) {
                S9.f_2(sharedPreferences, 8)
            } else {
                null
            }
            if (preferencesWrapper != null && configurationProvider != null) {
                apmSettings = o7.b_2(configurationProvider, preferencesWrapper)
            }
        }
        return apmSettings
    }

    @JvmStatic
    @Synchronized
    fun getApmConfigurationProvider(): O6.b_2? {
        if (apmConfigurationProvider == null) {
            apmConfigurationProvider = O6.b_2(hb.z_2.e(), Lb.b_2.a_3.value as Mb.a)
        }
        return apmConfigurationProvider
    }

    @JvmStatic
    fun createCallbackHandler(): ff.c_2 {
        getConfigHelper()
        return ff.c_2(10)
    }

    @JvmStatic
    fun getConfigHelper(): c7.a {
        return c7.a(getApmConfigurationProvider())
    }

    @JvmStatic
    @Synchronized
    fun getDispatcher(): com.squareup.picasso.j_2? {
        if (dispatcher == null) {
            dispatcher = com.squareup.picasso.j_2()
        }
        return dispatcher
    }

    @JvmStatic
    @Synchronized
    fun getSecondaryStorage(): J7.a? {
        if (secondaryStorage == null) {
            val ctx = getApplicationContext()
            if (ctx != null) {
                secondaryStorage = J7.a(ctx, 1)
            }
        }
        return secondaryStorage
    }

    @JvmStatic
    @Synchronized
    fun getCoordinator(): b1.m_2? {
        if (coordinator == null) {
            coordinator = b1.m_2()
        }
        return coordinator
    }

    @JvmStatic
    fun getJavaClass(type: Pg.x_2): Class<*>? {
        val klass = getInlineClassJavaClass(type.w().j()) ?: return null
        // When Pg.X_2.e accepts the type, the class is kept only if an upper bound exists and
        // passes neither Pg.X_2.e nor Yf.i_2.F.
        if (!Pg.X_2.e(type)) return klass
        val upperBound = Bg.g_2.i(type) ?: return null
        return if (Pg.X_2.e(upperBound) || Yf.i_2.F(upperBound)) null else klass

    }

    @JvmStatic
    @Synchronized
    fun getModelRegistry(): l7.b_2? {
        val reference = modelRegistryReference
        val registry: l7.b_2?
        if (reference != null && reference.get() != null) {
            registry = modelRegistryReference?.get()
        } else {
            val orchestrator = hc.c_2(9)
            val instance = l7.b_2()
            instance.a = I3.e(12)
            instance.b = we.v_2(12)
            instance.c = s9.b_2(12)
            instance.d = we.t()
            instance.e = orchestrator
            registry = instance
            modelRegistryReference = WeakReference(instance)
        }
        return registry
    }

    @JvmStatic
    fun getInlineClassJavaClass(descriptor: bg.j_2?): Class<*>? {
        // Throws Vf.w0_2 when the descriptor qualifies but no class object is found. Descriptors
        // that do not qualify yield null.
        if (descriptor is bg.e && Bg.g_2.b(descriptor)) {
            return Vf.F0_2.k(descriptor)
                ?: throw Vf.w0_2(
                    "Class object for the class " + descriptor.name + " cannot be found (classId=" +
                            Fg.e.f(descriptor as bg.g_2) + ")",
                )
        }
        return null
    }

    @JvmStatic
    fun getAppStateDispatcher(): q6.b_2 {
        // The dispatcher is built once, with an executor named "app_state_dispatcher_executor".
        var holder = appStateDispatcher
        if (holder == null) {
            synchronized(ServiceProvider::class.java) {
                holder = appStateDispatcher
                if (holder == null) {
                    val executor = H6.a(Ic.c_2.b().d, "app_state_dispatcher_executor")
                    val newHolder = q6.b_2(executor)
                    appStateDispatcher = newHolder
                    holder = newHolder
                }
            }
        }
        return holder!!
    }

    @JvmStatic
    @Synchronized
    fun getSessionTracker(): E6.e? {
        val reference = sessionTrackerReference
        // The tracker is held only weakly, so it is recreated whenever the previous one has been
        // collected.
        if (reference == null || reference.get() == null) {
            sessionTrackerReference = WeakReference(E6.e())
        }
        return sessionTrackerReference?.get()
    }

    @JvmStatic
    @Synchronized
    fun getSyncHelper(): we.q_2 {
        // A new instance is returned on every call. Nothing is cached.
        return we.q_2()
    }

    @JvmStatic
    @Synchronized
    fun getPrefsHelper(): S9.f_2 {
        var helper = prefsHelper
        if (helper == null) {
            helper = S9.f_2(15)
        }
        prefsHelper = helper
        return helper
    }

    @JvmStatic
    @Synchronized
    fun getSurveyManager(): Y6.c_2 {
        var manager = surveyManager
        if (manager == null) {
            val parser = com.soldebex.pdf.controls.w3_2()
            parser.b = b1.l_2(getConfigHelper(), 8)
            val logger = getConfigHelper()
            val apiClient = b1.s_2(3, parser, logger)
            manager = Y6.d_2(
                getApmConfigurationProvider(),
                getApmConfigurationProvider(),
                apiClient,
                parser,
                logger,
            )
            surveyManager = manager
        }
        return manager
    }

    @JvmStatic
    @Synchronized
    fun getPrimaryStorage(): J7.a? {
        if (primaryStorage == null) {
            // With no application context, storage stays null and is retried on the next call.
            val ctx = getApplicationContext()
            if (ctx != null) {
                primaryStorage = J7.a(ctx, 0)
            }
        }
        return primaryStorage
    }

    @JvmStatic
    @Synchronized
    fun getSharedPreferences(): SharedPreferences? {
        return p7.b_2.a_3.value as SharedPreferences?
    }

    @JvmStatic
    fun getApplicationContext(): Context? {
        synchronized(ServiceProvider::class.java) {
            // Falls back to S9.f_2.q() when no application was set, but only if S9.f_2.v() allows
            // it.
            val app = application
                ?: return if (S9.f_2.v()) S9.f_2.q() else null
            return app
        }
    }

    @JvmStatic
    @Synchronized
    fun getStateStore(): S9.i_2 {
        var store = stateStore
        if (store == null) {
            store = S9.i_2(3)
        }
        stateStore = store
        return store
    }

    @JvmStatic
    fun getRequestManager(): Z6.b_2? {
        // Built only once both storages exist, which requires an application context. Until then
        // it returns null.
        if (requestManager == null) {
            val primary = getPrimaryStorage()
            val secondary = getSecondaryStorage()
            if (primary != null && secondary != null) {
                requestManager = Z6.b_2(
                    primary, secondary,
                    we.o_2(), getApmConfigurationProvider(), getConfigHelper(), D7.b_2(),
                )
            }
        }
        return requestManager
    }

    @JvmStatic
    @Synchronized
    fun getSettings(): com.instabug.library.settings.b_2? {
        if (settings == null) {
            settings = com.instabug.library.settings.b_2(22, getDatabaseManager(), getConfigHelper())
        }
        return settings
    }

    @JvmStatic
    @Synchronized
    fun getDatabaseHelper(): na.a? {
        if (databaseHelper == null) {
            val dbHelper = na.a()
            dbHelper.b = getDatabaseManager()
            dbHelper.c = getConfigHelper()
            dbHelper.d = getStateStore()
            databaseHelper = dbHelper
        }
        return databaseHelper
    }

    @JvmStatic
    @Synchronized
    fun getDatabaseManager(): lb.a? {
        // lb.a.a() is tried only when an application context exists. An exception there is logged
        // and returns null instead of propagating.
        val reference = databaseManagerReference
        if (reference != null && reference.get() != null) {
            return databaseManagerReference?.get()
        }
        if (getApplicationContext() != null) {
            try {
                val newReference = WeakReference(lb.a.a())
                databaseManagerReference = newReference
                return newReference.get()
            } catch (e: Exception) {
                getConfigHelper().d("Error while getting database manager: " + e.message)
                return null
            }
        }
        return null
    }

    @JvmStatic
    fun getWebViewExecutor(): H6.a {
        // A new wrapper is created on each call, under the name "WebViewExecutor".
        return H6.a(
            Ic.c_2.b().d,
            "WebViewExecutor",
        )
    }

    @JvmStatic
    @Synchronized
    fun getAnnouncementCache(): b1.e? {
        if (announcementCache == null) {
            val cache = b1.e(22, false)
            getConfigHelper()
            cache.c = getDatabaseManager()
            cache.d = getConfigHelper()
            announcementCache = cache
        }
        return announcementCache
    }

    @JvmStatic
    @Synchronized
    fun getSurveyController(): qc.a? {
        if (surveyController == null) {
            val controller = qc.a(5, false)
            controller.c = getAnnouncementCache()
            controller.d = getSettings()
            getConfigHelper()
            getSurveyManager()
            controller.e_2 = getSessionTracker()
            getApmConfigurationProvider()
            surveyController = controller
        }
        return surveyController
    }

    @JvmStatic
    fun getSessionRepository(): P7.a? {
        // The repository is held weakly and is built only when a database manager is available.
        // Otherwise the reference stays null and the next call tries again.
        if (dereference(sessionRepositoryReference) == null) {
            synchronized(ServiceProvider::class.java) {
                if (dereference(sessionRepositoryReference) == null) {
                    val storage = getDatabaseManager()
                    sessionRepositoryReference = if (storage == null) {
                        null
                    } else {
                        WeakReference(P7.a(storage, getConfigHelper()))
                    }
                }
            }
        }
        return dereference(sessionRepositoryReference) as P7.a?
    }

    @JvmStatic
    @Synchronized
    fun getAnnouncementRepository(): app.academia.models.D_2? {
        var repository = announcementRepository
        if (repository == null) {
            val dbManager = getDatabaseManager()
            val logger = getConfigHelper()
            val queryOptions = B6.b_2()
            val dataSource = if (dbManager != null) {
                V4.e(dbManager, 1, logger, queryOptions)
            } else {
                null
            }
            val sessionTracker = getSessionTracker()
            val configurationProvider = getApmConfigurationProvider()
            val repositoryLogger = getConfigHelper()
            // The repository is created only when data source, tracker and configuration provider
            // all exist. Otherwise null is stored and the next call retries.
            if (dataSource != null && sessionTracker != null && configurationProvider != null) {
                repository = app.academia.models.D_2(dataSource, sessionTracker, configurationProvider, repositoryLogger)
            }
        }
        announcementRepository = repository
        return repository
    }

    @JvmStatic
    fun getSurveyStorage(): O7.a? {
        if (surveyStorage != null) return surveyStorage
        synchronized(ServiceProvider::class.java) {
            // Built only when both preferences and the configuration provider exist. A null result
            // is not cached as final and is rebuilt on the next call.
            if (surveyStorage == null) {
                val configurationProvider = getApmConfigurationProvider()
                val sharedPreferences = getSharedPreferences()
                val preferencesWrapper = if (sharedPreferences != null) {
                    S9.f_2(sharedPreferences, 8)
                } else {
                    null
                }
                val encryptionProvider = hb.z_2.e()
                surveyStorage =
                    if (preferencesWrapper != null && configurationProvider != null) {
                        O7.b_2(
                            configurationProvider,
                            encryptionProvider,
                            preferencesWrapper,
                        )
                    } else {
                        null
                    }
                return surveyStorage
            }
            return surveyStorage
        }
    }

    @JvmStatic
    fun getSurveyService(): P7.c_2? {
        // Built only when repository, tracker and storage all exist. Otherwise null is cached and
        // the build is retried on the next call.
        if (dereference(surveyServiceReference) == null) {
            synchronized(ServiceProvider::class.java) {
                if (dereference(surveyServiceReference) == null) {
                    val repository = getSessionRepository()
                    val sessionTracker = getSessionTracker()
                    val storage = getSurveyStorage()
                    surveyServiceReference =
                        if (repository != null && sessionTracker != null && storage != null) {
                            WeakReference(P7.c_2(repository, sessionTracker, storage, getConfigHelper()))
                        } else {
                            null
                        }
                }
            }
        }
        return dereference(surveyServiceReference) as P7.c_2?
    }

    @JvmStatic
    fun getAnnouncementPresenter(): qc.a? {
        // The presenter gets two distinct GenericCallbacks instances and its own executor from
        // getWebViewExecutor.
        if (announcementPresenter == null) {
            synchronized(ServiceProvider::class.java) {
                if (announcementPresenter == null) {
                    val storage = getSurveyStorage()
                    val configurationProvider = getApmConfigurationProvider()
                    announcementPresenter = if (storage != null && configurationProvider != null) {
                        val activity = GenericCallbacks(7)
                        val task = GenericCallbacks(7)
                        qc.a(storage, configurationProvider, activity, task, getWebViewExecutor())
                    } else {
                        null
                    }
                }
            }
        }
        return announcementPresenter
    }

    @JvmStatic
    fun getRequestQueue(): R6.b_2 {
        if (requestQueue == null) {
            synchronized(ServiceProvider::class.java) {
                if (requestQueue == null) {
                    requestQueue = R6.b_2(0)
                }
            }
        }
        return requestQueue!!
    }

    @JvmStatic
    @Synchronized
    fun getContextComponent(context: Context?, enabled: Boolean): b7.a? {
        // Only the first call's context and flag are used. Later arguments are ignored once the
        // component exists.
        if (contextComponent == null) {
            contextComponent = b7.a(context, enabled)
        }
        return contextComponent
    }
}
