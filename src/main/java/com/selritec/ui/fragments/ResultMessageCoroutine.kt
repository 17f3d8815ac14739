/*
 * Suspending block for a coroutine launcher. It waits for the view model to send a sign-in link,
 * then shows the sent message on Success or the error message on Failure; any other result shows
 * nothing.
 */
package com.selritec.ui.fragments

import com.selritec.R
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import kotlinx.coroutines.CoroutineScope

class ResultMessageCoroutine(private val fragment: EmailSignInFragment)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val resultMessage = fragment.viewModel.sendSignInLink()
        when (resultMessage) {
            is Success<*> -> {
                fragment.showMessage(R.string.email_sign_in_verification_sent)
            }
            is Failure<*> -> {
                fragment.showMessage(R.string.email_sign_in_verification_error)
            }
        }
    }
}
