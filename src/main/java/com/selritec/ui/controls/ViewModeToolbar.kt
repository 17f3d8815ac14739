/*
 * A toolbar inflated from a layout whose only wired control is the exit button. The click goes to
 * an ActionClickListener given this toolbar and the index 5, and closeListener stays null here.
 */
package com.selritec.ui.controls

import viewmodecallbacks.CloseListener
import app.ui.clicks.ActionClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.selritec.R

class ViewModeToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs, 0) {

    var closeListener: CloseListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.component_view_mode_toolbar, this)
        val closeButton = view.findViewById<View>(R.id.exit_button)!!
        closeButton.setOnClickListener(ActionClickListener(this, 5))
    }

    companion object {

        /**
         * Matches the defStyleAttr of 0 passed to Toolbar in the constructor.
         */
        const val DEFAULT_STYLE_ATTR = 0
    }
}
