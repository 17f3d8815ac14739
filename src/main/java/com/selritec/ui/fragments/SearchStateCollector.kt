package com.selritec.ui.fragments

// Never returns normally; collects until the coroutine is cancelled.
suspend fun collectLoginPage(fragment: EmailCheckFragment) {
    // One LoginPageObserver receives every emission, in order.
    fragment.viewModel.loginPageFlow.collect(LoginPageObserver(fragment))
}
