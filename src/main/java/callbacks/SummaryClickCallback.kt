package callbacks

import app.academia.models.SentenceContext
import com.selritec.ui.fragments.SingleWorkFragment
import com.selritec.ui.responders.ResultListener

/**
 * Click on a summary row of [SingleWorkFragment] (kind 2, the summary list): returns the pager to
 * the document page and opens the document at the sentence's first mark (its width is the 1-based
 * page). A sentence without marks, or a document not yet shown, leaves the view as it is.
 */
class SummaryClickCallback(private val fragment: SingleWorkFragment, private val kind: Int) : ResultListener {
    override fun onResult(value: SentenceContext) {
        val mark = value.marks?.firstOrNull() ?: return
        fragment.viewPager.currentItem = 0
        fragment.documentViewFragment?.Y?.goToPage(mark.width.toInt())
    }
}
