package viewmodecallbacks

/** Called when the view-mode toolbar's exit button is tapped; what it returns is not used. */
typealias CloseListener = () -> Any
