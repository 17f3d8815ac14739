/*
 * Describes one newsfeed item as an actor, a verb, an entity and a prepositional entity, with a
 * grouping id and creation time; each JsonHolder method hands this object to s2_2.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject
import java.util.Date

/**
 * Only id is required; every other field may be null, so readers must check each one before use.
 */
data class NewsfeedEntry(val id: Long,
                         val news_grouping_id: Long?,
                         val verb: String?,
                         val created_at: Date?,
                         val actor: NewsfeedActor?,
                         val entity: NewsfeedEntity?,
                         val prepositional_entity: PrepositionalEntity?) : JsonHolder {
    override fun toJson(): String {
        return s2_2.k(this)
    }

    /**
     * Unlike toJson and toPrettyJson, this returns a nullable object that callers must handle.
     */
    override fun toJsonObject(): JSONObject? {
        return s2_2.l(this)
    }

    override fun toPrettyJson(): String {
        return s2_2.m(this)
    }
}
