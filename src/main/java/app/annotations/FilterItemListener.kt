package app.annotations

import com.soldebex.pdf.dialog.annotlist.AnnotationListFilterInfo.FilterState

/** A tapped filter row: the fragment's view model takes that state. */
class FilterItemListener(private val fragment: AnnotationFilterFragment) : (FilterState) -> Unit {
    override fun invoke(state: FilterState) {
        fragment.viewModel?.filterItems?.value = FilterSettings(state)
    }
}
