package factory

/** Builds a [T] for a given [P] (for example a screen loading observer for a loading recorder). */
interface Factory<T, P> {
    fun create(type: P): T
}
