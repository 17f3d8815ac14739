/*
 * Supplies the validator's lazy throwablePublisher value, built from its settings holder.
 */
package com.instabug.library.coreSDKChecks

class ThrowablePublisherProvider(private val checks: SdkStateValidator): () -> SdkChecksConfigF {

    override fun invoke(): SdkChecksConfigF {
        return SdkChecksConfigF(checks.settings)
    }

}
