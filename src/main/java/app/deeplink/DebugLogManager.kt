/*
 * Filters tagged debug messages: print forwards a message to t2_2.m only when its tag is in
 * enabledTags, and TaggedLogger instances call back into print.
 */
package app.deeplink

import app.debug.DebugManager
import com.selritec.lib.DebugLogger.LogTag
import com.soldebex.pdf.controls.t2_2

class DebugLogManager(debugFeatures: DebugManager) : DebugLogger  {
	val enabledTags = HashSet<LogTag>(DEFAULT_TAGS)
	
	init {
		// Tag names are read only when DebugManager.enabled is true; names missing from LogTag.map
		// are skipped, and a null set leaves just DEFAULT_TAGS, which is empty.
		val tags = if (DebugManager.enabled) debugFeatures.prefs.getStringSet("DebugTags", null) else emptySet()
		tags?.forEach { tagName ->
			LogTag.map[tagName]?.let(enabledTags::add)
		}
	}
	
	override fun createLogger(tag: LogTag) = TaggedLogger(tag, this)
	
	override fun print(tag: LogTag, msg: String, i: Int) {
		if (!enabledTags.contains(tag)) return
		t2_2.m(i + 2, "$tag $msg", null)
	}
	
	companion object {
		val DEFAULT_TAGS = emptySet<LogTag>()
	}
}
