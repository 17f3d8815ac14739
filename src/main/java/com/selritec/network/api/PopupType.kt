/*
 * Popup kinds identified by lowercase names; fromString returns null for a null or unrecognised
 * name.
 */
package com.selritec.network.api

import java.util.Locale

enum class PopupType(
) {
    NOTIFICATIONS,
    RATEAPP,
    REFLOWNUX,
    BULKDOWNLOADUPSELL;

    /**
     * For example, RATEAPP gives rateapp.
     */
    val codeStr = this.name.lowercase(Locale.ROOT)

    companion object {
        private val stringMap: Map<String, PopupType> = values().associateBy { it.codeStr }

        fun fromString(value: String?): PopupType? {
            return stringMap[value]
        }
    }
}
