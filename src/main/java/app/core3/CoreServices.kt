package app.core3

import eventbus.CoreEventBus

/** The kit core's shared services. */
object CoreServices {
    /** Where the core tells its parts what happened (e.g. sessions synced). */
    val eventBus = CoreEventBus()
}
