package com.soldebex.pdf.dialog.annotlist

/** The annotation list's filter: its [FilterState] (filter on, off, or every annotation hidden). */
class AnnotationListFilterInfo {
    enum class FilterState { ON, OFF, HIDE_ALL }
}
