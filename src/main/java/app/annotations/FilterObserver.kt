package app.annotations

import androidx.lifecycle.Observer
import com.soldebex.pdf.utils.s_2

/** Shows the view model's filter settings in the panel's list [adapter]. */
class FilterObserver(
    @JvmField val kind: Int,
    @JvmField val fragment: AnnotationFilterFragment,
    private val adapter: s_2
) : Observer<FilterSettings> {
    override fun onChanged(value: FilterSettings) {
        adapter.selected = value.state
    }
}
