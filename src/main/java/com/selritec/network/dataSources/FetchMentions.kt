/*
 * Fetches one page of userId's mentions for the given visibility.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.MentionsResponse

class FetchMentions(
    private val visibility: String,
    private val userId: Int,
    private val cursorId: Long?
) {
    /**
     * The second argument is always false, and a null cursorId is passed as it is.
     */
    suspend operator fun invoke(api: AcademiaApi): MentionsResponse =
        api.getMentions(
            visibility,
            false,
            userId,
            cursorId
        )
}
