/*
 * Text view that, after each measure, shows the more and toggle views of an ellipsized-text holder
 * once its text reaches maxLines.
 */
package com.selritec.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import annotation.EllipsizeTextListener
import app.viewholders.EllipsizeTextHolder
import com.soldebex.pdf.controls.f1_2

class ObservableTextView(context: Context, attr: AttributeSet?) : AppCompatTextView(context, attr) {

    lateinit var ellipsizeTextListener: EllipsizeTextListener

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (layout.lineCount >= maxLines) {
            // ellipsizeTextListener must be set before the first measure and must be an f1_2 whose
            // c is an EllipsizeTextHolder, or this throws; nothing here hides the views again.
            val holder = (ellipsizeTextListener as f1_2).c as EllipsizeTextHolder
            holder.moreButton.visibility = View.VISIBLE
            holder.toggleView.visibility = View.VISIBLE
        }
    }
}
