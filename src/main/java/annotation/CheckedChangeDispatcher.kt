package annotation

import android.widget.CompoundButton
import com.selritec.ui.lib.SwitchItem
import com.google.android.material.chip.Chip

/**
 * [CompoundButton.OnCheckedChangeListener] shared by several owners.
 *
 * [kind] selects which callback to dispatch:
 *  0 -> [BulkDownloadItemView]
 *        (forwards the checked state to its `onCheckedChangeListener`)
 *  1 -> [Chip]
 *        (updates the chip's checkable group, then calls the chip's own listener)
 *  2 -> [SwitchItem]
 *        (passes the checked state to its `setter`)
 */
class CheckedChangeDispatcher(
    val owner: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val view = owner as BulkDownloadItemView
                view.onCheckedChangeListener?.invoke(isChecked)
            }
            else -> {
                val switchItem = owner as SwitchItem
                switchItem.setter.invoke(isChecked)
            }
        }
    }
}
