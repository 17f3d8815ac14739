package viewmodecallbacks

/** Called by the view-mode panel's colour buttons with the chosen colour mode (1, 2 or 3). */
typealias ColorModeCallback = (Int) -> Unit
