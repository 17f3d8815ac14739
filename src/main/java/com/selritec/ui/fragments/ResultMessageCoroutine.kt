package com.selritec.ui.fragments

import com.selritec.R
import com.selritec.dataSources.RequestFailure
import com.selritec.dataSources.RequestSuccess
import kotlinx.coroutines.CoroutineScope

/**
 * Requests a verification email and reports the outcome as a message.
 */
class ResultMessageCoroutine(private val fragment: EmailSignInFragment)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val resultMessage = fragment.viewModel.value.sendVerification()
        // Any result other than success or failure shows no message.
        when (resultMessage) {
            is RequestSuccess -> {
                fragment.showMessage(R.string.email_sign_in_verification_sent)
            }
            is RequestFailure -> {
                fragment.showMessage(R.string.email_sign_in_verification_error)
            }
        }
    }
}
