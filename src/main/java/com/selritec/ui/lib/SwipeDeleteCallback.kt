/*
 * Lets rows of one view-holder class be swiped left to delete, drawing a red background with a
 * delete icon behind the moving row. Rows of other classes get no movement flags and drags are
 * refused. A completed swipe hands the holder to deleteItemCallback, which must be assigned before
 * any swipe finishes.
 */
package com.selritec.ui.lib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R
import kotlin.reflect.KClass

class SwipeDeleteCallback(
    context: Context,
    private val viewHolderType: KClass<*>
) : ItemTouchHelper.Callback() {

    private val icon = ContextCompat.getDrawable(context, R.drawable.baseline_delete_24)
    private val iconSize = context.resources?.getDimensionPixelSize(R.dimen.swipe_icon_size) ?: 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.delete_red)
    }
    private val bounds = Rect()

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    /**
     * The type check repeats the rule in getMovementFlags; deleteItemCallback is lateinit, so
     * reading it unset throws.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (viewHolderType.isInstance(viewHolder)) {
            deleteItemCallback.invoke(viewHolder)
        }
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (viewHolderType.isInstance(viewHolder)) {
            makeMovementFlags(0, ItemTouchHelper.LEFT)
        } else {
            0
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        with(viewHolder.itemView) {
            bounds.set(left, top, right, bottom)
            // The view's 0..1 alpha is scaled to 0..255 so the background fades with the row.
            paint.alpha = (alpha * 0xFF).toInt()
            c.drawRect(bounds, paint)
            // The icon becomes a square of iconSize, centred vertically and inset one icon width
            // from the right: for a row at top 200, bottom 400, right 1000 with iconSize 48 it
            // spans 904..952 across and 276..324 down.
            bounds.top += bounds.height() / 2 - (iconSize / 2)
            bounds.bottom = bounds.top + iconSize
            bounds.right -= iconSize
            bounds.left = bounds.right - iconSize
            icon?.let {
                it.bounds = bounds
                it.alpha = (alpha * 0xFF).toInt()
                it.draw(c)
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    lateinit var deleteItemCallback: (RecyclerView.ViewHolder) -> Unit

}
