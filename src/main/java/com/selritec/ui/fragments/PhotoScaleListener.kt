/*
 * Pinch-zooms the dialog's photo view. onScaleBegin records the starting scale and focus point and
 * sets the dialog's pendingDismiss flag. Each onScale applies a clamped scale and shifts the
 * translation so the content under the fingers follows the focus point, then lets the dialog clamp
 * the translation. onScaleEnd clears the flag again.
 */
package com.selritec.ui.fragments

import android.graphics.PointF
import android.view.ScaleGestureDetector

/**
 * Handle the scale gesture to scale up and down the
 * photo image / scroll.
 */
class PhotoScaleListener(private val photoHost: EditProfilePhotoDialog)
    : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    /**
     * Scale of the view at the start of the gesture; each onScale multiplies it by the detector's
     * factor.
     */
    private var initialScale = 1f
    private val lastFocusPoint: PointF = PointF()

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        initialScale = photoHost.photoControl.scaleX
        lastFocusPoint.set(detector.focusX, detector.focusY)
        photoHost.pendingDismiss = true
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val photoView = photoHost.photoControl
        val oldScale = photoView.scaleX
        val minScale = 0.25f
        val maxScale = 4.0f
        // The product is clamped to 0.25–4; for example, a factor of 1.5 on a starting scale of 2
        // gives 3.
        val scaleFactor = detector.scaleFactor * initialScale
        val newScale = androidx.core.math.MathUtils.clamp(scaleFactor, minScale, maxScale)

        photoView.scaleX = newScale
        photoView.scaleY = newScale

        // Offset from the previous focus point to the view's current centre.
        val newX = photoView.translationX + photoView.width / 2 + photoView.left -
                lastFocusPoint.x
        // Scaling the offset by the scale ratio keeps the same content point under the focus; for
        // example, an offset of 100 going from scale 1 to 2 becomes 200.
        var absX = (newX * newScale) / oldScale

        // Rebases the scaled offset onto the current focus and converts it back into a translation
        // relative to the view's laid-out centre.
        absX = detector.focusX + absX - (photoView.left + photoView.width / 2 )

        val newY = photoView.translationY + photoView.height / 2 + photoView.top -
                lastFocusPoint.y
        var absY = (newY * newScale) / oldScale

        absY = detector.focusY + absY - (photoView.top + photoView.height / 2 )

        photoView.translationX = absX
        photoView.translationY = absY

        // Saved so that the next onScale measures its offset from this focus point.
        lastFocusPoint.set(detector.focusX, detector.focusY)

        photoHost.clampPhotoTranslation()
        return super.onScale(detector)
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        photoHost.pendingDismiss = false
        super.onScaleEnd(detector)
    }

}
