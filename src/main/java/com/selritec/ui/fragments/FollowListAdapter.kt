/*
 * Shows the short profiles of one follow-list page. submit replaces the list and redraws every
 * row, and a row click opens that row's profile by id through the page. Rows share the page's
 * lifecycle owner, follow-state setter and pending follows.
 */
package com.selritec.ui.fragments

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.academia.models.ShortProfileModel
import app.feed.ui.FollowersViewHolder
import app.feed.ui.ProfileViewHolder

/** The people of one follow list page; a row opens the person's profile. */
class FollowListAdapter(private val page: FollowersViewHolder) : RecyclerView.Adapter<ProfileViewHolder>() {
    var profiles: List<ShortProfileModel> = emptyList()

    fun submit(items: List<ShortProfileModel>) {
        // Copying keeps later changes to the caller's list out of the shown rows.
        profiles = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = profiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val holder = ProfileViewHolder(parent, page.lifecycleOwner, page.userViewModel::setFollowState, page.pendingFollows)
        // The profile is read at click time, not at creation, so a reused row follows its current
        // binding. A null profile does nothing.
        holder.itemView.setOnClickListener { holder.profile?.let { page.openProfile(it.id) } }
        return holder
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bind(profiles[position])
    }
}
