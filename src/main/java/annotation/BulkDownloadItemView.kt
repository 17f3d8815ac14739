/*
 * Inflates a row layout into this frame and holds its check box and separator; checkEnabled and
 * showSeparator read and write those child views rather than keeping their own state, while count
 * and bucketType are plain holders.
 */
package annotation

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import com.selritec.R
import com.selritec.models.BulkDownloadBucket

class BulkDownloadItemView(context: Context) : FrameLayout(context, null, 0) {
    val checkBox : CheckBox
    var onCheckedChangeListener: ((Boolean) -> Unit)? = null
    val separator: View
    var checkEnabled: Boolean
        get() = checkBox.isEnabled
        set(value) {
            checkBox.isEnabled = value
        }
    var showSeparator: Boolean
        get() = separator.visibility == View.VISIBLE
        set(value) {
            // GONE removes the separator from layout, and showSeparator then reads false.
            separator.visibility = if (value) View.VISIBLE else View.GONE
        }
    var count: Int = 0
    /**
     * Reading before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var bucketType: BulkDownloadBucket

    init {
        View.inflate(context, R.layout.row_bulk_download_item_view, this)
        // Lookups must follow inflation; !! throws if the layout lacks the id.
        checkBox = findViewById(R.id.check_box)!!
        separator = findViewById(R.id.separator)!!
    }

    fun setChecked(isChecked: Boolean) {
        checkBox.isChecked = isChecked
    }
}
