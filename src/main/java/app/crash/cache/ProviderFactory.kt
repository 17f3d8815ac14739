/*
 * Function object that creates a fresh EarlyCrashStore each time it is invoked.
 */
package app.crash.cache

internal object ProviderFactory : () -> EarlyCrashStore {
    override fun invoke(): EarlyCrashStore = EarlyCrashStore()
}
