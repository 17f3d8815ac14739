/*
 * Supplies the validator's lazy disposables value, built from its settings holder.
 */
package com.instabug.library.coreSDKChecks

class DisposableProvider(private val checks: SdkStateValidator): () -> SdkChecksConfigG {

    override fun invoke(): SdkChecksConfigG {
        return SdkChecksConfigG(checks.settings)
    }
}
