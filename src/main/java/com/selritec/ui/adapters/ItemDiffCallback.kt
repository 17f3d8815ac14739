/*
 * Compares list items for RecyclerView diffing, with the rules chosen by the kind passed at
 * construction. Kind 0 accepts a mixed list of ActivityFeedItem and Int values. Kind 1 compares
 * PreferenceItem values, kinds 2 and 3 key WorkModel items on workId, and any other kind keys
 * GroupItem items on id. In every kind except 0, an item of another type makes the casts throw
 * ClassCastException.
 */
package com.selritec.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import models.ActivityFeedItem
import app.academia.models.ReaderModel as GroupItem
import app.academia.models.ShortProfileModel as PreferenceItem
import app.academia.models.WorkModel

class ItemDiffCallback(kind: Int) : DiffUtil.ItemCallback<Any>() {
    val kind : Int = kind

    /**
     * Under kind 0, items of different runtime types are never the same, so a header is never
     * matched to a card.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when(kind) {
            0 -> {
                if (oldItem is ActivityFeedItem && newItem is ActivityFeedItem) {
                    newItem == oldItem
                } else if (oldItem is Int && newItem is Int) {
                    newItem == oldItem
                } else
                    false
            }
            1 -> {
                oldItem as PreferenceItem
                newItem as PreferenceItem
                oldItem == newItem
            }
            2, 3 -> (oldItem as WorkModel).workId == (newItem as WorkModel).workId
            else -> (oldItem as GroupItem).id == (newItem as GroupItem).id
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when(kind) {
            0 -> oldItem == newItem
            1 -> {
                oldItem as PreferenceItem
                newItem as PreferenceItem
                oldItem == newItem
            }
            // Kind 2 treats two items with equal workId as unchanged in content. Kind 3 needs full
            // equality, so only kind 3 rebinds a row when other fields differ.
            2 -> (oldItem as WorkModel).workId == (newItem as WorkModel).workId
            3 -> (oldItem as WorkModel) == (newItem as WorkModel)
            else -> (oldItem as GroupItem) == (newItem as GroupItem)
        }
    }
}
