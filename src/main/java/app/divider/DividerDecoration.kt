package app.divider

import E0.g0_2
import E0.v0_2
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util3.AppUtils

class DividerDecoration(val divider: Drawable, val dividerHeight: Int) : g0_2() {

    override fun f(outRect: Rect, view: View, parent: RecyclerView, state: v0_2) {
        val position = RecyclerView.M(view)
        val itemCount = parent.adapter?.f() ?: 0
        val last = itemCount - 1
        var dividerHeight = dividerHeight

        // The first and last items get no offset. With 5 items, only positions 1 to 3 get
        // dividerHeight. Without an adapter, last is -1, so only position 0 is zeroed.
        if (position == last || position == 0)
            dividerHeight = 0

        outRect.set(0, 0, 0, dividerHeight)
    }

    val bounds = Rect()

    override fun g(canvas: Canvas, parent: RecyclerView, state: v0_2) {
        val childCount = parent.childCount
        if (childCount == 0) {
            return
        }

        val adapter = parent.adapter
        val last = if (adapter != null) adapter.f() - 1 else 0

        val right = parent.width

        val bounds = bounds

        for (index in (childCount - 1) downTo 0) {
            val child = parent.getChildAt(index)

            RecyclerView.P(bounds, child)
            val bottom = AppUtils.roundToInt(child.translationY) + bounds.bottom

            val top = bottom - dividerHeight

            divider.setBounds(0, top, right, bottom)


            val position = RecyclerView.M(child)
            // Bounds are set for every child, but drawing skips the first and last positions to
            // match the offsets.
            if (position != last && position != 0) {
                divider.draw(canvas)
            }
        }
    }
}
