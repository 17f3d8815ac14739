/*
 * A predicate that is true exactly when a `ConfigItem`'s `customValue` is null, usable as a
 * filter.
 */
package app.transform

import app.config.ConfigItem

object NullFieldPredicate : (ConfigItem) -> Boolean {
    fun isUnset(item: ConfigItem): Boolean =
        item.customValue == null

    override fun invoke(item: ConfigItem): Boolean = isUnset(item)
}
