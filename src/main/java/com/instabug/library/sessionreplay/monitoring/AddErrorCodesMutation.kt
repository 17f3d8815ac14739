/*
 * Turns a NorlaVoConfigSnapshot into error codes on an SRAnalytics. The class is used as a plain
 * function whose invoke runs the extension below, and each snapshot flag that is false adds one
 * fixed code string.
 */
package com.instabug.library.sessionreplay.monitoring

internal class AddErrorCodesMutation(
    private val snapshot: NorlaVoConfigSnapshot
) : (SRAnalytics) -> Unit {

    override fun invoke(analytics: SRAnalytics) {
        analytics.addErrorCodes()
    }

    fun SRAnalytics.addErrorCodes() {
        val errors = buildSet<String> {
            if (!snapshot.norlaVoEnabled) add("501")
            if (!snapshot.networkLogsEnabled) add("511")
            if (!snapshot.userStepsEnabled) add("512")
            if (!snapshot.screenshotsEnabled) add("521")
            if (!snapshot.ibgLogsEnabled) add("522")
            if (!snapshot.screenshotCaptureEnabled) add("531")
            if (!snapshot.sessionStorageEnabled) add("532")
            if (!snapshot.screenshotsStorageEnabled) add("541")
            if (!snapshot.samplingEnabled) add("542")
            if (!snapshot.aggregateStorageEnabled) add("543")
        }
        // errors is a set, so a code already recorded stays single. For example, with only
        // samplingEnabled false, just "542" is added.
        this.errors.addAll(errors)
    }
}
