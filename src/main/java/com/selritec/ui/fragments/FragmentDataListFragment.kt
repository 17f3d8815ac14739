/*
 * FragmentDataListFragment inflates a layout and reads an ItemData parcelable from its arguments
 * under the key "FragmentData". When that data is present, it goes to an ItemDataAdapter, shown in
 * a vertical list that has a spacing decoration. When the argument is missing, the list gets no
 * adapter and no layout manager, and the inflated view is returned empty.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R
import app.divider.GroupSpacingDecoration
import app.analytics.ui.ItemData
import itemdata.ItemDataAdapter

class FragmentDataListFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_fragment_data_list, container, false)
        val rv = rootView.findViewById<RecyclerView>(R.id.dataList)!!
        val fragmentData = arguments?.getParcelable<ItemData>("FragmentData")
        if (fragmentData != null) {
            rv.adapter = ItemDataAdapter(fragmentData)
            rv.layoutManager = LinearLayoutManager(requireContext())

            // The decoration is given this set, which holds only the item_data_group layout id,
            // together with the context.
            val decorations = setOf(
                R.layout.item_data_group
            )
            rv.addItemDecoration(
                GroupSpacingDecoration(
                    requireContext(),
                    decorations
                )
            )
        }
        return rootView
    }
}
