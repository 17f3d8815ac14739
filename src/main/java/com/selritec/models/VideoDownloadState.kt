/*
 * Gives each video download state a numeric code and maps a code back to its state.
 */
package com.selritec.models

enum class VideoDownloadState(val code: Int) {
    STATE_QUEUED(0),
    STATE_STOPPED(1),
    STATE_DOWNLOADING(2),
    STATE_COMPLETED(3),
    STATE_FAILED(4),
    STATE_REMOVING(5),
    STATE_RESTARTING(7);

    companion object {
        /**
         * Codes with no entry, such as 6, look up as null.
         */
        @JvmField
        val map = values().associateBy(VideoDownloadState::code)
    }
}
