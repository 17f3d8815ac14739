/*
 * Zero-argument function supplying DefaultForegroundState as the ForegroundState, with one shared
 * provider held in INSTANCE.
 */
package app.lifecycle

import app.foreground.DefaultForegroundState
import app.foreground.ForegroundState

class FeatureProvider : () -> ForegroundState {

    override fun invoke(): ForegroundState {
        return DefaultForegroundState
    }

    companion object {
        @JvmField
        val INSTANCE = FeatureProvider()
    }
}
