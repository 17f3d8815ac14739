/*
 * Collects splash-screen flows for SplashActivity. In mode 0 it turns failed session events into
 * user messages through showSnackbarResource, showSnackbar or showInstabug; in any other mode it
 * shows or hides the secondary progress group. The launchers choose the mode, and emit casts each
 * value to the type that mode expects. Error handling reads the current login page from the view
 * model and suppresses exactly one combination of page, method and failure.
 */
package com.selritec.ui.activities

import android.view.View
import com.selritec.R
import com.selritec.lib.DebugLogger
import com.selritec.managers.AccountLocked
import com.selritec.managers.AccountSuspended
import com.selritec.managers.EmailNotFound
import com.selritec.managers.InternalError
import com.selritec.managers.InvalidRegistration
import com.selritec.managers.InvalidToken
import com.selritec.managers.NetworkError
import com.selritec.managers.ProviderError
import com.selritec.managers.RegistrationRejectionReason
import com.selritec.managers.ResultFailure
import com.selritec.managers.ServerError
import com.selritec.managers.SessionEvent
import com.selritec.managers.SessionLoginMethodHolder
import com.selritec.network.api.SessionLoginMethod
import com.soldebex.pdf.controls.q2_2
import com.soldebex.pdf.controls.u2_2
import kotlinx.coroutines.flow.FlowCollector
import messages.showInstabug

/**
 * Mode 0 expects SessionEvent? values and every other mode expects Boolean;
 * SplashLoginErrorLauncher passes 0 and SplashProgressLauncher passes 1.
 */
class SplashStateCollector(private val activity: SplashActivity, private val mode: Int): FlowCollector<Any?> {

    /**
     * The casts are not checked against the flow's type: in mode 1 a non-Boolean throws
     * ClassCastException, and in mode 0 so does a non-null value that is not a SessionEvent.
     */
    override suspend fun emit(value: Any?) =
    when (this.mode) {
        0    -> this.showLoginError  (value as SessionEvent?)
        else -> this.showProgress    (value as Boolean)
    }

    private fun showProgress(display: Boolean) {
        // GONE rather than INVISIBLE, so the hidden group also frees its layout space.
        this.activity.secondaryGroup.visibility = if (display) View.VISIBLE else View.GONE
    }

    // error listener called when an error happens
    private fun showLoginError(event: SessionEvent?) {
        // Null and every event other than ResultFailure are ignored.
        if (event is ResultFailure) {
            // get error, login method and get login page from prior to error
            val loginMethod = event.loginType
            val failure = event.error
            // The page is read when the event is collected.
            val loginPage = this.activity.splashLoginViewModel.loginPageFlow.value

            q2_2.g(this.activity.debugLogger, DebugLogger.LogTag.SPLASH_ACTIVITY, "showLoginError $loginMethod, $failure, $loginPage")

            // the code for error handling is in this block
            if (this.activity.splashLoginViewModel.loginPageFlow.value != SplashActivity.LoginPage.SOCIAL || loginMethod == SessionLoginMethod.KEYPASS
                    || failure !is SessionLoginMethodHolder || failure.provider != null) {
                // Reached unless the page is SOCIAL, the method is not KEYPASS, and the failure is
                // a SessionLoginMethodHolder with a null provider; that one combination shows
                // nothing. Every KEYPASS failure gets the same keypass text, whatever its failure
                // type.
                if (loginMethod == SessionLoginMethod.KEYPASS) {
                    this.activity.showSnackbarResource(R.string.auth_error_keypass)
                } else {
                    // Branches are tried in order, so a failure that matches an earlier type never
                    // reaches a later one, and failure types not listed here show no message.
                    when (failure) {
                        is EmailNotFound -> this.activity.showSnackbarResource(R.string.error_emailNotFound)

                        is NetworkError  -> this.activity.showSnackbarResource(R.string.error_offline)

                        is ServerError   -> this.activity.showSnackbarResource(R.string.error_message)

                        is AccountLocked -> this.activity.showInstabug(this.activity.getString(R.string.accountLocked))

                        is AccountSuspended -> this.activity.showInstabug(this.activity.getString(R.string.accountSuspended))

                        is InvalidRegistration -> {
                            // for a social sign-up, name the two other ways of signing in
                            val registrationMethod = failure.loginMethod
                            // errorMessage stays null when the failure names no registration
                            // method, becomes an empty string for methods other than Google or
                            // Facebook, and otherwise names the two other methods. For example,
                            // GOOGLE gives EMAIL and FACEBOOK, each passed through capitalize.
                            val errorMessage: String? = if (registrationMethod != null) {
                                val otherMethods = when (registrationMethod) {
                                    SessionLoginMethod.GOOGLE   -> SessionLoginMethod.EMAIL to SessionLoginMethod.FACEBOOK
                                    SessionLoginMethod.FACEBOOK -> SessionLoginMethod.EMAIL to SessionLoginMethod.GOOGLE
                                    else                        -> null
                                }
                                if (otherMethods != null) {
                                    this.activity.getString(R.string.accountExists_wrongLoginMethod, otherMethods.first.method.capitalize(), otherMethods.second.method.capitalize()) ?: ""
                                } else {
                                    ""
                                }
                            } else {
                                null
                            }

                            when (failure.rejectionReason) {
                                // orEmpty turns a null errorMessage into nothing, leaving the
                                // account-exists text followed by a trailing space.
                                RegistrationRejectionReason.ACCOUNT_EXISTS        -> this.activity.showInstabug(
                                    this.activity.getString(R.string.accountExists) + " " + errorMessage.orEmpty(),
                                    null
                                )

                                RegistrationRejectionReason.UNACCEPTABLE_NAME     -> this.activity.showSnackbarResource(R.string.auth_error_name)

                                RegistrationRejectionReason.UNACCEPTABLE_PASSWORD -> this.activity.showSnackbarResource(R.string.auth_error_password)

                                // The branch is chosen by the event's loginType, not by the
                                // failure's own loginMethod; only Facebook gets the two-text
                                // message.
                                RegistrationRejectionReason.UNACCEPTABLE_EMAIL    -> {
                                    if (loginMethod == SessionLoginMethod.FACEBOOK) {
                                        this.activity.showInstabug(this.activity.getString(R.string.fbEmailError), this.activity.getString(2131952189))
                                    } else {
                                        this.activity.showSnackbarResource(R.string.auth_error_email)
                                    }
                                }

                                else                                              -> {
                                    // Any other reason is reported with a newly built exception,
                                    // and the user sees the email-not-available text.
                                    val message = "Unexpected rejection reason ${failure.rejectionReason}"
                                    u2_2.c(message, Exception(message))
                                    this.activity.showSnackbarResource(R.string.auth_error_emailNotAvailable)
                                }
                            }
                        }

                        is SessionLoginMethodHolder -> {
                            val provider = failure.provider
                            // Without a provider the generic user-mismatch text is shown; with
                            // one, its codeStr is capitalized into the message.
                            val errorMessage = if (provider == null) {
                                this.activity.getString(R.string.error_userMismatch)
                            } else {
                                this.activity.getString(R.string.userMismatch, provider.codeStr.capitalize())
                            }

                            this.activity.showSnackbar(errorMessage)
                        }

                        is InvalidToken -> {
                            this.activity.showInstabug(this.activity.getString(R.string.auth_error_invalidToken))
                        }

                        is ProviderError -> {
                            // ProviderError and InternalError both show the auth_error_social
                            // text, one by resolving the string for showSnackbar and one through
                            // showSnackbarResource.
                            val snackbarText = this.activity.getString(R.string.auth_error_social)
                            this.activity.showSnackbar(snackbarText)
                        }

                        is InternalError -> this.activity.showSnackbarResource(R.string.auth_error_social)
                    }
                }
            }
        }
    }
}
