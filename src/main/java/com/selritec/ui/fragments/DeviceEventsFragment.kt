/*
 * DeviceEventsFragment fills its two service fields from the application's component in onCreate,
 * and onViewCreated then sets the toolbar title and builds a vertical list. The list's adapter
 * gets the device GUID, the view's context and the event recorder. The order matters:
 * onViewCreated reads both lateinit fields, so they must already be set. If the application is not
 * an AcademiaApplication, or it has no component, they stay unset and reading them throws.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.logging.DeviceGuidStore
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.ui.adapters.MultiTypeAdapter
import navigation.findNavHost

/**
 * Shows a list built from the device GUID and the event recorder.
 */
class DeviceEventsFragment : Fragment(R.layout.fragment_item_list) {
    lateinit var eventRecorder: LoggingCallbacks
    lateinit var appDeviceGuid: DeviceGuidStore


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (context?.applicationContext as? AcademiaApplication)?.appComponent()?.let { component ->
            eventRecorder = component.analyticsTracker.get()
            // Both fields are filled only inside this let block.
            appDeviceGuid = component.appDeviceGuid.get()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        findNavHost().updateFragmentParams(
            this,
            ToolbarParameters(title = getString(R.string.current_activity_label))
        )

        // The layout must contain R.id.list, because the !! turns a missing view into a crash
        // here.
        val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.list)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = MultiTypeAdapter(
            appDeviceGuid.guid,
            view.context,
            eventRecorder
        )
    }
}
