package com.instabug.library.settings

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.instabug.library.Instabug
import java.util.Locale
import com.instabug.library.Feature
import core.FeatureRegistry
import schema.MigrationStep
import threading.ThrowingRunnable

/**
 * The kit's settings manager ([o] is the shared one); as an upgrade step (kind 15) it closes the
 * settings part of the database upgrade, which keeps its tables; as the API task of
 * Instabug.show (kind 5) it opens the kit's prompt on the main thread.
 */
class a(@JvmField val kind: Int) : MigrationStep, ThrowingRunnable {
    override fun migrate(database: SQLiteDatabase) {
        // The settings live in preferences, not in the database: no table changes here.
    }

    override fun run() {
        if (kind == 5) android.os.Handler(android.os.Looper.getMainLooper()).post { Instabug.openPrompt() }
    }

    /** The main thread's handler, on which the kit posts work that must run before other pending messages. */
    fun y(): Any = android.os.Handler(android.os.Looper.getMainLooper())

    /** A new recorder for the native screen loading: it keeps each screen's loading stages and writes them to the APM database. */
    fun a(): Any? = app.uiloading.UiLoadingRecorder(app.data.MigrationStepV18Core(), app.core.dispatch.TaskDispatcher(null, 0), app.instabug.core.MultiRoleHolder(arrayOf("activity_pre_create", "activity_create")))

    companion object {
        private val shared = a(0)

        @JvmStatic
        fun o(): a = shared

        /** The same shared settings, as the feature-request form reads them. */
        @JvmStatic
        fun d(): a = shared

        /** The state of a feature flag; [enabledByDefault] decides while the flag was never set. */
        @JvmStatic
        fun i(feature: String, enabledByDefault: Boolean): Feature.State =
            FeatureRegistry.getInstance().getState(feature, enabledByDefault)

        /** The locale the kit shows its texts in: the one the app set, else the context's. */
        @JvmStatic
        fun n(context: Context): Locale = Instabug.locale

        /** The app's platform (2: a native Android app; others: cross-platform hosts). */
        @JvmStatic
        fun h(context: Context?): Int = f_2.a().x

        /** Whether the kit's settings screen may be opened. */
        @JvmStatic
        fun z(): Boolean = i("SETTINGS", true) == Feature.State.ENABLED

        /** How many sessions this run of the app started. */
        @JvmStatic
        fun t(): Int = Instabug.sessions?.serial ?: 0

        /** The push token the app handed to the kit, or null. */
        @JvmStatic
        fun s(): String? = g_2.s()?.c?.getString("push_token", null)
    }
}
