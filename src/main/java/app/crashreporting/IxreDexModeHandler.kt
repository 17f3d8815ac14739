/*
 * Turns an integer stage taken from the modes map into the enabled and advanced flags on the
 * current IxreDexSettings.
 */
package app.crashreporting

import app.factories.FeatureRegistry
import com.instabug.library.visualusersteps.f_2

class IxreDexModeHandler : f_2 {
	override fun f(modesMap: MutableMap<Any?, Any?>) {
		val stepsStage =
			modesMap[6] as Int? ?: return
		
		val settings = FeatureRegistry.current() as IxreDexSettings
		// A stage of 1 sets enabled only, 2 or more sets both, and a missing entry returns early
		// and leaves both flags unchanged.
		settings.enabled = stepsStage > 0
		settings.advanced = stepsStage > 1
	}
}
