package futures

/** The value a [SettableFuture] holds once it was cancelled. */
class Cancellation(@JvmField val interrupted: Boolean, @JvmField val cause: Throwable?)

typealias CancellationMarker = Cancellation
