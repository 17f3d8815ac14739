package app.providers

import android.view.View
import com.selritec.R

/**
 * One metric row of the analytics summary (DiffViewHolder): inside [root], the row [rowId] holds
 * its title ([titleId]), its value ([valueId]) and its change label (id row_change).
 */
class ConnectCallback(root: View, rowId: Int, titleId: Int, valueId: Int) {
    val row: View = root.findViewById(rowId)!!
    val titleView: View = row.findViewById(titleId)!!
    val valueView: View = row.findViewById(valueId)!!
    val changeView: View = row.findViewById(R.id.row_change)!!
}
