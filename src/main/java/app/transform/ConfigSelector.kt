/*
 * A function object that returns the `model` of `SessionComponents`, so it can be passed wherever
 * a mapping lambda is expected.
 */
package app.transform

import app.config.ConfigItem
import app.session3.SessionComponents

object ConfigSelector : (SessionComponents) -> ConfigItem {
    fun getConfig(components: SessionComponents): ConfigItem =
        components.model

    override fun invoke(components: SessionComponents): ConfigItem = getConfig(components)
}
