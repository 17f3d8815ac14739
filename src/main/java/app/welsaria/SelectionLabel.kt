package app.welsaria

import android.content.res.Resources
import com.instabug.library.R

/**
 * Returns the localized "selected" or "unselected" label.
 */
fun Resources.selectionLabel(selected: Boolean): String =
    if (selected) getString(R.string.ib_selected)
    else getString(R.string.ib_unselected)
