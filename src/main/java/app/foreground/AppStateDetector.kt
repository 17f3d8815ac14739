package app.foreground

/** Tells whether the app is in the background, with none of its screens in front. */
interface AppStateDetector {
    val isAppInBackground: Boolean
}
