package bundles

import android.os.Bundle

/** Log text for a bundle: its entries as "{key=value, ...}". */
object BundleDescriber {
    fun describe(bundle: Bundle): String =
            bundle.keySet().joinToString(", ", "{", "}") { key -> "$key=${bundle.get(key)}" }
}
