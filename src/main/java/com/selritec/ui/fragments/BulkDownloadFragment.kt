/*
 * Shows the user's collections in a list with swipe-to-delete, tap-to-open and an empty-state
 * panel whose action button asks for a reload. Everything comes from CollectionViewModel2: the
 * collections LiveData decides whether the panel or the list is visible, and openedItem triggers
 * navigation to a work page. The list's LinearLayoutManager state is written in
 * onSaveInstanceState, read back into scrollState in onCreate, and applied on the first
 * collections emission after the view is rebuilt. viewModelFactory has to be set in onCreate
 * before viewModel is first read.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.ui.controls.NestedScrollingChildWrapper
import com.selritec.ui.controls.NullStatePanel
import com.selritec.ui.lib.SwipeDeleteCallback
import com.selritec.viewModels.CollectionViewModel2
import app.di.AppViewModelFactory
import androidx.recyclerview.widget.ItemTouchHelper
import app.feed.ui.DateCellViewHolder
import app.navigation2.CompositeAdapter
import navigation.findNavController

class BulkDownloadFragment : Fragment() {

    /**
     * Assigned in onCreate from the app component; the viewModel delegate reads it on first
     * access, so touching viewModel before then throws.
     */
    lateinit var viewModelFactory: AppViewModelFactory

    /**
     * Created in onCreateView, so it does not exist until a view has been built.
     */
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Scroll state carried over from a previous instance, kept until the first collections
     * emission so the list has items to position against.
     */
    var scrollState: Parcelable? = null

    private val viewModel: CollectionViewModel2 by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        (context?.applicationContext as? AcademiaApplication)?.appComponent()?.let {
            viewModelFactory = it.viewModelFactoryProvider.get()
        }
        super.onCreate(savedInstanceState)
        scrollState = savedInstanceState?.getParcelable(KEY_SCROLL_POSITION)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(R.layout.fragment_bulk_downloads, container, false)
        val nullStatePanel: NullStatePanel = layout.findViewById(R.id.null_state_panel)!!
        val recyclerView: RecyclerView = layout.findViewById(R.id.recycler_view)!!
        val nestedScrollableHost = layout.findViewById<NestedScrollingChildWrapper>(R.id.nested_scrollable_host)!!

        // Captured by both listeners: the panel's click stores the tapped button here so the
        // collections observer can enable it again once data arrives.
        var refreshButton: View? = null
        nullStatePanel.setActionButtonListener {
            // The button is disabled on tap so repeated taps do not queue more refreshes. The
            // collections observer enables it again.
            refreshButton = it
            it.isEnabled = false
            viewModel.refreshCollections()
        }

        val multiTypeListAdapter =
            MultiTypeListAdapter(viewLifecycleOwner, viewModel) { item ->
                viewModel.openItem(item)
            }
        layoutManager = LinearLayoutManager(requireContext())
        val swipeDeleteCallback =
            SwipeDeleteCallback(requireContext(), DateCellViewHolder::class)
        val itemTouchHelper = ItemTouchHelper(swipeDeleteCallback)
        recyclerView.apply {
            adapter = multiTypeListAdapter
            layoutManager = this@BulkDownloadFragment.layoutManager
            nestedScrollableHost.scrollingChildDelegate = this
            itemTouchHelper.attachToRecyclerView(this)
        }

        // The callback was built with DateCellViewHolder's class; every delete it reports is
        // passed to the view model.
        swipeDeleteCallback.deleteItemCallback = {
            viewModel.deleteCollection(it)
        }

        // A tapped collection opens its source paper's page, once.
        viewModel.openedItem.observe(viewLifecycleOwner) { workId ->
            if (workId != null) {
                // Resetting to null first makes the observer's next call with null skip
                // navigation, so a later re-observe does not navigate again.
                viewModel.openedItem.value = null
                findNavController().navigate(CompositeAdapter.createWorkNavigation(workId, null))
            }
        }

        viewModel.collections.observe(viewLifecycleOwner) { collections ->
            val isEmpty = collections.isEmpty()
            // An empty list shows the panel and hides the list; a list with two items hides the
            // panel and shows the list.
            nullStatePanel.visibility = if (isEmpty) View.VISIBLE else View.GONE
            recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
            refreshButton?.isEnabled = true
            // restore the scroll position saved before a configuration change once
            scrollState?.let {
                layoutManager.onRestoreInstanceState(it)
                // Cleared after use so later emissions, such as one after a delete, keep the
                // user's current scroll position.
                scrollState = null
            }
        }
        return layout
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State can be saved before onCreateView has ever run, when layoutManager is still unset.
        if (this::layoutManager.isInitialized) {
            outState.putParcelable(KEY_SCROLL_POSITION, layoutManager.onSaveInstanceState())
        }
    }

    companion object {
        /**
         * One key shared by the save in onSaveInstanceState and the read in onCreate.
         */
        private const val KEY_SCROLL_POSITION = "BulkDownloadScrollState"
    }

}
