/*
 * ReflowPageChangeListener is a ViewPager.OnPageChangeListener whose behaviour depends on kind.
 * Each of the scroll callbacks passes the call to a private handler chosen by kind, and kind
 * values other than 0 and 1 do nothing there. In onPageSelected, kind 0 calls r() on the control's
 * p0 when it is non-null. Every other kind rewrites the fragment's pageNumber text from the
 * control's current page and the document's page count.
 */
package com.selritec.ui.fragments

import androidx.viewpager.widget.ViewPager
import com.selritec.R
import com.soldebex.pdf.PDFDoc

/**
 * Page listener registered twice on the [ReflowReaderFragment]'s reflow control;
 * [kind] selects which of the two behaviours an instance has.
 */
class ReflowPageChangeListener(
    val fragment: ReflowReaderFragment,
    val kind: Int,
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) { 0 -> onScrollPosition(position, positionOffset); 1 -> onScrollOffset(position, positionOffset) }
    }

    override fun onPageScrollStateChanged(position: Int) {
        when (kind) { 0 -> onSelectPage(position); 1 -> onDeselectPage(position) }
    }

    override fun onPageSelected(state: Int) {
        // Any kind other than 0 takes the else branch, so here an unknown kind behaves like kind
        // 1.
        with(fragment) { when (kind) {
            0 -> {
                val scrollView = reflowControl.p0
                scrollView?.r()
            }
            else -> {
                // The page_tracker string is formatted with the current page first and the total
                // second, for example 3 and 12. pdfDoc must be assigned before this runs, or
                // reading the lateinit throws.
                pageNumber.text = getString(
                    R.string.page_tracker,
                    reflowControl.currentPage,
                    PDFDoc.GetPagesCount(pdfDoc.a)
                )
            }
        } }
    }

    private fun onSelectPage(position: Int) {
    }

    private fun onDeselectPage(position: Int) {
    }

    private fun onScrollPosition(position: Int, positionOffset: Float) {
    }

    private fun onScrollOffset(position: Int, positionOffset: Float) {
    }
}
