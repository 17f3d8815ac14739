package options

import androidx.recyclerview.widget.RecyclerView

/**
 * A survey question's list of answer options: the selected row, and the listener told of each
 * newly selected option.
 */
abstract class OptionsAdapter<VH : RecyclerView.ViewHolder>(val listener: Listener) : RecyclerView.Adapter<VH>() {

    /** The selected row, -1 while nothing is selected. */
    var selectedPosition = -1

    interface Listener {
        fun onOptionSelected(option: String)
    }
}
