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
            1 -> {
                val chip = owner as Chip
                // Group bookkeeping runs only when chip.k is set; chip.j is called either way.
                val internalListener = chip.k
                if (internalListener != null) {
                    // Throws ClassCastException if k or its c field has another type.
                    val group = (internalListener as B3.a).c as S9.l_2
                    // Checking calls a(chip), unchecking calls m(chip, group.b); j() runs only
                    // when that call returns true.
                    val changed = if (isChecked) {
                        group.a(chip)
                    } else {
                        group.m(chip, group.b)
                    }
                    if (changed) {
                        group.j()
                    }
                }
                // Runs after the group update, with the original buttonView and state.
                chip.j?.onCheckedChanged(buttonView, isChecked)
            }
            else -> {
                val switchItem = owner as SwitchItem
                switchItem.setter.invoke(isChecked)
            }
        }
    }
}
