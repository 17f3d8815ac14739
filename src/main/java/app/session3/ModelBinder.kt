package app.session3

import app.model.ConfigItem
import app.power.PowerManagementCallback

/**
 * Writes power-management limits and flags into the session model.
 */
internal class ModelBinder(
    private val model: ConfigItem,
) : PowerManagementCallback {

    /**
     * Limits only tighten once set: 50 then 80 keeps 50.
     */
    override fun setLimit(newLimit: Int) {
        val current = model.limit
        // -1 means no limit has been set yet
        model.limit = if (current != -1) minOf(newLimit, current) else newLimit
    }

    override fun setFlag(enabled: Boolean) {
        // Only turns the flag on; false leaves it unchanged.
        if (enabled) model.flag = true
    }
}
