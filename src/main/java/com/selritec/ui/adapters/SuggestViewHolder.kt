/*
 * Holds the title, details and image views of a suggestion row, along with the back-stack and
 * search-input controllers that SearchSuggestAdapter passes to each new holder.
 */
package com.selritec.ui.adapters

import android.widget.TextView
import com.selritec.R
import com.selritec.ui.controls.LiveImageView
import app.navigation.BackStackManager
import app.search.SearchInputController
import android.view.View

class SuggestViewHolder(v: View,
                        val stackNavController: BackStackManager,
                        val inputFieldController: SearchInputController) : BaseViewHolder(v) {
    val titleView: TextView
    val subtitleView: TextView
    val imageView: LiveImageView

    /**
     * Each lookup uses !!, so a layout missing any of the three ids throws while the holder is
     * being created.
     */
    init {
        titleView = v.findViewById(R.id.listitem_suggest_title)!!
        subtitleView = v.findViewById(R.id.listitem_suggest_details)!!
        imageView = v.findViewById(R.id.listitem_suggest_image)!!
    }
}
