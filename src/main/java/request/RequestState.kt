package request

/** The state a network request of the kit's APM network log is in (the log holds it while the call runs). */
class RequestState
