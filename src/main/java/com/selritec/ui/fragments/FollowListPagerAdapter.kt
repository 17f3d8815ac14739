/*
 * Turns a list of tab pages into ViewPager2 pages, each a FollowersViewHolder with its own
 * RecyclerView. Binding attaches a fresh list adapter, observers on the page's loader, a spacing
 * decoration and a single load-more scroll listener, then restores a saved scroll state once.
 * Scroll states are kept in a SparseArray keyed by page position. They are written when a holder
 * is recycled or when collectSavedStates snapshots all bound holders, and removed once restored.
 */
package com.selritec.ui.fragments

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selritec.ui.activities.ObserverWrapper
import app.divider.GroupSpacingDecoration
import app.feed.ui.FollowersViewHolder
import followlist.LoadingStateObserver
import app.feed.ui.TabPage
import followlist.TabPageObserver
import helpers.NavigationHelpers
import navigation.AppNavigator

internal class FollowListPagerAdapter(
    private val followListFragment: FollowListFragment,
    val pages: List<TabPage>,
    savedStates: SparseArray<Parcelable>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The caller's array is used as is rather than copied, so the fragment and this adapter work
     * on the same instance.
     */
    private val savedStates: SparseArray<Parcelable> = savedStates ?: SparseArray()
    /**
     * Holders currently bound, so collectSavedStates can read live scroll positions that
     * onViewRecycled has not yet saved.
     */
    private val boundHolders = HashSet<FollowersViewHolder>()
    /**
     * Keeping one listener per holder lets a rebind remove the previous one before adding its
     * replacement.
     */
    private val scrollListeners = HashMap<FollowersViewHolder, RecyclerView.OnScrollListener>()

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The host activity must implement AppNavigator, or this cast throws.
        val activity = followListFragment.requireActivity() as AppNavigator
        return FollowersViewHolder(
            parent,
            followListFragment,
            activity,
            followListFragment.userViewModel,
            NavigationHelpers.navigationFor(followListFragment),
            followListFragment.eventRecorder
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val followersHolder = holder as FollowersViewHolder
        val tabPage = pages[position]
        followersHolder.pagePosition = position
        followersHolder.adapter = FollowListAdapter(followersHolder)
        followersHolder.emptyStatePanel.also { panel ->
            panel.setTitle(tabPage.emptyStateTitle)
            panel.setDescription(tabPage.emptyStateDesc)
        }
        tabPage.loader.also { loader ->
            loader.items.observe(
                followersHolder.lifecycleOwner,
                ObserverWrapper(13, TabPageObserver(followersHolder, tabPage, 0))
            )
            loader.itemsView.observe(
                followersHolder.lifecycleOwner,
                ObserverWrapper(13, TabPageObserver(followersHolder, tabPage, 1))
            )
            loader.loadingState.observe(
                followersHolder.lifecycleOwner,
                ObserverWrapper(13, LoadingStateObserver(followersHolder, 1))
            )
        }
        followersHolder.tabPage = tabPage
        val adapter = followersHolder.adapter
        followersHolder.recyclerView.also { recyclerView ->
            recyclerView.adapter = adapter
            // A reused RecyclerView keeps its decorations, so one is added only when no
            // GroupSpacingDecoration is already present.
            if ((0 until recyclerView.itemDecorationCount).none { recyclerView.getItemDecorationAt(it) is GroupSpacingDecoration }) {
                recyclerView.addItemDecoration(GroupSpacingDecoration(followersHolder.context, setOf(2131558460)))
            }
            // Without this removal, each rebind of a recycled holder would add another listener to
            // the same RecyclerView.
            scrollListeners.remove(followersHolder)?.let { recyclerView.removeOnScrollListener(it) }
            val scrollListener = LoadMoreScrollListener(followersHolder, tabPage)
            scrollListeners[followersHolder] = scrollListener
            recyclerView.addOnScrollListener(scrollListener)
        }
        // Each state is applied once: if page 1 is recycled, its state is stored under 1, and the
        // next bind at position 1 restores it and deletes the entry.
        savedStates.get(position)?.let {
            followersHolder.layoutManager.onRestoreInstanceState(it)
            savedStates.delete(position)
        }
        boundHolders.add(followersHolder)
    }

    /**
     * Overwrites the entry of each bound holder that has a pagePosition with its current state,
     * keeps older entries for unbound pages, and returns the adapter's own array, not a copy.
     */
    fun collectSavedStates(): SparseArray<Parcelable> {
        boundHolders.forEach {
            val position = it.pagePosition
            if (position != null) {
                savedStates.put(position, it.layoutManager.onSaveInstanceState())
            }
        }
        return savedStates
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val followersHolder = holder as FollowersViewHolder
        // Saving before the holder is reused keeps the page's scroll position after it moves off
        // screen.
        followersHolder.pagePosition?.let { position ->
            savedStates.put(position, followersHolder.layoutManager.onSaveInstanceState())
        }
        boundHolders.remove(followersHolder)
    }
}
