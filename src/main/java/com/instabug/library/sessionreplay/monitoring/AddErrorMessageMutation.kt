/*
 * Adds one exception's code to an SRAnalytics errors set; a code already present stays single.
 */
package com.instabug.library.sessionreplay.monitoring

internal class AddErrorMessageMutation(
    private val error: NorlaVoException
) : (SRAnalytics) -> Unit {

    override fun invoke(analytics: SRAnalytics) {
        analytics.addErrorMessage()
    }

    fun SRAnalytics.addErrorMessage() {
        errors.add(error.code)
    }
}
