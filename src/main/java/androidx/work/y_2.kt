package androidx.work

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Log

/** Facts about the device and the app that the kit's reports carry, and its log lines. */
object y_2 {
    /** The free space of the device's data storage, in MB. */
    @JvmStatic
    fun s(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        return stat.availableBytes / (1024L * 1024L)
    }

    /** The app's version, as "name (code)". */
    @JvmStatic
    fun m(context: Context): String = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        "${info.versionName} (${info.longVersionCode})"
    } catch (e: Exception) {
        "Unknown"
    }

    /** The OS, as "OS Level N". */
    @JvmStatic
    fun w(): String = "OS Level " + Build.VERSION.SDK_INT

    /** The screen size in pixels, as "WxH"; "Unknown" without a context. */
    @JvmStatic
    fun v(context: Context?): String {
        val metrics = context?.resources?.displayMetrics ?: return "Unknown"
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    /** The screen density in dpi; "Unknown" without a context. */
    @JvmStatic
    fun z(context: Context?): String = context?.resources?.displayMetrics?.densityDpi?.toString() ?: "Unknown"

    /** A session's experiments as the row of session_experiment_table that keeps them. */
    @JvmStatic
    internal fun a(experiments: session.SessionExperiments): android.content.ContentValues {
        val values = android.content.ContentValues()
        values.put("session_serial", experiments.sessionSerial)
        values.put("experiment_array", org.json.JSONArray(experiments.experiments).toString())
        values.put("dropped_count", experiments.droppedCount)
        return values
    }

    /** The experiments of the rows of session_experiment_table, by session serial; closes the rows. */
    @JvmStatic
    internal fun b(rows: app.database.QueryRows): Map<Long, session.SessionExperiments> {
        val experiments = HashMap<Long, session.SessionExperiments>()
        rows.cursor.use { cursor ->
            while (cursor.moveToNext()) {
                val serial = cursor.getLong(cursor.getColumnIndexOrThrow("session_serial"))
                val array = org.json.JSONArray(cursor.getString(cursor.getColumnIndexOrThrow("experiment_array")))
                val list = (0 until array.length()).map { array.getString(it) }
                experiments[serial] = session.SessionExperiments(serial, list, cursor.getInt(cursor.getColumnIndexOrThrow("dropped_count")))
            }
        }
        return experiments
    }

    /** A session's experiments as the request sends them ({"e": [...], "dc": dropped count}); null when there are none. */
    @JvmStatic
    internal fun c(experiments: session.SessionExperiments): String? {
        if (experiments.experiments.isEmpty() && experiments.droppedCount == 0) return null
        return org.json.JSONObject().put("e", org.json.JSONArray(experiments.experiments)).put("dc", experiments.droppedCount).toString()
    }

    /** The kind of device, as the server groups sessions: "tablet" from 600dp on the shorter side, else "phone". */
    @JvmStatic
    fun x(context: Context?): String =
        if ((context?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600) "tablet" else "phone"

    @JvmStatic
    fun G(message: String) {
        Log.d("FIAM.Headless", message)
    }

    @JvmStatic
    fun H(message: String) {
        Log.i("FIAM.Headless", message)
    }

    @JvmStatic
    fun I(message: String) {
        Log.w("FIAM.Headless", message)
    }
}
