/*
 * Fans each activity lifecycle event it receives out to a set of registered LifecycleListener
 * objects; because it is a LifecycleListener itself, it can stand in wherever one listener is
 * expected. addCallback and removeCallback edit a single weakly held, synchronized set. Each event
 * override locks that set, walks it and calls the same method with the same arguments on every
 * listener still alive. Delivery runs on the caller's thread, in the set's iteration order rather
 * than registration order.
 */
package app.lifecycle2

import app.session.SessionState
import android.app.Activity
import android.os.Bundle
import java.util.Collections
import java.util.WeakHashMap

class ActivityLifecycleDispatcher : LifecycleListener {

    // Listeners are held weakly, so registering does not keep them alive
    val callbacks: MutableSet<LifecycleListener> = Collections.synchronizedSet(
        Collections.newSetFromMap(WeakHashMap<LifecycleListener, Boolean>())
    )

    /**
     * Callers must keep their own strong reference to callback, or it can be collected and
     * silently stop receiving events.
     */
    fun addCallback(callback: LifecycleListener) {
        callbacks.add(callback)
    }

    /**
     * Removing a listener that was never added, or has already been collected, does nothing.
     */
    fun removeCallback(callback: LifecycleListener) {
        callbacks.remove(callback)
    }

    override fun onFirstStart() {
    }

    override fun onForegroundChanged() {
    }

    override fun onActivityPreCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        state: SessionState?,
        dispatchNumber: Long
    ) {
        // Iterating a synchronizedSet requires holding its lock, so add and remove on other
        // threads wait until every listener has returned. Listeners must not add or remove
        // callbacks from inside this loop, because changing the set mid-iteration throws
        // ConcurrentModificationException.
        synchronized(callbacks) {
            for (callback in callbacks) {
                // An exception from one listener leaves the loop, so listeners later in iteration
                // order miss this event.
                callback.onActivityPreCreated(activity, savedInstanceState, state, dispatchNumber)
            }
        }
    }

    override fun onActivityPostCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        state: SessionState?
    ) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityPostCreated(activity, savedInstanceState, state)
            }
        }
    }

    override fun onActivityPreStarted(activity: Activity, state: SessionState?) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityPreStarted(activity, state)
            }
        }
    }

    override fun onActivityPostStarted(
        activity: Activity,
        state: SessionState?,
        dispatchNumber: Long
    ) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityPostStarted(activity, state, dispatchNumber)
            }
        }
    }

    override fun onActivityPreResumed(activity: Activity, state: SessionState?) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityPreResumed(activity, state)
            }
        }
    }

    override fun onActivityPostResumed(activity: Activity, state: SessionState?) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityPostResumed(activity, state)
            }
        }
    }

    override fun onActivityFocusChanged(activity: Activity, hasFocus: Boolean) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityFocusChanged(activity, hasFocus)
            }
        }
    }

    override fun onActivityPrePaused(activity: Activity, state: SessionState?) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityPrePaused(activity, state)
            }
        }
    }

    override fun onActivityPostPaused(activity: Activity, state: SessionState?) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityPostPaused(activity, state)
            }
        }
    }

    override fun onActivityPreStopped(activity: Activity, state: SessionState?) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityPreStopped(activity, state)
            }
        }
    }

    /**
     * This post hook also carries the saved-state Bundle and a dispatch number, and both are
     * passed on exactly as received.
     */
    override fun onActivityPostStopped(
        activity: Activity,
        savedInstanceState: Bundle?,
        state: SessionState?,
        dispatchNumber: Long
    ) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityPostStopped(activity, savedInstanceState, state, dispatchNumber)
            }
        }
    }

    /**
     * Every listener receives the same outState Bundle, so a key written by one listener can be
     * overwritten by a later one.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivitySaveInstanceState(activity, outState)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityDestroyed(activity)
            }
        }
    }

    /**
     * The same timestampMicros value reaches every listener, so all of them see one time for this
     * creation.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?, state: SessionState?, timestampMicros: Long) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityCreated(activity, savedInstanceState, state, timestampMicros)
            }
        }
    }

    override fun onActivityStarted(activity: Activity, state: SessionState?, timestampMicros: Long) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityStarted(activity, state, timestampMicros)
            }
        }
    }

    override fun onActivityResumed(activity: Activity, state: SessionState?) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityResumed(activity, state)
            }
        }
    }

    override fun onActivityPaused(activity: Activity, state: SessionState?) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityPaused(activity, state)
            }
        }
    }

    override fun onActivityStopped(activity: Activity, state: SessionState?) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onActivityStopped(activity, state)
            }
        }
    }

}
