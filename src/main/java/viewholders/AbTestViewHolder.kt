package viewholders

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R
import com.selritec.lib.abtest.AbTest

/**
 * One A/B test of the developer screen's list: its name, whether a local override is set, and a
 * spinner of its variants. A variant that the user picks goes to [onVariantPicked] with the test;
 * the selection the list sets while binding does not.
 */
@SuppressLint("ClickableViewAccessibility")
class AbTestViewHolder(parent: ViewGroup, private val onVariantPicked: (Any, Any) -> Unit) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ab_test_view_item, parent, false)) {

    var abTest: AbTest? = null
    val context: Context get() = itemView.context
    val titleView: TextView = itemView.findViewById(R.id.ab_test_title)!!
    val overrideView: View = itemView.findViewById(R.id.ab_test_override)!!
    val spinner: Spinner = itemView.findViewById(R.id.ab_test_variants)!!

    /** Set once the user touches the spinner, so that only their own pick counts. */
    private var picking = false

    init {
        spinner.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) picking = true
            false
        }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!picking) return
                picking = false
                val test = abTest ?: return
                onVariantPicked(test, test.variants()[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                picking = false
            }
        }
    }
}
