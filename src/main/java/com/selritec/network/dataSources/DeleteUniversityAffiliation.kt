/*
 * Deletes one affiliation through the data source's executor and reduces the outcome to a Boolean:
 * false when the executor returns a Failure, true otherwise.
 */
package com.selritec.network.dataSources

import androidx.fragment.app.u_2
import com.selritec.dataSources.Failure

internal class DeleteUniversityAffiliation(
    private val networkDataSource: NetworkDataSource,
    private val affiliationId: Long
) {
    suspend operator fun invoke(): Boolean {
        val result = networkDataSource.executor.execute { api ->
            api.deleteAffiliation(affiliationId)
        }
        // The Failure's text is built into the message passed to u_2.w before returning false.
        return if (result is Failure) {
            val message = "Failed to delete university affiliation: $result"
            u_2.w(message, message)
            false
        } else {
            true
        }
    }
}
