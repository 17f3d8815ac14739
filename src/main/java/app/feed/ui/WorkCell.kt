/*
 * Binds a WorkModel into one of three row layouts and keeps its citation count live. The bind
 * method moves the observer from the previous work's LiveData to a new one, mapped by workId from
 * the view model's paperMetadataSource results. It then fills in the title, venue, author
 * thumbnail, optional cover, clickable author names and optional page count. Click listeners are
 * set once in init and read work when clicked, so they act on the last bound item. Binding null
 * only detaches the old observer and clears work, and the views keep their previous content.
 */
package app.feed.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.academia.models.WorkModel
import com.selritec.dataSources.implementation.WorkIdFunction
import com.selritec.ui.cells.SimpleWorkCell.Layout
import com.selritec.ui.controls.LiveImageView
import com.selritec.ui.responders.CountListener
import com.selritec.viewModels.PaperMetadataViewModel

/** Provides a view holder for [WorkModel] items in different layouts.  */
class WorkCell(parent: ViewGroup, layout: Layout, viewModel: PaperMetadataViewModel?, responder: CountListener?, owner: LifecycleOwner?) : BaseCellViewHolder(parent, when (layout) {
	Layout.PDF_PACKAGE_SOURCE -> 2131558467
	Layout.PDF_PACKAGE_MEMBER -> 2131558466
	Layout.RELATED_WORK       -> 2131558468
}) {
	val lifecycleOwner = owner
	val responder = responder
	val viewModel = viewModel
	val titleView: TextView = itemView.findViewById(2131364207)!!
	val authorsView: TextView = itemView.findViewById(2131362009)!!
	val venueView: TextView = itemView.findViewById(2131362942)!!
	val citationCountView: TextView = itemView.findViewById(2131362316)!!
	// coverImageView and pageCountView are nullable, and every use goes through ?., so a layout
	// without these views still binds.
	val coverImageView: LiveImageView? = itemView.findViewById(2131364204)
	val pageCountView: TextView? = itemView.findViewById(2131363245)
	val thumbnailView: LiveImageView = itemView.findViewById(2131362008)!!
	// Shows the emitted citation count, or hides the view when no count is emitted.
	val dataObserver: Observer<Any?> = Observer {
		showCitationCount(citationCount = it as? Int)
	}
	var work: WorkModel? = null
	var workLiveData: LiveData<Any?>? = null


	init {
		val workClickListener = WorkItemClickListener(this, kind = 0)
		titleView.setOnClickListener(workClickListener)
		val coverClickListener = WorkItemClickListener(this, kind = 1)
		coverImageView?.setOnClickListener(coverClickListener)
		val thumbnailClickListener = WorkItemClickListener(this, kind = 2)
		thumbnailView.setOnClickListener(thumbnailClickListener)
		// LinkMovementMethod lets the ClickableNameSpan spans in authorsView receive taps.
		authorsView.movementMethod = LinkMovementMethod.getInstance()
	}

	/** Binds a [WorkModel] to the view holder.
	 *
	 * @param item A [WorkModel], which can be null.
	 */
	fun bind(item: WorkModel?) {
		// Detaching first keeps a recycled holder from showing the previous work's counts after it
		// is rebound.
		val oldWorkData = workLiveData
		oldWorkData?.removeObserver(dataObserver)
		work = item
		if (item != null) {
			// Hides the count until the new LiveData emits, so a number left from the prior work
			// is not shown.
			showCitationCount(citationCount = null)
			val id = item.workId
			// A non-null item needs non-null viewModel and lifecycleOwner, and the !! operators
			// throw otherwise.
			workLiveData = viewModel!!.paperMetadataSource.results.map(WorkIdFunction(id, 0)).also { workData ->
				workData.observe(lifecycleOwner!!, dataObserver)
			}
			titleView.text = item.title
			val publication = item.publication
			if (publication == null) {
				venueView.visibility = 8
				venueView.text = null
			} else {
				venueView.visibility = 0
				val year = item.publicationYear
				if (year == null) {
					venueView.text = publication
				} else {
					// With a year, the venue comes from a format string that takes the year and
					// then the publication; without a year it is the publication alone.
					venueView.text = context.getString(2131952566, year, publication)
				}
			}
			val thumbnailUrl = item.authorThumbnailUrl
			if (thumbnailUrl != null) {
				thumbnailView.setImageUrl(thumbnailUrl)
			} else {
				// Falls back to a fixed drawable when the work has no author thumbnail URL, and
				// the cover below does the same.
				thumbnailView.setImageResource(2131231833)
			}
			val coverImageUrl = item.thumbnailUrl
			coverImageView?.apply {
				when {
					coverImageUrl != null -> setImageUrl(coverImageUrl)

					else                  -> setImageResource(2131231834)
				}
			}

			val authors = item.authors
			if (authors == null) {
				authorsView.text = null
			} else {
				// Builds "Ann, Bo, Cy" from three names: a space before every name but the first,
				// a comma after every name but the last named one.
				val text = SpannableStringBuilder()
				(0 until authors.size).forEach { index ->
					val author = authors[index]
					val name = author.getEncodedDisplayName()
					val span = ClickableNameSpan(author, this, 1)
					// A null name is skipped, and a comma follows a name only when a named author
					// comes after it.
					if (name != null) {
						val needsFirstSpace = index != 0
						val preface = if (needsFirstSpace) " " else ""
						// Scans every later author. For the names [Ann, null, Cy], Ann gets a
						// comma because Cy follows, the null entry is skipped and Cy gets " Cy",
						// which gives "Ann, Cy".
						val needsComma = (index + 1 until authors.size).any { authors[it].getEncodedDisplayName() != null }
						val suffix = if (needsComma) "," else ""
						val part = "$preface$name$suffix"
						if (part.isNotEmpty()) {
							// Each author's part carries its own span, including the leading space
							// and the comma, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the next append
							// from extending it.
							text.append(part, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
						}
					}
				}
				authorsView.text = text
			}
			val pageCount = item.pageCount
			pageCountView?.apply {
				when {
					pageCount != null -> {
						visibility = 0
						text = resources.getString(2131952612, pageCount)
					}

					else              -> {
						// A missing page count hides the view and clears its text, so a recycled
						// row shows no old value.
						visibility = 8
						text = null
					}
				}
			}
		}
	}

	/** Displays the number of citations.  */
	fun showCitationCount(citationCount: Int?) {
		citationCountView.apply {
			when {
				citationCount != null -> {
					// getQuantityString picks the plural form from citationCount and passes it
					// again as the format argument, so 1 and 5 can read differently.
					text = resources.getQuantityString(2131820565, citationCount, citationCount)
					visibility = 0
				}

				else                  -> {
					// Only the visibility changes here; the old text stays but is not shown.
					visibility = 8
				}
			}
		}
	}
}
