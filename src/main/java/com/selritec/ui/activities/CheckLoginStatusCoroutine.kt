/*
 * Sends a sign-in link through the splash view model and shows a retry-later snackbar on Failure.
 */
package com.selritec.ui.activities

import com.selritec.R
import com.selritec.dataSources.Failure

suspend fun SplashActivity.checkLoginStatus() {
    val recoverAccountVM = splashLoginViewModel
    val result = recoverAccountVM.sendSignInLink()
    if (result is Failure<*>) {
        showSnackbarResource(R.string.retry_later)
    }
}
