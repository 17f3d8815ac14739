package gestures

/** Hears the two-finger swipe on the app's screens for its [owner], the swipe invoker. */
class SwipeListener(@JvmField val owner: Any)
