/*
 * Loads the statistics for one research ID through the fragment's view model repository, then
 * fills three value and label TextView pairs in the given view. The fetch finishes before any view
 * is touched, so bind must run in a coroutine and each field is written once. A missing response
 * or count gives a zero-quantity plural label and a "-" value. The view must hold all six IDs, or
 * the non-null assertions throw.
 */
package com.selritec.ui.fragments.home

import android.view.View
import android.widget.TextView
import com.selritec.R
import com.selritec.network.api.ResearchStatsResponse
import kotlinx.coroutines.flow.first
import app.util.TraceManager

class ResearchStatsBinder(private val fragment: ResearchInterestFragment, private val researchID: Int, private val view: View) {

    suspend fun bind() {

        val stats: ResearchStatsResponse? = fragment.pagingViewModel.researchInterestRepository.fetchResearchStats(researchID)

        val context = view.context
        val traceManager = TraceManager(context)
        val topicStats1 = view.findViewById<TextView>(R.id.topic_stat1)!!
        val topicStats1Name = view.findViewById<TextView>(R.id.topic_stat1_name)!!
        val topicStats2 = view.findViewById<TextView>(R.id.topic_stat2)!!
        val topicStats2Name = view.findViewById<TextView>(R.id.topic_stat2_name)!!
        val topicStats3 = view.findViewById<TextView>(R.id.topic_stat3)!!
        val topicStats3Name = view.findViewById<TextView>(R.id.topic_stat3_name)!!
        // Each label picks its plural form from the same count shown beside it, falling back to
        // quantity 0 when stats or that count is null.
        topicStats1Name.text = fragment.resources.getQuantityString(R.plurals.stat_name_followers, stats?.follower_count ?: 0)
        topicStats2Name.text = fragment.resources.getQuantityString(R.plurals.stat_name_papers, stats?.paper_count ?: 0)
        topicStats3Name.text = fragment.resources.getQuantityString(R.plurals.stat_name_authors, stats?.author_count ?: 0)

        // The value is formatted by TraceManager only when the count is non-null.
        topicStats1.text =
            stats?.follower_count?.let { traceManager.formatCount(count = it) } ?: "-"
        topicStats2.text =
            stats?.paper_count?.let { traceManager.formatCount(count = it) } ?: "-"
        topicStats3.text =
            stats?.author_count?.let { traceManager.formatCount(count = it) } ?: "-"
    }
}
