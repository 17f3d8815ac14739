/*
 * Work cell states with string tags; map finds a state by its tag and gives null for an unknown
 * tag.
 */
package com.selritec.ui.responders

enum class WorkCellViewState(val tag: String) {
    ABSTRACT("Abstract"),
    RELATED("Related"),
    SEARCH_CONTEXT("SearchContext");

    companion object {
        @JvmField
        val map = values().associateBy(WorkCellViewState::tag)
    }
}
