package app.appflow

/** One reaction of the App Flows feature to an app event (going to the background, a new session...). */
interface AppFlowObserver<T> : (T) -> Unit
