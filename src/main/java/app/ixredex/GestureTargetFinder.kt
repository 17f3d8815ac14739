/*
 * Hit-tests a tree of step targets at a screen point and decides which target a gesture belongs to
 * and what the gesture is called. findTargetAt checks the visibility and bounds of each target's
 * backing view and skips empty non-clickable containers. It then recurses into the children, last
 * first. When no child matches, resolveGestureTarget names the gesture: a fling becomes SCROLL or
 * SWIPE depending on the kind of view, or is dropped, and any other gesture name passes through
 * unchanged.
 */
package app.ixredex

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsSeekBar
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ListView
import android.widget.ScrollView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager

import app.errors3.RootTransformer

class GestureTargetFinder(val rootTransformer: RootTransformer) {

    companion object {
        @JvmStatic
        fun findTargetAt(
            target: StepTarget,
            x: Float,
            y: Float,
            gestureType: String
        ): Pair<StepTarget, String>? {
            // Every target passed in must be a ViewStepDescriber; a cleared weak reference throws
            // instead of yielding null.
            val origin = (target as ViewStepDescriber).originView.get()
                ?: throw IllegalArgumentException("Origin View is null")

            // Views whose class name starts with this package prefix are never hit targets.
            if (origin.javaClass.name.startsWith("com.instabug")) return null

            if (origin.visibility != View.VISIBLE) return null

            // Bounds are screen coordinates and include every edge, so a view 100 wide at left 20
            // accepts any x from 20 to 120.
            val locations = IntArray(2).also { origin.getLocationOnScreen(it) }
            val left = locations[0]
            val top = locations[1]
            val right = left + origin.width
            val bottom = top + origin.height
            if (x < left || x > right || y < top || y > bottom) return null

            // A non-clickable group holding nothing or a single non-clickable, non-group child is skipped
            val isContainingViewEmpty = try {
                if (origin is ViewGroup &&
                    origin.isClickable.not() &&
                    origin.isLongClickable.not()
                ) {
                    val count = origin.childCount
                    var lastNonGroupIndex = -1
                    var nonGroupCount = 0
                    var hasGroupChild = false

                    // The scan stops at the first child that is a group, so nonGroupCount counts
                    // only the children before it.
                    for (i in 0 until count) {
                        val child = origin.getChildAt(i)
                        if (child is ViewGroup) {
                            hasGroupChild = true
                            break
                        }
                        nonGroupCount++
                        lastNonGroupIndex = i
                    }

                    // Worked cases: zero children gives true, two plain children give false, and a
                    // single non-clickable text child gives true.
                    if (hasGroupChild || nonGroupCount > 1) {
                        false
                    } else if (lastNonGroupIndex == -1) {
                        true
                    } else {
                        val lastChild = origin.getChildAt(lastNonGroupIndex)
                        !(lastChild.isClickable || lastChild.isLongClickable)
                    }
                } else {
                    false
                }
            } catch (th: Throwable) {
                // Any exception during the check counts as not empty, so hit-testing continues.
                false
            }

            if (isContainingViewEmpty) {
                return null
            }
            if (origin !is ViewGroup) {
                return resolveGestureTarget(target, gestureType)
            }

            val targetGroup = target as ViewTarget
            var lastZ = 0f
            var hasNestedTarget = false
            var bestTarget: Pair<StepTarget, String>? = null

            // Children are tried from the highest index down. Once one matches, each later child
            // is tried only if its z is strictly greater than the winner's z. A child with equal z
            // therefore cannot displace the winner.
            for (i in targetGroup.childCount() - 1 downTo 0) {
                val child = targetGroup.childAt(i)
                if (child == null) continue
                if (hasNestedTarget) {
                    val z = (child as ViewStepDescriber).originView.get()?.z
                        ?: throw IllegalArgumentException("Origin View is null")
                    if (!(z > lastZ)) continue
                }

                val nestedTarget = findTargetAt(child, x, y, gestureType)
                if (nestedTarget != null) {
                    lastZ = (child as ViewStepDescriber).originView.get()?.z
                        ?: throw IllegalArgumentException("Origin View is null")
                    bestTarget = nestedTarget
                    hasNestedTarget = true
                }
            }

            return if (bestTarget != null) {
                bestTarget
            } else {
                // No child matched, so the group itself is classified.
                resolveGestureTarget(target, gestureType)
            }
        }

        @JvmStatic
        fun resolveGestureTarget(
            target: StepTarget,
            gestureType: String
        ): Pair<StepTarget, String>? {
            return when (gestureType) {
                "FLING" -> {
                    val origin = (target as ViewStepDescriber).originView.get()
                        ?: throw IllegalArgumentException("Origin View is null")
                    when (origin) {
                        is ScrollView,
                        is HorizontalScrollView,
                        is GridView,
                        is ListView,
                        is WebView,
                        is NestedScrollView -> target to "SCROLL"

                        is SwitchCompat,
                        is AbsSeekBar,
                        is ViewPager -> target to "SWIPE"

                        else -> when (origin.javaClass.name) {
                            "com.google.android.material.tabs.TabLayout",
                            "androidx.recyclerview.widget.RecyclerView" -> target to "SCROLL"

                            else -> null
                        }
                    }
                }

                else -> target to gestureType
            }
        }
    }
}
