/*
 * Toolbar with a close button and two stacked text lines that slide vertically through
 * setScrollOffset; close clicks go to closeListener and do nothing while it is null.
 */
package com.selritec.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.selritec.R

class BottomSheetToolbar(
    context: Context,
    attributeSet: AttributeSet?
) : Toolbar(context, attributeSet, 0) {
    companion object {
        const val defaultValue = 0
    }

    private val closeButton: View
    private val primaryText: TextView
    private val secondaryText: TextView
    var closeListener: (() -> Unit)? = null

    init {
        val toolbarView = LayoutInflater.from(context).inflate(R.layout.view_bottom_sheet_toolbar, this)
        closeButton = toolbarView.findViewById<View>(R.id.close_button)!!
        primaryText = toolbarView.findViewById<TextView>(R.id.primary_text)!!
        secondaryText = toolbarView.findViewById<TextView>(R.id.secondary_text)!!
        closeButton.setOnClickListener { closeListener?.invoke() }
    }

    fun setScrollOffset(offset: Float) {
        // Offset is a fraction of the height: with height 56 and offset -1, primary moves to -56
        // and secondary to 0, so the secondary line takes its place.
        primaryText.translationY = offset * height
        secondaryText.translationY = height + offset * height
    }
}
