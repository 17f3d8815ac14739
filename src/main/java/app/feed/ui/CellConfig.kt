package app.feed.ui

/**
 * What a WorkCellViewHolder shows besides the title and authors. The abstract tab comes with the
 * tabs.
 */
data class CellConfig(
    val showDownloadStatus: Boolean,
    val showTabs: Boolean,
    val showRelated: Boolean,
    val showSearchContext: Boolean,
    val showResearchInterests: Boolean,
) {
    val showAbstract: Boolean get() = showTabs
}
