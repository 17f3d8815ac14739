/*
 * Waits the configured delay, then animates the PDF view's vertical scroll from its current
 * position to the first mark of the summary. It returns quietly when there are no marks or no
 * document view.
 */
package com.selritec.ui.fragments

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import com.selritec.R
import app.academia.models.SentenceContext
import notification.ScrollAnimatorListener
import app.ui2.AnimationUpdateListener

/**
 * After a configured delay, animates the PDF viewer's vertical scroll to the
 * position of the first mark of [summary].
 */
class SummaryScrollAnimator(
  private val owner: SingleWorkFragment,
  private val summary: SentenceContext
) {
  suspend fun animate() {
    kotlinx.coroutines.delay(
        owner.resources.getInteger(R.integer.show_highlight_delay_ms).toLong()
    )
    val marks = summary.marks ?: return
    val segment = marks.firstOrNull() ?: return
    owner.documentViewFragment?.let { pdf ->
      pdf.documentLoaded = false
      val canvasHeight = pdf.pdfViewCtrl.canvasHeight
      val unit = canvasHeight / pdf.pdfViewCtrl.pageCount.toFloat()
      // Each page gets an equal share of the canvas, and page is 1-based: 10000 px over 5 pages
      // gives 2000 per page, so page 3 at offset 0.25 targets 4500.
      val targetY = (segment.page - 1) * unit + segment.pageOffset * unit

      val animator = ValueAnimator.ofInt(pdf.pdfViewCtrl.vScrollPos, targetY.toInt())
      animator.interpolator = DecelerateInterpolator()
      animator.duration =
          pdf.resources.getInteger(R.integer.show_highlight_animation_ms).toLong()
      animator.addUpdateListener(AnimationUpdateListener(pdf, 3))
      animator.addListener(ScrollAnimatorListener(pdf, 1))
      animator.start()
    }
  }
}
