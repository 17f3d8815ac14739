/*
 * Immutable record of one stored session. It holds the serial, id, user and app data, stitching
 * and sync states, start time, optional production usage, duration in microseconds, sr flags and
 * an optional ratingDialogDetection value.
 */
package session

import com.instabug.library.model.v3Session.l_2
import com.instabug.library.model.v3Session.m_2

internal data class Session2(
    val serial: Long,
    val id: String,
    val randomID: UInt,
    val userData: v3UserAttributes,
    val appData: SessionAppData,
    val stitchingState: l_2,
    val isV2SessionSent: Boolean,
    val startTime: SessionStartInfo,
    val productionUsage: SessionProductionUsage?,
    val durationInMicro: Long,
    val syncStatus: m_2,
    val srEnabled: Boolean,
    val isSrEvaluated: Boolean,
    val ratingDialogDetection: String?,
) {
    /**
     * The output is labelled IBGSession and lists every property, so nested objects print through
     * their own toString.
     */
    override fun toString(): String =
        "IBGSession(serial=$serial, id=$id, randomID=$randomID, userData=$userData, appData=$appData, " +
            "stitchingState=$stitchingState, isV2SessionSent=$isV2SessionSent, startTime=$startTime, " +
            "productionUsage=$productionUsage, durationInMicro=$durationInMicro, syncStatus=$syncStatus, " +
            "srEnabled=$srEnabled, isSrEvaluated=$isSrEvaluated, ratingDialogDetection=$ratingDialogDetection)"
}
