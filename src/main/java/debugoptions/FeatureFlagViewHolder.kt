package debugoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R
import com.selritec.dataSources.AppConfigRepository.Feature

/**
 * A row of the developer screen's feature flags: a check box per feature. A tap hands the feature
 * and its new state to [onToggle]; checking the box while binding does not.
 */
class FeatureFlagViewHolder(parent: ViewGroup, private val onToggle: (Feature, Boolean) -> Unit) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.debug_option_item, parent, false)) {

    var feature: Feature? = null
    val checkBox: CheckBox = itemView.findViewById(R.id.debug_option_check)!!

    init {
        checkBox.setOnClickListener { feature?.let { onToggle(it, checkBox.isChecked) } }
    }
}
