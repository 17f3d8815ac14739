/*
 * Supplies the validator's lazy publisher value, built from its settings holder.
 */
package com.instabug.library.coreSDKChecks

 class EventPublisherProvider(private val checks: SdkStateValidator): () -> SdkChecksConfigE {

     override fun invoke(): SdkChecksConfigE {
         return SdkChecksConfigE(checks.settings)
     }
 }
