package app.navigation

import toolbar.ToolbarHost

/**
 * The activity that holds the top-level destinations (the bottom navigation) and the toolbar
 * the stacked screens set up.
 */
interface NavHost {
    /** The toolbar the current screen configures. */
    val toolbarHost: ToolbarHost?

    fun showAnalytics()

    fun showLibrary()

    fun showSearch()

    fun showNewsfeed()

    /** The library's collections tab, where bulk downloads are listed. */
    fun showCollections()
}
