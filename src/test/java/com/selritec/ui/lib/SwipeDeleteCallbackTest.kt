/*
 * Builds a bare RecyclerView and two holder classes on plain Views, with no adapter or
 * ItemTouchHelper, and calls the callback's getMovementFlags and onSwiped directly.
 */
package com.selritec.ui.lib

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Swipe-to-delete of the library lists: only rows of the given holder type swipe, leftwards, and are handed on for deletion. */
@RunWith(RobolectricTestRunner::class)
class SwipeDeleteCallbackTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Two distinct ViewHolder subclasses: the callback is given WorkRow's class, so HeaderRow
     * stands for any other row type.
     */
    private class WorkRow(view: View) : RecyclerView.ViewHolder(view)
    private class HeaderRow(view: View) : RecyclerView.ViewHolder(view)

    @Test
    fun onlyRowsOfTheHolderTypeSwipeLeftToDelete() {
        val list = RecyclerView(context)
        val work = WorkRow(View(context))
        val header = HeaderRow(View(context))
        val deleted = mutableListOf<RecyclerView.ViewHolder>()
        val callback = SwipeDeleteCallback(context, WorkRow::class).apply { deleteItemCallback = { deleted += it } }

        // makeMovementFlags(0, LEFT) means no drag directions and only a leftward swipe; a holder
        // of another type must give 0, no movement at all.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT), callback.getMovementFlags(list, work))
        assertEquals(0, callback.getMovementFlags(list, header))
        // The header's swipe must not reach deleteItemCallback, so the list ends up holding work
        // alone.
        callback.onSwiped(header, ItemTouchHelper.LEFT)
        callback.onSwiped(work, ItemTouchHelper.LEFT)
        assertEquals(listOf(work), deleted)
    }
}
