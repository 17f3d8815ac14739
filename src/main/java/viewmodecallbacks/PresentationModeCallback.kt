package viewmodecallbacks

/**
 * Called by the view-mode panel's page buttons with (single page, continuous): the page
 * presentation mode the reader is to switch to.
 */
typealias PresentationModeCallback = (Boolean, Boolean) -> Unit
