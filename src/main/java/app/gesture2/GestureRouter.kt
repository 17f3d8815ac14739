/*
 * Routes Android gesture callbacks to one of several targets, chosen by the integer mode passed in
 * with the target. Mode 8 drives a PDFViewCtrl, mode 4 pans the photo in an
 * EditProfilePhotoDialog, mode 3 watches flings for a GestureController, and mode 6 consumes
 * single taps. Any other mode, or a callback a mode does not handle, falls back to the
 * SimpleOnGestureListener default. In mode 8, onDown resets per-gesture state that later callbacks
 * read, such as n0 and k2. Secondary-button (right-click) events are kept away from the viewer in
 * every mode 8 callback.
 */
package app.gesture2

import android.graphics.PointF
import android.view.GestureDetector
import android.view.InputDevice
import android.view.MotionEvent

import app.capture.GestureController
import app.executor.ThreadExecutor
import app.dispatch4.TaskRunnable


import com.selritec.R
import com.selritec.ui.fragments.EditProfilePhotoDialog
import com.bumptech.glide.d_2
import com.soldebex.pdf.F_2
import com.soldebex.pdf.PDFViewCtrl

import java.util.concurrent.atomic.AtomicReference

/**
 * Shared gesture listener; [mode] selects how [target] is cast and which callbacks it receives.
 */
class GestureRouter(
    val target: Any,
    val mode: Int
) : GestureDetector.SimpleOnGestureListener() {


    override fun onSingleTapConfirmed(p0: MotionEvent): Boolean {
        when (mode) {
            8 -> {
                // Right-button taps are not consumed here, so the detector reports them as
                // unhandled.
                if (p0.buttonState != MotionEvent.BUTTON_SECONDARY) {
                    val pdf = target as PDFViewCtrl
                    return if (pdf.k2.b) {
                        true
                    } else {
                        // n0 is set in onDown when that touch stopped a running scroller, so a tap
                        // that only halts motion does not reach the listener; m0 swallows exactly
                        // one confirmed tap and then clears itself.
                        if (pdf.m0) {
                            pdf.m0 = false
                        } else if (!pdf.n0) {
                            val listener = pdf.a2
                            if (listener != null) {
                                listener.onSingleTapConfirmed(p0)
                                pdf.o3.sendEmptyMessageDelayed(0, 200L)
                            }
                        }
                        false
                    }
                }
                return false
            }
            // Mode 6 consumes confirmed taps without any other action.
            6 -> return true
            else -> return super.onSingleTapConfirmed(p0)
        }
    }

    override fun onDoubleTap(p0: MotionEvent): Boolean {
        when (mode) {
            8 -> {
                if (p0.buttonState != MotionEvent.BUTTON_SECONDARY) {
                    val pdf = target as PDFViewCtrl
                    return if (pdf.k2.b) {
                        true
                    } else {
                        // With quick scale enabled, only the tap point is stored in C1; the
                        // double-tap action runs later from onDoubleTapEvent on ACTION_UP, so P0
                        // runs once on either path.
                        if (pdf.f3.isQuickScaleEnabled) {
                            pdf.C1 = PointF(p0.x, p0.y)
                            false
                        } else {
                            pdf.P0(p0)
                            pdf.a2?.onDoubleTapEnd(p0)
                            true
                        }
                    }
                }
                return false
            }
            else -> return super.onDoubleTap(p0)
        }
        return super.onDoubleTap(p0)
    }

    override fun onDoubleTapEvent(p0: MotionEvent): Boolean {
        when (mode) {
            8 -> {
                if (p0.buttonState != MotionEvent.BUTTON_SECONDARY) {
                    val pdf = target as PDFViewCtrl
                    if (pdf.k2.b) {
                        return true
                    } else {
                        // A listener that returns true takes over the whole double-tap sequence,
                        // and the code below is skipped.
                        val consumed = pdf.a2?.onDoubleTapEvent(p0) ?: false
                        if (consumed) {
                            return consumed
                        }
                        val action = p0.actionMasked
                        // i0 stays true from the second tap's down until its up.
                        if (action == MotionEvent.ACTION_DOWN) {
                            pdf.i0 = true
                        } else if (action == MotionEvent.ACTION_UP) {
                            pdf.i0 = false
                            val quickScaleEnabled = pdf.f3.isQuickScaleEnabled
                            // j0 being set on the up event suppresses the double-tap action even
                            // with quick scale enabled.
                            if (!pdf.j0 && quickScaleEnabled) {
                                pdf.P0(p0)
                                pdf.a2?.onDoubleTapEnd(p0)
                                return true
                            }
                        }
                        return consumed
                    }
                }
                return false
            }
            else -> return super.onDoubleTapEvent(p0)
        }
    }

    override fun onDown(p0: MotionEvent): Boolean {
        when (mode) {
            8 -> {
                if (p0.buttonState != MotionEvent.BUTTON_SECONDARY) {
                    val pdf = target as PDFViewCtrl
                    // These fields are reset at the start of every gesture so values from the
                    // previous gesture cannot carry over.
                    pdf.v2 = F_2.d
                    pdf.y2 = 1.0f
                    pdf.x2 = 0.0f
                    pdf.w2 = 0.0f
                    pdf.n0 = false
                    val scroller = pdf.e
                    // n0 records that this touch stopped motion still in progress;
                    // onSingleTapConfirmed reads it.
                    if (!scroller.isFinished) {
                        pdf.n0 = true
                        scroller.forceFinished(true)
                    }
                    val touchState = pdf.k2
                    // When k2.b is false and r and b are set, the scroll position is realigned
                    // before the gesture. Depending on PDFViewCtrl.u(d2), either the vertical
                    // offset (V0) or the horizontal one (R0) is used. For example, if scrollY is
                    // 1500, V0 is 1000 and f1() is true, scrollY becomes 500, and the view scrolls
                    // by 500 minus v1().
                    if (!touchState.b && pdf.r && pdf.b != null) {
                        var scrollX = pdf.scrollX
                        var scrollY = pdf.scrollY
                        if (PDFViewCtrl.u(pdf.d2)) {
                            if (pdf.z2) {
                                pdf.V0 = pdf.I0(pdf.curCanvasId)
                            }
                            if (scrollY >= pdf.V0 && pdf.f1()) {
                                scrollY -= pdf.V0
                            }
                        } else {
                            if (pdf.z2) {
                                pdf.R0 = pdf.I0(pdf.curCanvasId)
                            }
                            if (scrollX >= pdf.R0 && pdf.f1()) {
                                scrollX -= pdf.R0
                            }
                        }
                        val dx = scrollX - pdf.q1()
                        val dy = scrollY - pdf.v1()
                        // scrollBy is skipped when the offset already matches.
                        if (dx != 0 || dy != 0) {
                            pdf.scrollBy(dx, dy)
                        }
                    }
                    pdf.B1 = false
                    pdf.g(p0.x, p0.y)
                    pdf.a2?.onDown(p0)
                    if (pdf.b != null && !PDFViewCtrl.V0(pdf.d2)) {
                        // The same u(d2) test picks which page scroller, g or f, is aborted.
                        val pageScroller = if (PDFViewCtrl.u(pdf.d2)) pdf.g else pdf.f
                        if (!pageScroller.isFinished) {
                            pageScroller.abortAnimation()
                        }
                        // Both the start point (g, h) and the latest point (i, j) in k2 are set to
                        // the down position.
                        touchState.g = p0.x
                        touchState.h = p0.y
                        touchState.i = p0.x
                        touchState.j = p0.y
                        touchState.b()
                    }
                    // Returning true from onDown is what lets the detector deliver the rest of the
                    // gesture.
                    return true
                }
                return false
            }
        }
        return super.onDown(p0)
    }

    override fun onLongPress(p0: MotionEvent) {
        when (mode) {
            8 -> {
                if (!(p0.buttonState == MotionEvent.BUTTON_SECONDARY)) {
                    (target as PDFViewCtrl).i1(p0)
                }
            }
            else -> super.onLongPress(p0)
        }
    }

    override fun onScroll(p0: MotionEvent?, p1: MotionEvent, p2: Float, p3: Float): Boolean {
        when (mode) {
            8 -> {
                if (p1.buttonState == MotionEvent.BUTTON_SECONDARY) {
                    return false
                } else {
                    // d0 is set for touch input or an unknown device. Scrolls from a device whose
                    // sources include SOURCE_MOUSE leave it unchanged.
                    val source = p0?.getDevice()
                    val pdf = target as PDFViewCtrl
                    
                    if (source == null || (source.sources and InputDevice.SOURCE_MOUSE) == 0) {
                        pdf.d0 = true
                    }
                    pdf.m1(p0, p1, p2, p3)
                    return true
                }
            }
            4 -> {
                val dialog = target as EditProfilePhotoDialog
                if (!dialog.pendingDismiss) {
                    // The distance arguments are the previous position minus the current one, so
                    // subtracting them makes the photo follow the finger. For example, a 10 px
                    // move right gives p2 = -10, and translationX grows by 10.
                    // clampPhotoTranslation runs after each move.
                    dialog.photoControl.translationX = dialog.photoControl.translationX - p2
                    dialog.photoControl.translationY = dialog.photoControl.translationY - p3
                    dialog.clampPhotoTranslation()
                }
            }
        }
        // Mode 4 still returns the default result after panning.
        return super.onScroll(p0, p1, p2, p3)
    }

    override fun onFling(p0: MotionEvent?, p1: MotionEvent, p2: Float, p3: Float): Boolean {
        when (mode) {
            8 -> {
                if (p1.buttonState == MotionEvent.BUTTON_SECONDARY) {
                    return false
                } else {
                    val pdf = target as PDFViewCtrl
                    // A fling clears the d0 flag that onScroll set and sets e0. The viewer's h1
                    // decides whether the fling is consumed.
                    pdf.d0 = false
                    pdf.e0 = true
                    return pdf.h1(p1, p2, p3)
                }
            }
            3 -> {
                val target = target as GestureController
                // The task runs only for a leftward swipe that is at least as horizontal as
                // vertical, and only while multiTouch is set. For example, a swipe from (300, 100)
                // to (100, 150) moves 200 left against 50 vertically, so task 14 is queued on
                // ThreadExecutor.
                if (p0 != null && p0.x > p1.x && p0.x - p1.x >= Math.abs(p0.y - p1.y) && target.multiTouch) {
                    ThreadExecutor.execute(TaskRunnable(this, 14))
                }
                // multiTouch is cleared after every fling, whether or not the task ran.
                target.multiTouch = false
                return false
            }
        }
        return super.onFling(p0, p1, p2, p3)
    }

    override fun onShowPress(e: MotionEvent) {
        when (mode) {
            8 -> {
                if (e.buttonState != MotionEvent.BUTTON_SECONDARY) {
                    val viewListener = (target as PDFViewCtrl).a2
                    if (viewListener != null) {
                        viewListener.onShowPress(e)
                    }
                }
            }
            else -> super.onShowPress(e)
        }
    }

    override fun onSingleTapUp(p0: MotionEvent): Boolean {
        when (mode) {
            8 -> {
                if (p0.buttonState != MotionEvent.BUTTON_SECONDARY) {
                    val pdf = target as PDFViewCtrl
                    if (pdf.k2.b) {
                        return true
                    } else {
                        // The listener's return value is ignored. Returning false lets the
                        // detector go on to confirm the tap as a single or double tap.
                        pdf.a2?.onSingleTapUp(p0)
                        return false
                    }
                }
                // Unlike the other mode 8 callbacks, a secondary-button single tap up is reported
                // as consumed.
                return true
            }
            6 -> return true
        }
        return super.onSingleTapUp(p0)
    }
}
