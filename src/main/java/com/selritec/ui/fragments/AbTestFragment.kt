/*
 * Shows a list of A/B tests in a RecyclerView, with a button that clears locally overridden
 * variants. onCreate takes the repository from the application's component. onCreateView then
 * wires the list and the button. The button's coroutine reads that repository through
 * clearLocalOverrides and refreshes the same adapter.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.dataSources.ABTestRepository
import app.divider.GroupSpacingDecoration
import kotlinx.coroutines.launch

class AbTestFragment : Fragment() {
    lateinit var abTestRepository: ABTestRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null when the activity is missing or its application is not
        // AcademiaApplication; in that case the lateinit repository stays unassigned.
        val appComponent = (activity?.application as? AcademiaApplication)?.appComponent()
        if (appComponent != null) {
            abTestRepository = appComponent.mediaSource.get()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_ab_test, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        val clearOverridesBtn = view.findViewById<View>(R.id.clear_overrides_button)!!

        recyclerView.addItemDecoration(
            GroupSpacingDecoration(requireContext(), setOf(2131558947))
        )

        // The same adapter instance is passed to the click handler so it can be told to redraw
        // after the overrides are cleared.
        val adapter = AbTestListAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        clearOverridesBtn.setOnClickListener {
            // lifecycleScope is cancelled when the fragment's lifecycle is destroyed, which also
            // cancels this suspend call if it is still running.
            lifecycleScope.launch {
                clearLocalOverrides(this@AbTestFragment, adapter)
            }
        }
        return view
    }
}
