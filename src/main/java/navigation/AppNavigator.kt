package navigation

/** The follow lists' name for the [app.navigation.NavHost] that MainActivity implements. */
typealias AppNavigator = app.navigation.NavHost
