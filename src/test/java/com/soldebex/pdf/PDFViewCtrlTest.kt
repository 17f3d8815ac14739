package com.soldebex.pdf

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PDFViewCtrlTest {

    @Test
    fun opensPaperPagesThroughItAndZooms() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PDFViewCtrl(activity, null)
        activity.setContentView(view)
        view.setDoc(PDFDoc(writePaper(activity.cacheDir, 3).absolutePath))
        // the activity lays the view out on the screen
        ShadowLooper.idleMainLooper()

        assertEquals(3, view.pageCount)
        assertEquals(1, view.currentPage)
        // direction 1 is the next page, 2 the last, -1 the previous
        assertTrue(view.gotoPage(1, false, 0))
        assertEquals(2, view.currentPage)
        assertTrue(view.gotoPage(2, false, 0))
        assertEquals(3, view.currentPage)
        // no page after the last one
        assertTrue(!view.gotoPage(1, false, 0))
        assertEquals(3, view.currentPage)

        // a double tap zooms in twice as far; a second one goes back to the fitted page
        val fitZoom = view.zoom
        doubleTap(view, view.width / 2f, view.height / 2f)
        assertEquals(fitZoom * 2, view.zoom, 1e-6)
        doubleTap(view, view.width / 2f, view.height / 2f)
        assertEquals(fitZoom, view.zoom, 1e-6)
    }

    private fun doubleTap(view: View, x: Float, y: Float) {
        val start = SystemClock.uptimeMillis()
        for ((down, up) in listOf(0L to 50L, 150L to 200L)) {
            view.dispatchTouchEvent(MotionEvent.obtain(start + down, start + down, MotionEvent.ACTION_DOWN, x, y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(start + down, start + up, MotionEvent.ACTION_UP, x, y, 0))
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }
}
