/*
 * Serves three profile-fragment callbacks through one Function1, chosen by kind. Kind 0 flattens
 * work sections into adapter rows, kind 1 reveals content once loading ends, and any other kind
 * handles a menu item and returns whether it was consumed.
 */
package com.selritec.ui.fragments

import android.view.MenuItem
import com.selritec.ui.adapters.ProfileContentAdapter
import com.selritec.viewModels.lib.LoadingState
import directions.ProfileDirections
import app.academia.models.TextContent
import app.academia.models.WorkSectionModel
import app.provider.ServiceProvider

class
ViewStateHandler(
    val owner: UserProfileFragment,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val sections: List<WorkSectionModel>? =
                    value as List<WorkSectionModel>?
                val adapter: ProfileContentAdapter = owner.adapter
                // For example, sections (A,w1), (A,w2), (B,w3) give the rows [A, w1, w2, B, w3]. A
                // null list gives no rows. A section that recurs after a different one gets a
                // second header.
                val items: MutableList<Any?> = mutableListOf()
                var currentSection: String? = null
                // A header item is inserted whenever the section name changes.
                sections?.forEach { item: WorkSectionModel ->
                    if (item.sectionName != currentSection) {
                        currentSection = item.sectionName
                        items.add(TextContent(currentSection!!))
                    }
                    items.add(item.work)
                }
                adapter.workItems = items
                // The whole list is replaced, so the adapter is fully rebound.
                adapter.notifyDataSetChanged()
                Unit
            }
            1 -> {
                val loadingState = value as LoadingState?
                if (loadingState != LoadingState.LOADING) {
                    owner.isDataLoaded = true
                    owner.showContent()
                }
                Unit
            }
            else -> {
                val item = value as MenuItem
                var handled = false
                // Only this one menu id triggers navigation. Every other item returns false, so
                // other handlers can process it.
                if (item.itemId == 2131363079) {
                    ServiceProvider.findNavHost(owner).pushEntry(
                        ProfileDirections.menuItemAction,
                    )
                    handled = true
                }
                handled
            }
        }
    }
}
