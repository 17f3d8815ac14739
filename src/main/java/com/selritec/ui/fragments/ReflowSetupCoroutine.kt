/*
 * Opens the reader's PDF off the main thread, sets up the reflow control for the current day or
 * night mode, and shows the page label. On any failure other than cancellation it shows a snackbar
 * and pops the navigation stack. invertColor is the colour transform passed to the control in
 * night mode.
 */
package com.selritec.ui.fragments

import android.content.res.Configuration
import android.util.Log
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.selritec.R
import com.soldebex.pdf.ColorPt
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.provider.ServiceProvider
import com.google.android.material.snackbar.Snackbar
import app.survey.util.SurveyUtils

/**
 * Must run in a coroutine; after withContext returns, the rest runs back on the caller's context,
 * so the view updates need a caller on the main thread.
 */
internal suspend fun ReflowReaderFragment.setupReflow() {
    try {
        withContext(Dispatchers.IO) {
            pdfDoc = PDFDoc(filename)
        }

        // Only the night bits of uiMode are compared; any other value, such as
        // UI_MODE_NIGHT_UNDEFINED, matches neither branch and leaves the control unconfigured.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                reflowControl.setup(pdfDoc)
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                // night mode shows the reflowed page with inverted colours
                reflowControl.G(
                    pdfDoc,
                    ::invertColor
                )
                reflowControl.F()
            }
        }
        pageNumber.text =
            getString(R.string.reader_viewer_pages, reflowControl.currentPage, PDFDoc.GetPagesCount(pdfDoc.a))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        t2_2.o(Log.INFO, "Problem setting up reflow control", e)
        val msg = resources.getString(2131953099)
        // The snackbar is shown only when the activity and layout are found, with duration 0,
        // which is Snackbar.LENGTH_LONG; the pop below runs either way.
        activity?.findViewById<CoordinatorLayout>(2131362312)?.let { layout ->
            Snackbar.make(layout, msg, 0)
                .apply {
                    SurveyUtils.setBottomMargin(this, this@setupReflow.resources.getDimensionPixelSize(2131166178))
                    show()
                }
        }

        ServiceProvider.findNavController(this).pop()
    }
}

/**
 * Reads the first three components and subtracts each from 1, so (0.2, 0.5, 1.0) becomes (0.8,
 * 0.5, 0.0); any further component is dropped.
 */
internal fun invertColor(pt: ColorPt): ColorPt =
    ColorPt(1.0 - ColorPt.Get(pt.a, 0), 1.0 - ColorPt.Get(pt.a, 1), 1.0 - ColorPt.Get(pt.a, 2))
