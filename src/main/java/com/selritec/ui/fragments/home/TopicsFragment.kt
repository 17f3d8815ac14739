/*
 * Shows research interests as a vertical RecyclerView list. The list data comes from an
 * activity-scoped ResearchInterestsViewModel, and the factory for that view model is taken from
 * the application component in onCreate.
 */
package com.selritec.ui.fragments.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.ui.adapters.ExploreTopicsAdapter
import com.selritec.ui.fragments.MultiTypeListAdapter
import com.selritec.viewModels.ResearchInterestsViewModel
import app.di.AppViewModelFactory

class TopicsFragment: Fragment(R.layout.fragment_topics_list) {

    lateinit var appViewModelFactory: AppViewModelFactory

    /**
     * Because the view model is resolved lazily, the factory only has to be set before the first
     * read, which happens in onViewCreated.
     */
    private val viewModel: ResearchInterestsViewModel by activityViewModels { appViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        (context?.applicationContext as? AcademiaApplication)?.appComponent()?.apply {
            // Assigned before super.onCreate, so the factory is already available to anything the
            // superclass call triggers.
            appViewModelFactory = viewModelMap.get()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listView = view.findViewById<RecyclerView>(R.id.list_view)!!

        val layoutManager = LinearLayoutManager(requireContext())
        listView.layoutManager = layoutManager

        // Binds the view model's researchInterests to a MultiTypeListAdapter, which renders the
        // rows through an ExploreTopicsAdapter owned by this fragment.
        listView.adapter = MultiTypeListAdapter(
            viewModel.researchInterests,
            ExploreTopicsAdapter(this, 4)
        )
    }
}
