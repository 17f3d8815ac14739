package com.selritec.ui.lib

import E0.G_2
import E0.z0_2
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R
import K.h_2
import kotlin.reflect.KClass

class SwipeDeleteCallback(
    context: Context,
    private val viewHolderType: KClass<*>
) : G_2() {

    private val icon = h_2.getDrawable(context, R.drawable.baseline_delete_24)
    private val iconSize = context.resources?.getDimensionPixelSize(R.dimen.swipe_icon_size) ?: 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = h_2.getColor(context, R.color.delete_red)
    }
    private val bounds = Rect()

    /**
     * Returning false means a drag never reorders items.
     */
    override fun j(
        recyclerView: RecyclerView,
        viewHolder: z0_2,
        target: z0_2
    ) = false

    /**
     * deleteItemCallback must be set before the first swipe of a matching holder, or this throws.
     */
    override fun l(viewHolder: z0_2) {
        if (viewHolderType.isInstance(viewHolder)) {
            deleteItemCallback.invoke(viewHolder)
        }
    }

    /**
     * Holders of any other type get 0.
     */
    override fun d(recyclerView: RecyclerView, viewHolder: z0_2): Int {
        return if (viewHolderType.isInstance(viewHolder)) {
            G_2.h(0, 4)
        } else {
            0
        }
    }

    override fun i(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: z0_2,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        with(viewHolder.b) {
            // The rectangle is rebuilt from the row every frame. The red fill covers the whole
            // row, not just the swiped distance.
            bounds.set(left, top, right, bottom)
            // View alpha from 0..1 is scaled to the paint's 0..255.
            paint.alpha = (alpha * 0xFF).toInt()
            c.drawRect(bounds, paint)
            // This makes an iconSize square, centred vertically and inset one icon width from the
            // right. For a row spanning 100..300 and 0..1080 with iconSize 48, the icon sits at
            // 984..1032 by 176..224.
            bounds.top += bounds.height() / 2 - (iconSize / 2)
            bounds.bottom = bounds.top + iconSize
            bounds.right -= iconSize
            bounds.left = bounds.right - iconSize
            icon?.let {
                it.bounds = bounds
                it.alpha = (alpha * 0xFF).toInt()
                it.draw(c)
            }
            // Called last, so its drawing lands on top of the red fill and icon.
            super.i(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    lateinit var deleteItemCallback: (z0_2) -> Unit

}
