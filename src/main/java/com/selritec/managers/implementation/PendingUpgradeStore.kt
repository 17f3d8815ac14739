/*
 * Reads pending purchase upgrades, kept as a string set of JSON records under PendingUpgrade. The
 * no-argument constructor uses the Facebook SDK's application context and a fixed preference file,
 * while the other uses the app's purchases file. Records that fail to parse are dropped.
 */
package com.selritec.managers.implementation

import android.content.SharedPreferences
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.PreferenceFile
import com.facebook.FacebookSdk
import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.controls.u2_2
import com.squareup.moshi.adapter
import app.deeplink.JsonHolder
import util.StringUtils
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class PendingUpgradeStore {

    val prefs: SharedPreferences

    constructor() {
        prefs = (FacebookSdk.getApplicationContext()
            .getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", 0))
    }

    constructor(appContext: AppContext) {
        prefs = appContext.getPrefs(PreferenceFile.PURCHASES)
    }

    fun loadPendingUpgrades(): ArrayList<PurchaseRecord>? {
        // Null when the key has never been written.
        val json = prefs.getStringSet("PendingUpgrade", null) ?: return null
        val pendingUpgrades = json.mapNotNull { string ->
            if (string != null) {
                try {
                    JsonHolder.moshi.adapter<PurchaseRecord>(typeOf<PurchaseRecord>()).fromJson(string)
                }
                catch (e: Exception) {
                    t2_2.f("JSON parse error type:${PurchaseRecord::class} ${StringUtils.truncate(1000, string)}", e)
                    null
                }
            } else {
                null
            }
        }

        if (pendingUpgrades.any { !it.isValid() }) {
            val message = "Invalid records in PurchaseStore $pendingUpgrades"
            u2_2.c(message, Exception(message))
            // Any invalid record makes the whole result unusable: clear removes every key in this
            // preference file, not just PendingUpgrade, and null is returned.
            prefs.edit().clear().apply()
            return null
        }
        return ArrayList(pendingUpgrades)
    }
}
