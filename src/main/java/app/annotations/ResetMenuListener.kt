/*
 * Resets the annotation filter by writing an OFF FilterSettings into the fragment's view model's
 * filterItems.
 */
package app.annotations

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.soldebex.pdf.dialog.annotlist.AnnotationListFilterInfo
import com.soldebex.pdf.utils.s_2

/** The toolbar's reset item: turns the filter off again. */
class ResetMenuListener(
    private val fragment: AnnotationFilterFragment,
    @JvmField val adapter: s_2
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // With no view model the write is skipped, but the click is still reported as handled.
        fragment.viewModel?.filterItems?.value = FilterSettings(AnnotationListFilterInfo.FilterState.OFF)
        return true
    }
}
