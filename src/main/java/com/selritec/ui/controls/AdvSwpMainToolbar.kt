/*
 * Toolbar that inflates its own overflow button, which opens the overflow menu on click, and keeps
 * a readable copy of the menu item click listener.
 */
package com.selritec.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.selritec.R

class AdvSwpMainToolbar(
    context: Context,
    attrs: AttributeSet?
) : Toolbar(context, attrs, 0) {
    companion object {
        const val defaultState = 0
    }

    var menuItemClickListener: Toolbar.OnMenuItemClickListener? = null
    private val overflowButton: View =
        LayoutInflater.from(context).inflate(R.layout.view_toolbar, this).findViewById(R.id.toolbar_button)!!

    init {
        overflowButton.setOnClickListener { showOverflowMenu() }
    }

    override fun setOnMenuItemClickListener(listener: Toolbar.OnMenuItemClickListener?) {
        super.setOnMenuItemClickListener(listener)
        // Only this setter updates both the Toolbar and the copy; assigning menuItemClickListener
        // directly leaves the Toolbar's listener unchanged.
        menuItemClickListener = listener
    }
}
