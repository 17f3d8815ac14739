/*
 * Fragment that shows a vertical list backed by a MultiTypeAdapter and wires the sign-in-or-create
 * view to an ActionClickListener. onCreate takes an AppConfigRepository from the application's
 * component before any view exists. onCreateView then inflates the root, attaches a linear layout
 * manager and the adapter to followingList, and returns the root.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.ActionClickListener
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.dataSources.AppConfigRepository
import com.selritec.ui.adapters.MultiTypeAdapter

class FeedFragment : Fragment() {

    lateinit var dataSource: AppConfigRepository

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (activity?.application as? AcademiaApplication)?.appComponent()?.let {
            dataSource = it.dataSourceProvider.get()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        val root = inflater.inflate(2131558596, container, false)
        // The !! makes a layout without followingList or showSignInOrCreate fail here with an
        // exception instead of returning a partial view.
        val feedList = root.findViewById<RecyclerView>(R.id.followingList)!!

        val feedAdapter = MultiTypeAdapter(this)
        feedList.setLayoutManager(LinearLayoutManager(getContext()))
        feedList.setAdapter(feedAdapter)
        root.findViewById<View>(R.id.showSignInOrCreate)!!.also { v ->
            v.setOnClickListener(ActionClickListener(this, 16))
        }
        return root
    }
}
