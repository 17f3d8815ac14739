/*
 * Forwards each invocation to BackgroundAnrPlugin.onFeatureStateChange and does nothing else.
 */
package com.instabug.bganr

internal class FeatureStateChangeAction(private val manager: BackgroundAnrPlugin) : () -> Unit {
    override fun invoke() = onFeatureStateChange()

    private fun onFeatureStateChange() = manager.onFeatureStateChange()

}
