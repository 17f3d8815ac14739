/*
 * Holds one mention record; every field is nullable, with nested MentioningWork and
 * MentionWorkOwner objects and a list of cited MentioningWork entries.
 */
package com.selritec.network.api

data class Mention(
    val id: Long?,
    val highly_cited: Boolean?,
    val mentioning_work_id: Int?,
    val highlight: String?,
    val mentioning_work_json: MentioningWork?,
    val mention_work_owner: MentionWorkOwner?,
    val is_public: Boolean?,
    val is_hidden: Boolean?,
    val cited_works: List<MentioningWork>?,
    val well_known_author: Boolean?,
    val is_offsite: Boolean?,
)
