/*
 * Takes the first result of a visibility change, logs a Failure or reloads mentions on Success,
 * then drops the id from inFlightIds.
 */
package com.selritec.viewModels

import androidx.fragment.app.u_2
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

internal suspend fun MentionsViewModel.mentionVisibilityCollector(it: Flow<DataResult<*>>, mentionId: Long) {
    // first() throws on an empty flow, and the id then stays in inFlightIds.
    val result = it.first()

    if (result is Failure) {
        val message = "Error while setting mention visibility: $result"
        u_2.w(message, message)
    } else if (result is Success) {
        // The mention moved between the tabs: their lists and counts are fetched again.
        reloadMentions()
    }

    inFlightIds.remove(mentionId)
}
