package actions

/** The shared click listener of the screens under the name the info screen uses; its selector 7 opens the privacy policy. */
typealias ViewClickAction = app.dispatch.ClickDispatcher
