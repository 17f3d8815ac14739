package toasts

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

/**
 * The in-app toast that tells of finished downloads on the main screen: a bar at the bottom of
 * [parent] showing [content]. Tapping the toast runs [action] and closes it; [onHidden] runs once
 * it is gone, however it was closed.
 */
class BulkDownloadToast(
    context: Context,
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback
) {
    private val bar = Bar(context, parent, content, contentViewCallback)

    /** How long the toast stays, in milliseconds. */
    var duration: Int
        get() = bar.duration
        set(value) {
            bar.setDuration(value)
        }

    var action: (() -> Any?)? = null
    var onHidden: (() -> Any?)? = null

    init {
        content.setOnClickListener {
            action?.invoke()
            dismiss()
        }
        bar.addCallback(object : BaseTransientBottomBar.BaseCallback<Bar>() {
            override fun onDismissed(transientBottomBar: Bar?, event: Int) {
                onHidden?.invoke()
            }
        })
    }

    fun show() = bar.show()

    fun dismiss() = bar.dismiss()

    private class Bar(context: Context, parent: ViewGroup, content: View, callback: com.google.android.material.snackbar.ContentViewCallback) :
        BaseTransientBottomBar<Bar>(context, parent, content, callback)
}
