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

    /** A view on a paper of [pages] pages, laid out by its activity on the screen. */
    private fun openView(pages: Int): PDFViewCtrl {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PDFViewCtrl(activity, null)
        activity.setContentView(view)
        view.setDoc(PDFDoc(writePaper(activity.cacheDir, pages).absolutePath))
        ShadowLooper.idleMainLooper()
        return view
    }

    @Test
    fun opensPaperPagesThroughItAndZooms() {
        val view = openView(3)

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

    @Test
    fun drawsThePageTileOverThePageAndADragScrollsIt() {
        val view = openView(2)
        // what the view draws: its page tiles' bitmaps and where
        val drawn = mutableListOf<android.graphics.Rect>()
        view.draw(object : android.graphics.Canvas() {
            override fun drawBitmap(bitmap: android.graphics.Bitmap, src: android.graphics.Rect?, dst: android.graphics.Rect, paint: android.graphics.Paint?) {
                drawn.add(android.graphics.Rect(dst))
            }
        })
        val corner = view.a0(0.0, 792.0, 1).map { Math.round(it).toInt() }
        assertTrue(drawn.any { it.left == corner[0] && it.top == corner[1] && it.width() > view.width / 2 })

        // on the zoomed page a drag up keeps the page point under the finger: the page scrolls by as much
        doubleTap(view, view.width / 2f, view.height / 2f)
        val top = view.scrollY
        val start = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)
            .forEachIndexed { i, (action, y) -> view.dispatchTouchEvent(MotionEvent.obtain(start, start + 100L * i, action, 200f, y, 0)) }
        assertEquals(top + 200, view.scrollY)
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
