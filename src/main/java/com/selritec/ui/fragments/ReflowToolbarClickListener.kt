/*
 * Runs one reflow-reader toolbar command per listener, chosen by an action code: 0 pops
 * navigation, 1 and 2 step back and forward a page, 3 zooms in, and every other value zooms out.
 * Each command is a local extension function on the fragment that checks a bound before touching
 * its reflow control.
 */
package com.selritec.ui.fragments

import android.view.View
import com.soldebex.pdf.PDFDoc
import navigation.findNavController

@Suppress("FunctionName")
class ReflowToolbarClickListener(private val owner: ReflowReaderFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fun ReflowReaderFragment.prevPage() {
            val reflowCtrl = reflowControl
            // Pages are counted from 1, so on page 1 the back step does nothing.
            if (reflowCtrl.currentPage > 1) {
                val reflowControl = reflowControl
                reflowControl.currentPage = reflowControl.currentPage - 1
            }
        }

        fun ReflowReaderFragment.nextPage() {
            val reflowCtrl = reflowControl
            val currPage = reflowCtrl.currentPage
            val pdfDoc = pdfDoc
            if (currPage < PDFDoc.GetPagesCount(pdfDoc.a)) {
                val reflowControl = reflowControl
                reflowControl.currentPage = reflowControl.currentPage + 1
            }
        }

        fun ReflowReaderFragment.zoomIn() {
            val reflowCtrl = reflowControl
            // H is called only while the size is under 800 percent, and I, further down, only
            // while it is over 25.
            if (reflowCtrl.textSizeInPercent < 800) {
                reflowControl.H()
            }
        }

        fun ReflowReaderFragment.zoomOut() {
            val reflowCtrl = reflowControl
            if (reflowCtrl.textSizeInPercent > 25) {
                reflowControl.I()
            }
        }

        when (action) {
            0 -> {
                owner.findNavController().pop()
            }
            1 -> owner.prevPage()
            2 -> owner.nextPage()
            3 -> owner.zoomIn()
            else -> {
                owner.zoomOut()
            }
        }
    }
}
