/*
 * Shows a vertical list backed by MultiTypeAdapter, which receives the fragment itself. onCreate
 * pulls a DebugManager and a DebugLogManager from the application's component into the two
 * lateinit fields. onCreateView only inflates the layout and wires the list.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.debug.DebugManager
import app.deeplink.DebugLogManager
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.ui.adapters.MultiTypeAdapter

class ItemListFragment2 : Fragment() {

    lateinit var repository: DebugManager
    lateinit var preferences: DebugLogManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is absent or its application is not AcademiaApplication, both fields
        // stay unassigned, and reading either one later throws.
        val appComponent = (activity?.application as? AcademiaApplication)?.appComponent()
        if (appComponent != null) {
            repository = appComponent.apiClient.get()
            preferences = appComponent.serializer.get()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_travel_plans, container, false)
        // The non-null assertion makes a layout without the list id fail here with a
        // NullPointerException rather than later.
        view.findViewById<RecyclerView>(R.id.list)!!.apply {
            adapter = MultiTypeAdapter(this@ItemListFragment2)
            layoutManager = LinearLayoutManager(context)
        }

        return view
    }
}
