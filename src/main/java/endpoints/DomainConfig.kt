/*
 * Reads the raw instabug_config JSON resource once, when these properties are first initialized,
 * and exposes its two domain entries.
 */
package endpoints

import app.core.dispatch.CallbackAdapter
import com.selritec.R
import java.io.InputStreamReader
import java.nio.charset.Charset
import org.json.JSONObject

// Contents of the raw instabug_config resource, or null when missing or not valid JSON
private val instabugConfig: JSONObject? = try {
    // A null context at that moment, a missing resource or invalid JSON leaves the config null for
    // the life of the process.
    CallbackAdapter.getContext()?.resources?.openRawResource(R.raw.instabug_config)?.let { stream ->
        val content = InputStreamReader(stream, Charset.forName("UTF-8")).readLines().joinToString("")
        runCatching { JSONObject(content) }.getOrNull()
    }
} catch (ex: Throwable) {
    null
}

@JvmField
val instabug_domain: String? = instabugConfig
        ?.takeIf { it.has("instabug-domain") }
        ?.getString("instabug-domain")
        ?.takeUnless { it.isBlank() }

@JvmField
val apm_domain: String? = instabugConfig
        ?.takeIf { it.has("apm-domain") }
        ?.getString("apm-domain")
        ?.takeUnless { it.isBlank() }
