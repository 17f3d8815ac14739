/*
 * Collects event subscriptions so that one dispose call releases them all; handles live in a
 * concurrent set that dispose drains.
 */
package com.instabug.library.core.eventbus.eventpublisher

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal class CompositeDisposable : EventDisposable {
    /**
     * The set is backed by a ConcurrentHashMap, so add may run during dispose without a
     * ConcurrentModificationException; a handle added twice is stored once.
     */
    val disposables: MutableSet<EventDisposable> = Collections.newSetFromMap(ConcurrentHashMap())

    fun add(disposable: EventDisposable) {
        disposables += disposable
    }

    override fun dispose() {
        val iterator = disposables.iterator()
        while (iterator.hasNext()) {
            val disposable = iterator.next()
            disposable.dispose()
            iterator.remove()
        }
        // Each entry is removed once disposed, so entries added meanwhile stay tracked.
    }
}
