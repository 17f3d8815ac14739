package viewmodecallbacks

/** Called when the view-mode toolbar's exit button is tapped. */
typealias CloseListener = () -> Unit
