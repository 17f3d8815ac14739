/*
 * Implements a window-insets listener and a Play services Task continuation in one class.
 */
package com.selritec.ui.fragments

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

// Shared callback implementation; [kind] selects the behaviour of the multi-case methods.
class
GenericCallbacks(val kind: Int) :
    OnApplyWindowInsetsListener,
    Continuation<Any?, Any?> {

    // The task's result is never read, so the returned value depends only on kind.
    override fun then(task: Task<Any?>): Any? = when (kind) {
        23 -> 403
        else -> -1
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(7)
        // The cast requires the view's layout params to support margins, and it throws otherwise.
        val layoutParams = v.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = systemBars.left
        layoutParams.bottomMargin = systemBars.bottom
        layoutParams.rightMargin = systemBars.right
        // Each margin copies the matching inset edge. For example, a 48 px bottom inset gives
        // bottomMargin 48.
        layoutParams.topMargin = systemBars.top
        v.setLayoutParams(layoutParams)
        // Returning CONSUMED stops the insets from reaching child views, so they are not applied a
        // second time.
        return WindowInsetsCompat.CONSUMED
    }
}
