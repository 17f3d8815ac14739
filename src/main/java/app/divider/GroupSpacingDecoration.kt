/*
 * Spaces and draws dividers between RecyclerView items by view type. The gap below an item depends
 * on the view type of the item after it. Both getItemOffsets and onDraw get that gap from
 * getSpacingAfter, so drawn dividers match the reserved space. onDraw walks visible children
 * upward from the second-to-last, carrying the following child's view type. It indents a divider
 * by specialSpacing when both neighbours are padded types. The drawable and dimensions are read
 * from resources at construction.
 */
package app.divider

import com.selritec.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.debug.Assertions
import kotlin.math.roundToInt

class GroupSpacingDecoration(
    context: Context,
    val paddedItemViewTypes: Set<Int>,
    val groupItemViewTypes: Set<Int> = emptySet(),
    val noDividerItems: Set<Int> = emptySet(),
    resSpecialSpacing: Int = R.dimen.divider_special_spacing
) : RecyclerView.ItemDecoration() {

    /**
     * This runs before the resource properties below are initialized, which is possible because
     * the check reads only constructor properties.
     */
    init {
        checkSpecialAndNoDivider()
    }

    private fun checkSpecialAndNoDivider() {
        // Flags, through Assertions, any type in noDividerItems that is also in both
        // paddedItemViewTypes and groupItemViewTypes.
        val coincidence = noDividerItems.any { paddedItemViewTypes.contains(it) && groupItemViewTypes.contains(it) }
        Assertions.assertCondition("Special divider and no divider simultaneously requested for an item", !coincidence)
    }

    val divider: Drawable = context.resources.getDrawable(R.drawable.divider_with_spacing, context.theme)
    val spacing: Int = context.resources.getDimensionPixelSize(R.dimen.divider_spacing)
    val groupSpacing: Int = context.resources.getDimensionPixelSize(R.dimen.group_divider_spacing)
    val specialSpacing: Int = context.resources.getDimensionPixelSize(resSpecialSpacing)
    val tempRect = Rect()

    // The spacing below an item depends on the view type of the item that follows it.
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        // The last item gets no bottom offset. With 5 items, position 4 gets zero.
        if (adapter == null || position + 1 >= adapter.itemCount) {
            outRect.set(0, 0, 0, 0)
        } else {
            val nextViewType = adapter.getItemViewType(position + 1)
            val spacing = getSpacingAfter(nextViewType)
            outRect.set(0, 0, 0, spacing)
        }
    }

    override fun onDraw(canvas: Canvas, view: RecyclerView, state: RecyclerView.State) {
        var childCount = view.childCount
        if (childCount == 0)
            return

        val right = view.width

        val lastIndex = childCount - 1
        val nextViewHolder = view.findContainingViewHolder(view.getChildAt(lastIndex))
        var nextViewType: Int? = nextViewHolder?.itemViewType
        var lastTop: Int

        // The last visible child draws nothing, and its view type seeds nextViewType. With 3
        // children, only indices 1 and 0 draw.
        for (index in (childCount - 2) downTo 0) {
            val child = view.getChildAt(index)
            val viewType = view.getChildViewHolder(child).itemViewType

            val dividerLeft =
                if (paddedItemViewTypes.contains(nextViewType) && paddedItemViewTypes.contains(viewType))
                    specialSpacing
                else
                    0


            view.getDecoratedBoundsWithMargins(child, tempRect)
            val bottom = child.translationY.roundToInt() + tempRect.bottom
            // The divider covers exactly the offset reserved for this child, e.g. bottom 300 with
            // groupSpacing 24 gives top 276.
            lastTop = bottom - getSpacingAfter(nextViewType!!)

            // This child becomes the following item for the next, higher child in the loop.
            nextViewType = viewType

            divider.setBounds(dividerLeft, lastTop, right, bottom)
            divider.draw(canvas)
        }
    }

    /**
     * groupItemViewTypes takes precedence, so a type also in noDividerItems still gets
     * groupSpacing, and types in neither set get spacing.
     */
    fun getSpacingAfter(viewType: Int): Int {
        return if (groupItemViewTypes.contains(viewType)) groupSpacing
        else if (noDividerItems.contains(viewType)) 0
        else spacing
    }
}
