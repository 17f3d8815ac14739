/*
 * A panel of seven image buttons inflated from a layout. Four set the page layout and three set
 * the colour mode. At construction it preselects the page and alpha buttons. It also marks the
 * colour button that matches the stored colour preference. Each button then gets a
 * PanelClickListener built from that button, the buttons it competes with, this panel and an index
 * from 0 to 6. Both callback fields stay null here.
 */
package com.selritec.ui.controls

import app.bookmarks.PreferencesFactory
import annotation.PanelClickListener
import viewmodecallbacks.ColorModeCallback
import viewmodecallbacks.PresentationModeCallback
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.selritec.R
import com.soldebex.pdf.utils.V_2

class ViewModePanel(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    var presentationModeCallback: PresentationModeCallback? = null
    var colorModeCallback: ColorModeCallback? = null

    init {

        View.inflate(getContext(), R.layout.panel_view_mode, this)

        val continuousButton = findViewById<ImageView>(R.id.continuous_button)!!
        val pageButton = findViewById<ImageView>(R.id.page_button)!!
        val continuousAlpha = findViewById<ImageView>(R.id.continuous_alpha)!!
        val continuousHorizontal = findViewById<ImageView>(R.id.continuous_horizontal_button)!!
        val pageHorizontal = findViewById<ImageView>(R.id.page_horizontal_button)!!
        val continuousNight = findViewById<ImageView>(R.id.continuous_night_button)!!
        val pageNight = findViewById<ImageView>(R.id.page_night_button)!!

        pageButton.isSelected = true
        continuousAlpha.isSelected = true

        val mode = V_2.a_3
        val sharedPreferences = PreferencesFactory.getPreferences(getContext().applicationContext)
        // With no stored value the default 1 applies, so pageHorizontal starts selected.
        val colorMode = sharedPreferences.getInt("pref_color_mode", 1)

        // Stored colour modes 1, 2 and 3 each mark one of the colour buttons as selected
        val selected = if (colorMode == 1) pageHorizontal else if (colorMode == 2) pageNight else if (colorMode == 3) continuousNight else null
        selected?.isSelected = true

        // The first four listeners take a button, its partner, this panel and the third button of
        // the group. The last three take a button, its two rivals and then this panel. Keep each
        // group's argument order as shown.
        continuousButton.setOnClickListener(PanelClickListener(continuousButton, pageButton,this,  continuousAlpha, 0))
        pageButton.setOnClickListener(PanelClickListener(pageButton, continuousButton,this,  continuousAlpha, 1))
        continuousAlpha.setOnClickListener(PanelClickListener(continuousAlpha, continuousHorizontal,this,  continuousButton, 2))
        continuousHorizontal.setOnClickListener(PanelClickListener(continuousHorizontal, continuousAlpha,this,  continuousButton, 3))
        pageHorizontal.setOnClickListener(PanelClickListener(pageHorizontal, continuousNight, pageNight,this,  4))
        continuousNight.setOnClickListener(PanelClickListener(continuousNight, pageHorizontal, pageNight,this,  5))
        pageNight.setOnClickListener(PanelClickListener(pageNight, pageHorizontal, continuousNight,this,  6))
    }

    companion object {

        const val DEFAULT_STYLE_ATTR = 0
    }
}
