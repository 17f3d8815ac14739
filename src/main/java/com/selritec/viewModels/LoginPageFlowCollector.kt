/*
 * Turns session state into the splash screen's choice of login page. collectLoginPages combines
 * AuthSession values from the session store with the deep-link flow. It maps each pair through
 * LoginPagePicker.pick and hands the chosen page to a LoginPageCollector.
 */
package com.selritec.viewModels

import com.selritec.managers.AuthSession
import com.selritec.managers.LoggedInState
import com.selritec.managers.LoggedOutState
import com.selritec.managers.LoginStateWithType
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.ui.activities.SplashActivity
import com.soldebex.pdf.controls.t2_2
import app.deeplink.DeepLink
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance

internal class LoginPageFlowCollector(
    private val searchViewModel: LoginViewModel,
) {
    private class LoginPagePicker(
        private val searchViewModel: LoginViewModel
    ) {
        /**
         * The deep link is only logged; the page depends on the session type alone, and the
         * branches are checked in order.
         */
        suspend fun pick(authSession: AuthSession, deepLink: DeepLink?): SplashActivity.LoginPage {
            t2_2.n("pickLoginPage $authSession loggedOutDeepLink:$deepLink", null, 6)
            return when (authSession) {
                is LoggedOutState -> {
                    SplashActivity.LoginPage.SOCIAL
                }

                is LoginStateWithType -> {
                    SplashActivity.LoginPage.SPLASH
                }

                is LoggedInState -> {
                    SplashActivity.LoginPage.MAIN_AUTH
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    internal suspend fun collectLoginPages() {
        // combine emits once both flows have produced a value, then on every new value of either.
        // sessionStore must be a SessionStoreImpl or the cast throws.
        combine(
            (searchViewModel.sessionStore as SessionStoreImpl).loginState.filterIsInstance<AuthSession>(),
            searchViewModel.deepLinkManager.deepLinkFlow,
            LoginPagePicker(searchViewModel)::pick
        ).collect(LoginPageCollector(searchViewModel))
    }
}
