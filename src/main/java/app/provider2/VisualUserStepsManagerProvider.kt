/*
 * Creates a visualusersteps a instance per call from the locator's configurations handler.
 */
package app.provider2

object VisualUserStepsManagerProvider : Function0<com.instabug.library.visualusersteps.a> {
    override fun invoke() = com.instabug.library.visualusersteps.a(ServiceLocator.configurationsHandler.value)
}
