/*
 * Zero-argument function returning the DefaultSuggestionClickAction object, shared through
 * INSTANCE.
 */
package app.lifecycle

class StoreProvider : () -> SuggestionClickAction {

    override fun invoke(): SuggestionClickAction {
        return DefaultSuggestionClickAction
    }

    companion object {
        @JvmField
        val INSTANCE = StoreProvider()
    }
}
