package com.selritec.ui.cells

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R
import com.selritec.ui.controls.LiveImageView

/**
 * A reusable list cell showing a work's cover, title and authors.
 */
class SimpleWorkCell {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    /**
     * Represent different layout styles for the cell.
     */
    enum class Layout {
        /**
         * The layout used to show the source work of a package.
         */
        PDF_PACKAGE_SOURCE,

        /**
         * The layout used to show a member PDF of a package.
         */
        PDF_PACKAGE_MEMBER,

        /**
         * The layout used in related works.
         */
        RELATED_WORK,
    }

    /**
     * Represent the factory to create [SimpleWorkCell].
     */
    interface CellFactory {
        /**
         * Creates a new [SimpleWorkCell] inside [parent].
         */
        fun create(parent: RecyclerView): SimpleWorkCell
    }
}
