package app.providers3

/** The one session component of the process (DefaultStoreProvider hands it out). */
class DefaultComponent private constructor() : Component {
    companion object {
        @JvmField
        val instance = DefaultComponent()
    }
}
