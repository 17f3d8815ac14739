package app.executors

import attachments.AttachmentPaths
import java.util.Collections
import java.util.WeakHashMap

object ExecutorRegistry {
    /**
     * Weak keys let entries vanish once their owners are collected.
     */
    val observers: Set<Any> =
        Collections.synchronizedSet(Collections.newSetFromMap<Any>(WeakHashMap<Any, Boolean>()))

    init {
        AttachmentPaths.register(ExecutorProvider)
    }
}
