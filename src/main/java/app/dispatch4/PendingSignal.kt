package app.dispatch4

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** A signal that fires once, later, unless it is cancelled first: [subject] tells its listeners. */
class PendingSignal {
    @Volatile
    @JvmField
    var isPending = true

    @JvmField
    val subject: Subject<Boolean> = PublishSubject.create()

    fun cancel() {
        isPending = false
    }
}
