/*
 * Reads stored feature flags as a Callable that can be handed to an executor. When the capture
 * mode is nonzero, it queries features_flags with a row limit scaled by ratio. It turns each row
 * into a FeatureFlag key/value pair and returns the list. When the mode is 0 it logs and returns
 * null, so callers can tell a disabled mode from an empty table.
 */
package app.featureflags

import android.util.Log
import app.config.CaptureSettings
import logging.Logger as LogHelper
import app.util3.AppUtils
import logging.SdkLogger
import model.FeatureFlag
import app.cursor.SqlDatabase
import java.util.concurrent.Callable

class FeatureFlagsReader(
    private val dependencies: FeatureFlagsDependencies,
    private val ratio: Float
) : Callable<List<FeatureFlag>?> {

    override fun call(): List<FeatureFlag>? {
        // A null config or one that is not CaptureSettings throws here, outside the try.
        if ((dependencies.config as CaptureSettings).mode != 0) {

            var result: MutableList<FeatureFlag> = mutableListOf()
            val captureSettings = SqlDatabase.featureFlagsSettings
            // Example: storeLimit 200 with ratio 0.5 gives 100, which is passed as the query's
            // limit string.
            val storeLimit = AppUtils.roundToInt(captureSettings.storeLimit * ratio)

            // Errors are logged and the rows gathered so far are returned, so a mid-read failure
            // yields a partial list; a null cache also yields an empty list.
            try {
                dependencies.database!!.getCache()
                    ?.query(
                        "features_flags",
                        null,
                        null,
                        null,
                        null,
                        storeLimit.toString()
                    )?.use { cursor ->
                        val dbCursor = cursor.getCursor()
                        // An empty result makes moveToFirst false, so the loop is skipped.
                        if (dbCursor.moveToFirst()) {
                            do {
                                val key = cursor.getString(
                                    dbCursor.getColumnIndexOrThrow(
                                        "features_flags_key"
                                    )
                                )
                                val value = cursor.getString(
                                    dbCursor.getColumnIndexOrThrow(
                                        "features_flags_value"
                                    )
                                )
                                result.add(FeatureFlag(key, value))

                            } while (dbCursor.moveToNext())
                        }
                    }
            } catch (e: Exception) {
                LogHelper.e(
                    "Error while getting Features flags from DB:  ${e.message}",
                    "IBG-Core",
                    e
                )
            }
            return result
        }
        SdkLogger.log(Log.DEBUG, "Feature flags mode is disabled from BE")

        return null
    }
}
