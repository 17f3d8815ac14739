/*
 * Returns WeakInstanceRegistry.sharedStore whenever it is invoked as a VisualStep supplier.
 */
package app.telemetry

import app.registry3.WeakInstanceRegistry

object TelemetryConfigProvider : () -> VisualStep {
    override fun invoke(): VisualStep {
        return WeakInstanceRegistry.sharedStore
    }
}
