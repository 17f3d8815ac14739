package lifecycle

/** When the app last left the front (ms); absent on the first start. */
class SessionTime(val timestamp: Long)
