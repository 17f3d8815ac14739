package intents

import android.content.Intent
import bundles.BundleDescriber

/** Log text for an intent: its action, data, flags and extras. */
object IntentDescriber {
    fun describe(intent: Intent): String {
        val extras = intent.extras?.let { BundleDescriber.describe(it) }
        return "Intent(action=${intent.action} data=${intent.data} flags=0x${Integer.toHexString(intent.flags)} extras=$extras)"
    }
}
