/*
 * Implements one LiveData observer whose `kind` selects both how `owner` is cast and what the new
 * value does. Kind 0 rebuilds the search suggestion list, and kind 1 forwards the value into a
 * coroutine channel. Kinds 2 to 4 toggle follow controls on feed view holders, and any other kind
 * shows a citation count. Pairing a kind with the wrong owner or value type throws
 * ClassCastException at the first change.
 */
package app.search

import android.view.View
import androidx.lifecycle.Observer
import app.feed.ui.FollowButtonViewHolder
import app.feed.ui.FollowedItemHolder
import app.feed.ui.FollowedRiViewHolder
import app.feed.ui.WorkCell
import com.selritec.network.api.SearchSuggest
import kotlinx.coroutines.channels.SendChannel

class LiveDataObserver(val owner: Any, val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val list = value as List<SearchSuggest>
                with(owner as SearchResultsController) {
                    // The whole item list is rebuilt from the new suggestions and every row is
                    // redrawn.
                    resultsAdapter.items = resultsAdapter.buildItems(list)
                    resultsAdapter.notifyDataSetChanged()
                }
            }
            // `trySend` does not suspend, so this can run on the main thread; its result is not
            // checked.
            1 -> {
                (owner as SendChannel<Any?>).trySend(value)
            }
            2 -> {
                val isChecked = value as Boolean
                with(owner as FollowButtonViewHolder) {
                    followCheckBox.isChecked = isChecked
                }
            }
            3 -> {
                val turnOn = value as Boolean
                with(owner as FollowedRiViewHolder) {
                    if (turnOn) {
                        // True shows only the secondary button and false only the primary; either
                        // `!!` throws if that button is null.
                        btnActionPrimary!!.visibility = View.GONE
                        btnActionSecondary!!.visibility = View.VISIBLE
                    } else {
                        btnActionPrimary!!.visibility = View.VISIBLE
                        btnActionSecondary!!.visibility = View.GONE
                    }
                }
            }
            4 -> {
                val following = value as Boolean
                with(owner as FollowedItemHolder) {
                    if (following) {
                        followButton.visibility = View.GONE
                        unfollowButton.visibility = View.VISIBLE
                    } else {
                        followButton.visibility = View.VISIBLE
                        unfollowButton.visibility = View.GONE
                    }
                }
            }
            else -> {
                // Every kind other than 0 to 4 lands here; a null value is passed through
                // unchanged.
                val result = value as Int?
                with(owner as WorkCell) {
                    showCitationCount(result)
                }
            }
        }
    }
}
