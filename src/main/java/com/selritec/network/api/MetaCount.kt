/*
 * Holds nullable mention counts per category and returns the one matching the adapter's active
 * tab.
 */
package com.selritec.network.api

import com.selritec.ui.adapters.MentionsAdapter

data class MetaCount(
    val all: Int? = null,
    val high_confidence: Int? = null,
    val is_me: Int? = null,
    val not_me: Int? = null
) {
    /**
     * The three tabs map to all, is_me and not_me; high_confidence isn't read here, and an unset
     * count returns null.
     */
    fun getCount(activeTab: MentionsAdapter.ActiveTab) = when(activeTab) {
        MentionsAdapter.ActiveTab.ALL -> all
        MentionsAdapter.ActiveTab.ME -> is_me
        MentionsAdapter.ActiveTab.NOT_ME -> not_me
    }
}
