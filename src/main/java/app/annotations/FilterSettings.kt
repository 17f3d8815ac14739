package app.annotations

import com.soldebex.pdf.dialog.annotlist.AnnotationListFilterInfo

/** The annotation filter panel's chosen settings: its filter state. */
data class FilterSettings(val state: AnnotationListFilterInfo.FilterState)
