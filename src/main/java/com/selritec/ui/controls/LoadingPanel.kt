/*
 * Frame that inflates a loading panel layout and exposes its progress bar's value and
 * indeterminate mode.
 */
package com.selritec.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.selritec.R

class LoadingPanel(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet, 0) {
    private val progressBar: ProgressBar

    /**
     * Reads and writes go straight to the progress bar, so values outside its range are clamped by
     * ProgressBar itself.
     */
    var progress: Int
        get() = progressBar.progress
        set(value) { progressBar.progress = value }

    init {
        val view = View.inflate(context, R.layout.view_loading_panel, this)
        progressBar = view.findViewById(R.id.progressBar)!!
        val progressBarText = view.findViewById<TextView>(R.id.progressBarText)
    }

    fun setIndeterminate(value: Boolean) {
        progressBar.isIndeterminate = value
    }
}
