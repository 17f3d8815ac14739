package debugoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R

/**
 * A row of the developer screen's log tags: a check box per tag. A tap hands the tag and its new
 * state to [onToggle]; checking the box while binding does not.
 */
class LogTagViewHolder(parent: ViewGroup, private val onToggle: (Any, Any) -> Unit) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.debug_option_item, parent, false)) {

    var option: LogTagOption? = null
    val checkBox: CheckBox = itemView.findViewById(R.id.debug_option_check)!!

    init {
        checkBox.setOnClickListener { option?.let { onToggle(it.tag, checkBox.isChecked) } }
    }
}
