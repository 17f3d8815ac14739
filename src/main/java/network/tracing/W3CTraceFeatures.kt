/*
 * Exposes three W3C trace feature settings, each backed by a MigrationStepV15Core preference under
 * a fixed key with its own default.
 */
package network.tracing

import app.data.MigrationStepV15Core
import percentage.DefaultPercentageFeature

internal class W3CTraceFeatures(migrationStep: MigrationStepV15Core) : W3CTraceFeatureProvider {

    override val w3CNetworkExternalTraceIdPercentageFeature by MigrationStepV15Core.preferenceOf(
        DefaultPercentageFeature(),
        "W3C_EXTERNAL_TRACE_ID_AVAILABLE"
    )

    /**
     * Both attaching flags default to false until a stored preference changes them.
     */
    override val isAttachingGeneratedW3CExternalTraceIdFeatureAvailable by MigrationStepV15Core.preferenceOf(
        false,
        "GENERATED_W3C_ATTACHING_AVAILABLE"
    )

    override val isAttachingCapturedW3CExternalTraceIdFeatureAvailable by MigrationStepV15Core.preferenceOf(
        false,
        "CAPTURED_W3C_ATTACHING_AVAILABLE"
    )
}
