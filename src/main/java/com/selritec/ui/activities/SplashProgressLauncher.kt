/*
 * Feeds the combined state flow into a collector that shows or hides the progress group.
 */
package com.selritec.ui.activities

class SplashProgressLauncher(val activity: SplashActivity) {
    suspend fun invoke() {
        this.activity.splashLoginViewModel.combinedState.collect(SplashStateCollector(this.activity, 1))
    }
}
