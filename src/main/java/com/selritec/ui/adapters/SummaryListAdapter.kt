package com.selritec.ui.adapters

import E0.Z_2
import E0.z0_2
import android.view.View
import android.view.ViewGroup
import app.academia.models.SentenceContext
import com.selritec.ui.responders.ResultListener
import app.ui.clicks.ResponderItemHolder

class SummaryListAdapter(
	val clickResponder: ResultListener
) : Z_2() {

	var summaries: List<SentenceContext> = listOf()

	override fun f(): Int {
		return summaries.size
	}

	override fun s(holder: z0_2, position: Int) {
		val data =
			(holder as ResponderItemHolder)
		// Out-of-range positions return early and leave the holder unbound.
		val item = summaries.getOrNull(position) ?: return

		// The surrounding context and the sentence are joined with single spaces.
		var content = item.before
		content = content + item.sentence
		content = content + item.after
		val text = content.joinToString(" ")
		data.subtitleView.text = text
		val title = item.annotations?.title
		data.titleView.text = title

		val visibility =
			if (!item.marks.isNullOrEmpty()) View.VISIBLE
			else View.GONE
		data.rootView.visibility = visibility
		data.boundItem = item
	}

	override fun u(parent: ViewGroup, viewType: Int): z0_2 {
		return ResponderItemHolder(parent, clickResponder)
	}
}
