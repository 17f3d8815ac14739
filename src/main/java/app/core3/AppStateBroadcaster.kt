package app.core3

import eventbus.BaseEventBus
import threads.TaskRunner

public class AppStateBroadcaster(i: Int) : BaseEventBus(i) {

    public companion object {
        @JvmField
        public var lastPostedTimestamp: Long = 0L

        @JvmField
        public val INSTANCE: AppStateBroadcaster = AppStateBroadcaster(6)
    }

    /** Posts the event on the "AppStateEventBus" runner only if it is newer than the last posted one. */
    public fun publishIfNewer(event: AppStateEvent?) {
        if (event == null) return
        // An event whose timestamp is equal to or older than the last posted one is dropped.
        val eventToPost = event.takeIf { it.timestamp > lastPostedTimestamp } ?: return
        lastPostedTimestamp = eventToPost.timestamp
        TaskRunner.runSequentially("AppStateEventBus", Runnable { super.postEvent(eventToPost) })
    }

    override fun postEvent(event: Any?) {
        // Direct posting always throws, so events only reach the bus through publishIfNewer's
        // super call.
        throw NullPointerException()
    }
}
