package replay

/** A screenshot of the session replay: the replay's screenshot log, [app.logs.ScreenshotLog]. */
typealias ScreenshotEntry = app.logs.ScreenshotLog
