package manager

import java.util.concurrent.atomic.AtomicReference

/** Knows how the kit was last invoked: [lastInvoker] holds the invoker that did it. */
class InvocationManager private constructor() {
    @JvmField
    val lastInvoker = AtomicReference<Any>()

    companion object {
        private val instance = InvocationManager()

        @JvmStatic
        fun getInstance(): InvocationManager = instance
    }
}
