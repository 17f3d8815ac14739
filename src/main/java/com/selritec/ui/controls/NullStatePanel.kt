/*
 * Inflates view_null_state_panel and fills it once from styled attributes: picture, title,
 * description, an optional action row with a start icon and an optional IconButton. Parts whose
 * text attribute is missing are hidden. Both setActionButtonText overloads reuse
 * updateActionButton, so the button shows only while it has text.
 */
package com.selritec.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.selritec.R

/**
 * A component showing a graphical icon, title, description, and an action button.
 */
class NullStatePanel(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    companion object {
        const val defaultStyle = 0
    }

    private val actionContainer: ViewGroup
    private val titleView: TextView
    private val descriptionView: TextView
    private val actionButton: IconButton

    init {
        View.inflate(context, R.layout.view_null_state_panel, this)

        actionContainer = findViewById(R.id.actionContainer)!!
        val actionTextView = findViewById<TextView>(R.id.actionText)!!
        val statePicture = findViewById<ImageView>(R.id.svg)!!
        titleView = findViewById(R.id.title)!!
        descriptionView = findViewById(R.id.description)!!
        actionButton = findViewById(R.id.actionButton)!!

        context.theme.obtainStyledAttributes(attrs, R.styleable.NullStatePanel, 0, 0).let {
            statePicture.setImageDrawable(it.getDrawable(3))
            titleView.setText(it.getString(4))
            descriptionView.text = it.getString(2)
            // The action row is shown only when styleable index 6 holds text; index 5 is then set
            // as its start-side compound drawable at intrinsic size.
            it.getString(6)?.let { action ->
                actionTextView.text = action
                actionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                     it.getDrawable(5),
                    null,
                    null,
                    null
                )
                actionContainer.visibility = View.VISIBLE
            } ?: run {
                actionContainer.visibility = View.GONE
            }
            // Icon button
            it.getResourceId(0, 0).
                takeIf { resId -> resId != 0 }?.let { iconResId ->
                actionButton.setIcon(iconResId)
            }
            // Icon id 0 means none, so setIcon and its padding change happen only for a real
            // resource; index 1 then decides whether the button is shown.
            updateActionButton(it.getString(1))
            // Recycled only after every index has been read; the TypedArray must not be used
            // afterwards.
            it.recycle()
        }
    }

    private fun updateActionButton(text: CharSequence?) {
        // Null hides the button and leaves its old text; any non-null text, even empty, shows it.
        text?.let {
            actionButton.setText(it)
            actionButton.visibility = View.VISIBLE
        } ?: run {
            actionButton.visibility = View.GONE
        }
    }

    fun setActionButtonListener(listener: ((View) -> Unit)?) {
        // A null listener passes null to setOnClickListener, clearing any earlier listener;
        // otherwise the Kotlin lambda is wrapped as an OnClickListener.
        actionButton.setOnClickListener(listener?.let { l ->
            View.OnClickListener { l(it) }
        })
    }

    /**
     * Sets the action button text.
     *
     * @param resId text
     */
    fun setActionButtonText(@StringRes resId: Int) {
        // getText keeps styled spans from the string resource, which the String overload below
        // cannot carry.
        updateActionButton(context.getText(resId))
    }

    /**
     * Sets the description.
     *
     * @param resId text
     */
    fun setDescription(@StringRes resId: Int) {
        descriptionView.text = context.getText(resId)
    }

    /**
     * Sets the title text.
     *
     * @param resId text
     */
    fun setTitle(@StringRes resId: Int) {
        titleView.text = context.getText(resId)
    }

    /**
     * Sets the action button text.
     *
     * @param text to be used
     */
    fun setActionButtonText(text: String?) {
        updateActionButton(text)
    }

    /**
     * Sets the action description.
     *
     * @param text to be used
     */
    fun setDescription(text: String?) {
        descriptionView.text = text
    }

    /**
     * Sets the title text.
     *
     * @param text to be used
     */
    fun setTitle(text: String) {
        titleView.text = text
    }
}
