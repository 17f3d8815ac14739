/*
 * A SwipeRefreshLayout that sets its spinner and spinner-background colours from app resources
 * when it is built.
 */
package com.selritec.ui.controls

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selritec.R

class StyledSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    init {

        setColorSchemeResources(R.color.gray_500)
        setProgressBackgroundColorSchemeResource(R.color.end_of_document_foreground)
    }
}
