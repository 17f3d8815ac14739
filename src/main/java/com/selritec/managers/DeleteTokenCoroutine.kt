/*
 * Sends a DeleteFirebaseToken request for one token through the owner's executor, and logs an
 * error with the failure's cause when the result is a Failure.
 */
package com.selritec.managers

import com.selritec.dataSources.Failure
import com.selritec.network.dataSources.DeleteFirebaseToken
import com.soldebex.pdf.controls.t2_2

/**
 * Handles deleting a token when requested
 */
class DeleteTokenCoroutine(
    private val owner: PushTokenManager,
    private val token:String
) {
    /**
     * Suspends until the executor returns; any result that is not a Failure is ignored.
     */
    suspend fun run() {
        val subscribeResult = owner.networkDataSource.executor.execute(DeleteFirebaseToken(token))
        if(subscribeResult is Failure<*>) {
            t2_2.o(4, "Error deleting token", subscribeResult.error.cause)
        }
    }
}
