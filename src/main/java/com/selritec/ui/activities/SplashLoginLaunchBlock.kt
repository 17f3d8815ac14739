/*
 * Collects the login page flow into a LoginPageCollector for this activity.
 */
package com.selritec.ui.activities

class SplashLoginLaunchBlock(val activity: SplashActivity) {
    suspend fun invoke() {
        this.activity.splashLoginViewModel.loginPageFlow.collect(LoginPageCollector(this.activity))
    }
}
