package com.selritec.viewModels

import kotlinx.coroutines.CoroutineScope

/** Checks the given e-mail address while the loading state is shown. */
class EmailRequestContinuation(
    private val viewModel: LoginViewModel,
    private val email: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The flag stays true for the whole check and is cleared only once checkEmail returns
        // normally.
        viewModel.isLoadingFlow.value = true
        viewModel.checkEmail(email)
        viewModel.isLoadingFlow.value = false
    }
}
