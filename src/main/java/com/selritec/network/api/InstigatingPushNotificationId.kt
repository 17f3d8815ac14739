/*
 * Maps push-notification origins to numeric codes and lowercase-name codes. Lookups work from
 * either form and return null for unknown or null input.
 */
package com.selritec.network.api

import java.util.Locale

enum class InstigatingPushNotificationId(
        val code: Int
) {
    FOLLOWEE_ADDED_WORK(1),

    // Local device only (in-app), non-push notifications
    RELATED_WORKS_LOCAL(10000)
    ;

    /**
     * Lowercased with the root locale, for example FOLLOWEE_ADDED_WORK gives followee_added_work.
     */
    val codeStr = this.name.lowercase(Locale.ROOT)

    companion object {
        private val intMap: Map<Int, InstigatingPushNotificationId> = values().associateBy { it.code }
        private val stringMap: Map<String, InstigatingPushNotificationId> = values().associateBy { it.codeStr }

        fun fromInt(value: Int?): InstigatingPushNotificationId? {
            return intMap[value]
        }

        fun fromString(value: String?): InstigatingPushNotificationId? {
            return stringMap[value]
        }
    }
}
