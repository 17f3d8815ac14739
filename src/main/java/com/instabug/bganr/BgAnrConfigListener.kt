/*
 * Copies the background ANR switch from a features response into the availability checker. Only
 * crashes.bg_anr is read, and the other callbacks do nothing.
 */
package com.instabug.bganr

import com.bumptech.glide.d_2
import configs.FeaturesHandler
import app.diagnostics.NonFatals as ErrorReporter
import messages.ErrorMessages
import org.json.JSONObject

class BgAnrConfigListener(private val provider: AnrConfigurationsProvider) : FeaturesHandler {

    override fun onFeaturesReceived(featuresAsString: String?) {
        runCatching {
            featuresAsString?.let {
                // For example, {"crashes":{"bg_anr":true}} sets isAvailable to true. A missing key
                // or a null string leaves the flag unchanged, and a value that is neither a
                // boolean nor "true"/"false" is read as false.
                JSONObject(it)
                    .optJSONObject("crashes")
                    ?.takeIf { crashSettings ->
                        crashSettings.has("bg_anr")
                    }
                    ?.optBoolean("bg_anr")
                    ?.let { bgAnrEnabled ->
                        (provider as BgAnrAvailabilityChecker).isAvailable = bgAnrEnabled
                    }
            }
        }.onFailure { throwable ->
            val message = ErrorMessages.withMessage(
                "Something went wrong while parsing BG ANRs configurations from features response",
                throwable
            )
            // Malformed JSON, and a provider that is not a BgAnrAvailabilityChecker, both end up
            // here, where they are reported and logged.
            ErrorReporter.report(0, message, throwable)
            d_2.h("IBG-CR", message, throwable)
        }
    }

    override fun onModesChanged(modesMap: MutableMap<*, *>) {
    }

    override fun onFeaturesCleared() {
    }
}
