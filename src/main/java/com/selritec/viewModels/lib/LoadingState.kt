package com.selritec.viewModels.lib

/** Where a paged list stands: a page is loading, more pages can be loaded, or the list is complete. */
enum class LoadingState {
    LOADING,
    MORE_AVAILABLE,
    FINISHED,
}
