package com.selritec.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.dataSources.CallbackDispatcher
import com.selritec.ui.adapters.ExploreTopicsAdapter
import com.selritec.ui.adapters.MentionsAdapter
import com.selritec.viewModels.MentionsViewModel
import app.divider.DividerDecoration

/**
 * MentionsFragment shows a list with three sources behind one adapter: the view model's all, mine
 * and not-mine mention results. onCreate must set viewModelFactory first, because the lazy
 * mentionsViewModel delegate reads it on first access, and that access happens in onCreateView.
 * Each result LiveData is observed by its own MentionsObserver, which is tagged with the matching
 * ActiveTab, so one adapter can tell which tab an update is for. A spinner and the list switch
 * places according to contentVisible.
 */
class MentionsFragment : Fragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The delegate is lazy. It calls the factory lambda only on first use, so a factory that was
     * never assigned shows up as an error at that point and not during construction.
     */
    internal val mentionsViewModel: MentionsViewModel by viewModels {
        viewModelFactory
    }

    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar

    /** Whether the list is shown instead of the progress spinner. */
    var contentVisible = false

    /**
     * This can only be called after onCreateView has assigned recyclerView and progressBar.
     * Exactly one of the two is visible at any time.
     */
    fun updateContentVisibility() {
        if (contentVisible) {
            recyclerView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        } else {
            recyclerView.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = activity?.application as? AcademiaApplication
        app?.appComponent()?.let { component ->
            viewModelFactory = component.viewModelMap.get()
            val networkMonitor = component.networkMonitor.get()
            val logger = component.analyticsTracker.get()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_recommended_items, container, false)

        progressBar = view.findViewById(R.id.progress_bar)!!
        recyclerView = view.findViewById(R.id.item_list)!!

        recyclerView.layoutManager = LinearLayoutManager(context)

        val exploreTopicsAdapter = ExploreTopicsAdapter(this, 2)

        val onItemClickAttachAction = CallbackDispatcher(this, 12) as (MentionsAdapter.ActiveTab?) -> Unit
        val adapter = MentionsAdapter(mentionsViewModel, onItemClickAttachAction, exploreTopicsAdapter)

        recyclerView.adapter = adapter
        // The divider's thickness comes from the drawable's own intrinsic height. The !! makes a
        // missing drawable fail here.
        val dividerDrawable = requireContext().getDrawable(R.drawable.item_divider)!!
        val decoration = DividerDecoration(dividerDrawable, dividerDrawable.intrinsicHeight)
        recyclerView.addItemDecoration(decoration)

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // results that arrive later do not reach an adapter that is gone.
        mentionsViewModel.allMentionsResult.observe(
            viewLifecycleOwner,
            MentionsObserver(this, adapter, MentionsAdapter.ActiveTab.ALL)
        )
        mentionsViewModel.myMentionsResult.observe(
            viewLifecycleOwner,
            MentionsObserver(this, adapter, MentionsAdapter.ActiveTab.ME)
        )
        mentionsViewModel.notMyMentionsResult.observe(
            viewLifecycleOwner,
            MentionsObserver(this, adapter, MentionsAdapter.ActiveTab.NOT_ME)
        )

        // Only the ALL tab is requested when the view is built. The ME and NOT_ME observers are
        // registered, but they fire only once their LiveData gets a value.
        mentionsViewModel.loadMentions(null, activeTab = MentionsAdapter.ActiveTab.ALL)

        return view
    }

}
