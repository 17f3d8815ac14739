package lifecycle

/** When the app came back to the front (ms). */
class LaunchTime(val timestamp: Long)
