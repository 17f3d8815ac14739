/*
 * Enumerates five playback event kinds, each paired with a lowercase string code.
 */
package com.selritec.network.api

import java.util.Locale

enum class VideoPlayEventType {
    PLAY, PAUSE, TIME_SKIP, TIME_UPDATE, PAGE_CLOSED;

    /**
     * Locale.ROOT keeps the code the same under any device locale, so TIME_SKIP always becomes
     * "time_skip".
     */
    val codeStr: String = name.lowercase(Locale.ROOT)

    companion object
}
