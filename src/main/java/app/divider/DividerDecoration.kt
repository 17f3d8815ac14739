/*
 * Draws a divider drawable between RecyclerView items. getItemOffsets reserves dividerHeight
 * pixels below each item, and onDraw paints the drawable across the full width inside that gap.
 * Both methods skip the first and last adapter positions, so those items get neither space nor a
 * divider.
 */
package app.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class DividerDecoration(val divider: Drawable, val dividerHeight: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        val last = itemCount - 1
        var dividerHeight = dividerHeight

        // With 4 items, only positions 1 and 2 get the offset, and a single item counts as both
        // first and last.
        if (position == last || position == 0)
            dividerHeight = 0

        outRect.set(0, 0, 0, dividerHeight)
    }

    val bounds = Rect()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        if (childCount == 0) {
            return
        }

        val adapter = parent.adapter
        // With no adapter, last is 0, which the position 0 check already excludes.
        val last = if (adapter != null) adapter.itemCount - 1 else 0

        val right = parent.width

        val bounds = bounds

        for (index in (childCount - 1) downTo 0) {
            val child = parent.getChildAt(index)

            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY keeps the divider with a child while it animates, and the
            // divider fills the bottom dividerHeight pixels of the decorated bounds.
            val bottom = child.translationY.roundToInt() + bounds.bottom

            val top = bottom - dividerHeight

            divider.setBounds(0, top, right, bottom)


            val position = parent.getChildAdapterPosition(child)
            if (position != last && position != 0) {
                divider.draw(canvas)
            }
        }
    }
}
