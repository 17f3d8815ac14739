/*
 * Collects the view model's session events into a collector that shows login errors.
 */
package com.selritec.ui.activities

class SplashLoginErrorLauncher(val activity: SplashActivity) {
    suspend fun invoke() {
        this.activity.splashLoginViewModel.eventFlow.collect(SplashStateCollector(this.activity, 0))
    }
}
