/*
 * Handles a setting toggled in one of two lists, chosen by type: 0 means an A/B test variant was
 * picked in AbTestFragment, and any other value means a log tag was switched in ItemListFragment2.
 * The casts of fragment, target and both arguments assume they match the type and throw
 * ClassCastException otherwise.
 */
package com.selritec.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.selritec.lib.DebugLogger
import com.selritec.lib.abtest.AbTest
import com.selritec.lib.abtest.AbTestVariant
import com.selritec.ui.adapters.MultiTypeAdapter

class SettingsChangeHandler(val fragment: Fragment, val target: Any, val type: Int) : (Any, Any) -> Unit {

    override fun invoke(t: Any, u: Any) {
        when (type) {
            0 -> {
                val updatedAbTest = t as AbTest

                val newVariant = u as AbTestVariant
                val abTestsFragment = fragment as AbTestFragment

                val target = target as AbTestListAdapter
                val oldAbTestEntity = updatedAbTest.variantFlow.value

                // A missing current variant counts as different, so an override is launched, while
                // picking the variant already active does nothing.
                if (oldAbTestEntity?.variant != newVariant.variantName) {
                    abTestsFragment.lifecycleScope.launchWhenStarted {
                        LocalOverrideCoroutine(
                            abTestsFragment,
                            updatedAbTest,
                            newVariant,
                            target
                        ).run()
                    }
                }
            }
            else -> {
                val enable = u as Boolean

                val tag = t as DebugLogger.LogTag
                val debugFragment = fragment as ItemListFragment2
                val adapterTarget = target as MultiTypeAdapter

                // Update logger tags
                val p = debugFragment.preferences
                val tags = p.enabledTags
                // Adding a tag already present or removing one that is absent leaves the set
                // unchanged.
                if (enable) {
                    tags.add(tag)
                } else {
                    tags.remove(tag)
                }

                // Update adapter
                @Suppress("UNCHECKED_CAST")
                val selTags = (adapterTarget.secondaryData as HashSet<String>)
                if (enable) {
                    selTags.add(tag.name)
                } else {
                    selTags.remove(tag.name)
                }

                // Persist tags
                val f = debugFragment.repository
                // The adapter's set of tag names is what gets saved under DebugTags, and apply
                // writes it asynchronously.
                val prefs = f.prefs
                prefs.edit().putStringSet(
                    "DebugTags",
                    selTags
                ).apply()
            }
        }
    }
}
