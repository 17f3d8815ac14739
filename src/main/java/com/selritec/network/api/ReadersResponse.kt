/*
 * Holds one page of reader cards: ReadersResponse wraps UserCards, whose models pair each Reader
 * with its read events and recent activity. The two accessors reach through user_cards so callers
 * need not null-check it themselves. Almost every property is nullable, so any value may be unset.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import java.util.Date

/**
 * Response holding one page of reader cards.
 */
data class ReadersResponse(
    val success: Boolean?,
    val user_cards: UserCards?
) {

    /**
     * Returns null both when user_cards is absent and when it has no models list, so callers
     * cannot tell those two cases apart.
     */
    fun getModels(): List<Model>? = user_cards?.models
    /**
     * Takes the cursor from user_cards, or null when user_cards is missing; the exhausted flag is
     * not consulted here.
     */
    fun getNextCursor(): Date? = user_cards?.cursor

    data class UserCards(
        val cursor: Date?,
        val exhausted: Boolean?,
        val models: List<Model>?
    )

    /**
     * reader is the only non-nullable property in these types, so a Model always carries a Reader
     * object.
     */
    data class Model(
        val reader: Reader,
        val read_events: List<ReadEvent>?,
        val recent_activity: List<ReaderActivity>?
    )

    data class Reader(
        val id: Int?,
        val first_name: String?,
        val middle_initials: String?,
        val last_name: String?,

        val page_name: String?,
        val domain_name: String?,
        val created_at: Date?,
        val display_name: String?,

        val url: String?,
        val photo: String?,
        val has_photo: Boolean?,

        val department: ShortDepartment?,
        val position: String?,
        val position_id: Int?,

        val interests: List<Interest>?,

        val user_occupation: Occupation?,
        val user_location: Location?,

        val anonymous: Boolean?,
        val percentile: String?,

        val all_time_view_counts: ViewCounts?,

        val followers_count: Int?,
        val highly_engaged: Boolean?,
        val in_field: Boolean?,
        val in_network: Boolean?
    )

    data class Location(
        val city: String?,
        val country: String?,
        val country_code: String?,
        val map_url: String?,
        val latitude: Float?,
        val longitude: Float?
    )

    /**
     * Unlike the other nested types, Interest implements JsonHolder.
     */
    data class Interest(
        val id: Int?,
        val name: String?,
        val url: String?
    ) : JsonHolder

    data class ViewCounts(
        val documents_count: Int?,
        val non_documents_count: Int?
    )

    data class ReadEvent(
        val id: String?,
        val occurred_at: Date?,
        val type: String?,
        val pages_viewed: Int?,
        val referer: Referer?,
        val work: ReaderWork?
    )

    /**
     * id is a var, so it can be reassigned after construction, while the other ReaderWork fields
     * stay fixed.
     */
    data class ReaderWork(
        var id: Long?,
        val internal_url: String?,
        val title: String?
    )

    data class ReaderActivity(
        val url: String?,
        val work_id: Long?,
        val work_title: String?,
        val work_authors: List<ReaderAuthor>?
    )

    data class ReaderAuthor(
        val display_name: String?,
        val url: String?
    )
}
