package sessioncache

/** The state of the kit's session (e.g. a StartedState), changed and read under [lock]. */
object SessionStateStore {
    @JvmField
    val lock = Any()

    @JvmField
    var state: Any? = null
}
