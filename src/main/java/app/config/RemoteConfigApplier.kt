/*
 * Applies a remote configuration JSON object to one of two targets, chosen by which constructor
 * built the applier. Given a listener list, handle copies the manual_screenshot flag onto the
 * shared compose configuration provider and reports any failure instead of throwing it. Given a
 * tracing provider, handle updates the W3C trace settings when network_config is present and
 * clears them when it is absent.
 */
package app.config

import apm.compose.ComposeListener
import apm.compose.ComposeServiceLocator
import com.bumptech.glide.d_2
import diagnostics.NonFatalReporter
import errors.ErrorMessageFormatter
import network.tracing.TracingConfigurationProvider
import network.tracing.W3CTraceFeatures
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random

class RemoteConfigApplier : ConfigurationHandler {
    /**
     * Chooses the branch that handle takes and never changes after construction: 0 from the
     * listener constructor, 1 from the provider constructor.
     */
    val sourceId: Int
    val source: Any

    constructor(listeners: List<*>) {
        sourceId = 0
        source = listeners
    }

    constructor(features: TracingConfigurationProvider) {
        sourceId = 1
        source = features
    }

    override fun handle(obj: JSONObject) {
        when (sourceId) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val listeners = source as List<ComposeListener>

            // The setting is applied once per registered listener
            for (l in listeners) {
                // Each attempt is wrapped, so an error while reading the provider or setting the
                // flag goes to the formatter, the reporter and d_2.h instead of leaving handle; a
                // missing key sets false.
                runCatching {
                    val configurationProvider = ComposeServiceLocator.configurationProvider.value
                    configurationProvider.manualScreenshotEnabled = obj.optBoolean(
                        "manual_screenshot",
                        false
                    )
                }.onFailure {
                    val error = ErrorMessageFormatter.format(null, it)
                    NonFatalReporter.report(0, error, it)
                    d_2.h("IBG-Core", error, it)
                }
            }
        }

        else -> {
            val networkConfig = obj.optJSONObject("network_config")
            val source = this.source as TracingConfigurationProvider

            if (networkConfig != null) {
                // W3C features
                val w3cEnabled = networkConfig.optDouble("w3c_external_trace_id_enabled", 0.0)
                val features = source as W3CTraceFeatures

                // If no external trace id feature exists, the block is skipped and the property is
                // written back as null.
                val w3cFeature = features.externalTraceIdFeature?.also { feature ->
                    if (feature.sampleValue == 0.0 || feature.enabledRatio == 0.0) {
                        feature.sampleValue = BigDecimal.valueOf(Random().nextDouble())
                            .setScale(2, RoundingMode.HALF_UP)
                            .toDouble()
                    }

                    feature.enabledRatio = w3cEnabled
                }
                features.externalTraceIdFeature = w3cFeature

                // Tracing headers
                val generatedHeadersConfig =
                    networkConfig.optBoolean("w3c_generated_header", false)
                features.generatedHeaderEnabled = generatedHeadersConfig

                val catchedHeadersConfig = networkConfig.optBoolean("w3c_caught_header", false)
                features.caughtHeaderEnabled = catchedHeadersConfig
            } else {
                // Without a network_config block, all three stored W3C preferences are cleared
                // rather than set to default values.
                val features = source as W3CTraceFeatures
                features.externalTraceIdPreference.clear()
                features.generatedHeaderPreference.clear()
                features.caughtHeaderPreference.clear()
            }
        }
        }
    }
}
