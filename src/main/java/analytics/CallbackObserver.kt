/*
 * Adapts a one-argument function to a LiveData Observer: onChanged passes each dispatched value to
 * target. Equality and hashing go through the wrapped function, so two adapters around the same
 * function are treated as one observer by LiveData and MediatorLiveData bookkeeping. Whatever kind
 * holds, every member casts target to Function1<A, Unit> and uses it the same way.
 */
package analytics

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps target so it can be registered where an Observer is needed. FeedViewModel builds one with
 * kind 1 around a ResultHandler for each page it attaches.
 */
class CallbackObserver<A>(
    val kind: Int,
    val target: Function1<A, *>,
) : Observer<A>, FunctionAdapter {

    /**
     * Function-only form; kind defaults to 3.
     */
    constructor(callback: Function1<A, *>) : this(3, callback)

    /**
     * Part of the FunctionAdapter contract: exposes the wrapped function so that equals on any
     * other adapter can compare against it.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            // The cast is unchecked: generics are erased at runtime, so any Function1 passes it
            // and its real return value is simply ignored.
            0 -> target as Function1<A, Unit>
            1 -> target as Function1<A, Unit>
            2 -> target as Function1<A, Unit>
            3 -> target as Function1<A, Unit>
            4 -> target as Function1<A, Unit>
            5 -> target as Function1<A, Unit>
            6 -> target as Function1<A, Unit>
            7 -> target as Function1<A, Unit>
            8 -> target as Function1<A, Unit>
            9 -> target as Function1<A, Unit>
            10 -> target as Function1<A, Unit>
            11 -> target as Function1<A, Unit>
            12 -> target as Function1<A, Unit>
            13 -> target as Function1<A, Unit>
            14 -> target as Function1<A, Unit>
            15 -> target as Function1<A, Unit>
            16 -> target as Function1<A, Unit>
            else -> target as Function1<A, Unit>
        }

    /**
     * True only when other is both an Observer and a FunctionAdapter whose delegate equals target.
     * For example, two adapters around the same ResultHandler instance are equal. ResultHandler
     * does not override equals, so two different handlers for the same page are not.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            1 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            2 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            3 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            4 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            5 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            6 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            7 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            8 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            9 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            10 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            11 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            12 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            13 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            14 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            15 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            16 -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
            else -> other is Observer<*> && other is FunctionAdapter && (target as Function1<A, Unit>) == other.functionDelegate
        }
    }

    /**
     * Hashes the target alone, matching equals, so adapters that compare equal also share a hash
     * code.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> (target as Function1<A, Unit>).hashCode()
            1 -> (target as Function1<A, Unit>).hashCode()
            2 -> (target as Function1<A, Unit>).hashCode()
            3 -> (target as Function1<A, Unit>).hashCode()
            4 -> (target as Function1<A, Unit>).hashCode()
            5 -> (target as Function1<A, Unit>).hashCode()
            6 -> (target as Function1<A, Unit>).hashCode()
            7 -> (target as Function1<A, Unit>).hashCode()
            8 -> (target as Function1<A, Unit>).hashCode()
            9 -> (target as Function1<A, Unit>).hashCode()
            10 -> (target as Function1<A, Unit>).hashCode()
            11 -> (target as Function1<A, Unit>).hashCode()
            12 -> (target as Function1<A, Unit>).hashCode()
            13 -> (target as Function1<A, Unit>).hashCode()
            14 -> (target as Function1<A, Unit>).hashCode()
            15 -> (target as Function1<A, Unit>).hashCode()
            16 -> (target as Function1<A, Unit>).hashCode()
            else -> (target as Function1<A, Unit>).hashCode()
        }
    }

    /**
     * Called by LiveData for each value it delivers while the observer is active. Any result of
     * target is dropped.
     */
    override fun onChanged(value: A) {
        when (kind) {
            0 -> (target as Function1<A, Unit>).invoke(value)
            1 -> (target as Function1<A, Unit>).invoke(value)
            2 -> (target as Function1<A, Unit>).invoke(value)
            3 -> (target as Function1<A, Unit>).invoke(value)
            4 -> (target as Function1<A, Unit>).invoke(value)
            5 -> (target as Function1<A, Unit>).invoke(value)
            6 -> (target as Function1<A, Unit>).invoke(value)
            7 -> (target as Function1<A, Unit>).invoke(value)
            8 -> (target as Function1<A, Unit>).invoke(value)
            9 -> (target as Function1<A, Unit>).invoke(value)
            10 -> (target as Function1<A, Unit>).invoke(value)
            11 -> (target as Function1<A, Unit>).invoke(value)
            12 -> (target as Function1<A, Unit>).invoke(value)
            13 -> (target as Function1<A, Unit>).invoke(value)
            14 -> (target as Function1<A, Unit>).invoke(value)
            15 -> (target as Function1<A, Unit>).invoke(value)
            16 -> (target as Function1<A, Unit>).invoke(value)
            else -> (target as Function1<A, Unit>).invoke(value)
        }
    }
}
