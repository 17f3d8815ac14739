package navigation

/** MainActivity's name for the [app.navigation.NavHost] it implements. */
typealias TopLevelNavigator = app.navigation.NavHost
