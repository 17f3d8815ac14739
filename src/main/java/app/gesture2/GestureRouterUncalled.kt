// Roles of app.gesture2.GestureRouter that nothing calls: no code constructs a GestureRouter with
// mode 0, 1, 2, 5, 6 or 7 (only modes 3, 4 and 8 are constructed), and the classes these branches cast
// their target to (LinkedTouchView, SearchListener, ThreeFingerSwipeGesture, ScreenCaptureManager,
// AnnotationView, h_2, IbFrRippleView, ScaleImageView) exist nowhere. Moved here verbatim, each
// under the callback and `when (mode)` it stood in, so that the router compiles; not compiled.

// imports
import app.capture.ThreeFingerSwipeGesture

// imports
import app.instabug.task.ScreenCaptureManager

// imports
import com.instabug.chat.annotation.AnnotationView
import com.instabug.chat.annotation.shape.h_2
import com.instabug.featuresrequest.ui.custom.IbFrRippleView
import com.instabug.library.view.ScaleImageView

// onDoubleTap: modes 7 (ScaleImageView) and 5 (AnnotationView)
            7 -> {
                val target = target as ScaleImageView
                val x = p0.x.toInt()
                val y = p0.y.toInt()
                // A scale more than 0.1 above k zooms by k/scale; otherwise c/scale is used. For
                // example, scale 3.0 with k 1.0 calls c(x, 0.333, y).
                if (target.k != target.scale) {
                    if (target.scale - target.k > 0.1f) {
                        target.c(x, target.k / target.scale, y)
                    } else {
                        target.c(x, target.c / target.scale, y)
                    }
                } else {
                    target.c(x, target.c / target.scale, y)
                }
                target.a()
            }
            5 -> {
                val target = target as AnnotationView
                val rendering = target.I
                val selected = AnnotationView.W
                if (selected != null && rendering != null) {
                    rendering.d(AnnotationView.W)
                    selected.a(false)
                    if (selected.b() is h_2) {
                        // When W is deselected, an h_2 shape also decrements V and calls j(). W is
                        // cleared before m() and the redraw.
                        target.V--
                        target.j()
                    }
                    AnnotationView.W = null
                    target.m()
                    target.invalidate()
                }
                return true
            }

// onDown: modes 0 (LinkedTouchView) and 1 (SearchListener)
            0 -> {
                val target = target as LinkedTouchView
                // The linked SearchListener is read from a view tag and may be absent. The view
                // itself is always notified.
                val listener = target.getTag(R.id.ib_gfr_selected_bug_categories_gridview) as SearchListener?
                if (listener != null) {
                    listener.onPressDown()
                }
                target.onPressDown()
            }
            1 -> {
                val target = target as SearchListener
                target.onPressDown()
                // Press-up is sent only from onSingleTapUp, so a down that turns into a scroll or
                // long press gets no matching up here.
                target.linkedView?.onPressDown()
            }

// onLongPress: mode 6 (IbFrRippleView)
            6 -> {
                super.onLongPress(p0)
                // Mode 6 passes long presses to the ripple view. Both tap callbacks return true
                // and do nothing else.
                with(target as IbFrRippleView) {
                    a(p0)
                    b(true)
                }
            }

// onFling: mode 2 (ThreeFingerSwipeGesture, ScreenCaptureManager)
            2 -> {
                val target = target as ThreeFingerSwipeGesture
                if (p0 != null && p0.x > p1.x && p0.x - p1.x >= Math.abs(p0.y - p1.y) && target.multiTouch) {
                    d_2.f("IBG-Core", "Three fingers swiped left, invoking SDK")
                    (ScreenCaptureManager.getInstance().invokingGesture as AtomicReference<Any?>?)?.set(target)
                    target.invoker.invoke(null)
                }
                target.multiTouch = false
                return false
            }

// onSingleTapUp: modes 1 (SearchListener) and 0 (LinkedTouchView)
            1 -> {
                val target = target as SearchListener
                target.onPressUp()
                target.linkedView?.onPressUp()
            }
            0 -> {
                val target = target as LinkedTouchView
                val listener = target.getTag(R.id.ib_gfr_selected_bug_categories_gridview) as SearchListener?
                if (listener != null) {
                    listener.onPressUp()
                }
                target.onPressUp()
            }

// Mode 9 (PageListener) is not constructed either: no code calls the PageListener constructor or
// passes mode 9. Moved verbatim with its imports; it reaches the kit's Instabug context.

// imports
import app.core.dispatch.CallbackAdapter
import app.welsaria.InstabugLogger
import app.listener.PageListener

// constructor for PageListener (mode 9)
    /**
     * PageListener always uses mode 9. A single tap dismisses, every down is consumed, and flings
     * map to page actions.
     */
    constructor(listener: PageListener) : this(target = listener, mode = 9)

// onSingleTapConfirmed: mode 9 (PageListener)
            9 -> {
                val listener = target as PageListener
                listener.onDismiss()
                return super.onSingleTapConfirmed(p0)
            }

// onDown: mode 9
            9 -> return true

// onFling: mode 9 (PageListener)
            9 -> {
                val listener = target as PageListener
                try {
                    // If p0 is null, p0!! throws and the catch reports the fling as unconsumed.
                    val dy = p1.y - p0!!.y
                    val dx = p1.x - p0.x
                    // The dominant axis decides the action. A horizontal fling needs more than 300
                    // px of travel and more than 800 px/s. Rightward calls onRefresh and leftward
                    // calls onClose.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (Math.abs(dx) > 300.0f && Math.abs(p2) > 800.0f) {
                            if (dx > 0.0f) listener.onRefresh() else listener.onClose()
                        } else return false
                    } else {
                        // A vertical fling passes the same 300 px / 800 px/s gate and must then
                        // beat 3000 px/s on tablets, or 6000 px/s otherwise and when there is no
                        // context. A 4000 px/s fling opens on a tablet but not on a phone.
                        if (Math.abs(dy) > 300.0f && Math.abs(p3) > 800.0f) {
                            if (dy > 0.0f) {
                                val maxVel = if (CallbackAdapter.getContext() != null) {
                                    if (InstabugLogger.isTablet(CallbackAdapter.getContext())) {
                                        3000.0f
                                    } else {
                                        6000.0f
                                    }
                                } else {
                                    6000.0f
                                }
                                if (Math.abs(p3) > maxVel) listener.onOpen()
                            } else {
                                val maxVel = if (CallbackAdapter.getContext() != null) {
                                    if (InstabugLogger.isTablet(CallbackAdapter.getContext())) {
                                        3000.0f
                                    } else {
                                        6000.0f
                                    }
                                } else {
                                    6000.0f
                                }
                                if (Math.abs(p3) > maxVel) listener.onPageChange()
                            }
                        } else return false
                    }
                    // true is returned even when the vertical speed check fired no callback.
                    return true
                } catch (e: Exception) {
                    return false
                }
            }
