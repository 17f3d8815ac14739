package com.selritec.viewModels

import com.selritec.network.api.Mention
import com.selritec.network.api.MentionMeta
import app.academia.models.UserProfileModel

/**
 * meta defaults to an empty MentionMeta, not null.
 */
data class MentionData(
    val userProfile: UserProfileModel? = null,
    val mentions: List<Mention> = emptyList(),
    val meta: MentionMeta? = MentionMeta(),
    val initial: Boolean = false,
    /** True while the next page of this tab is being fetched. */
    val loading: Boolean = false
) {
    /** A page cursor means older mentions are left to load. */
    val hasMoreData: Boolean get() = meta?.cursor_id != null
}
