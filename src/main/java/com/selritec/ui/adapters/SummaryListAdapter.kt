/*
 * Shows sentence snippets as rows. Each subtitle joins the surrounding sentences and the sentence
 * itself with spaces, the title is the item's section heading, and clicks go to the clickResponder
 * shared by every ResponderItemHolder.
 */
package com.selritec.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import app.academia.models.SentenceContext
import com.selritec.ui.responders.ResultListener
import app.ui.clicks.ResponderItemHolder

class SummaryListAdapter(
	val clickResponder: ResultListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	var summaries: List<SentenceContext> = listOf()

	override fun getItemCount(): Int {
		return summaries.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val data =
			(holder as ResponderItemHolder)
		// A position outside the list leaves the holder unchanged.
		val item = summaries.getOrNull(position) ?: return

		// Example: before [A], sentence B and after [C, D] give "A B C D".
		var content = item.before
		content = content + item.sentence
		content = content + item.after
		val text = content.joinToString(" ")
		data.subtitleView.text = text
		val title = item.annotations?.sectionHeading
		data.titleView.text = title

		// With null or empty marks, the row keeps its slot but rootView is hidden.
		val visibility =
			if (!item.marks.isNullOrEmpty()) View.VISIBLE
			else View.GONE
		data.rootView.visibility = visibility
		data.boundItem = item
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return ResponderItemHolder(parent, clickResponder)
	}
}
