/*
 * Zero-argument function returning the DefaultSearchListener object, shared through INSTANCE.
 */
package app.lifecycle

class CacheProvider : () -> SearchListener {

    override fun invoke(): SearchListener {
        return DefaultSearchListener
    }

    companion object {
        @JvmField
        val INSTANCE = CacheProvider()
    }
}
