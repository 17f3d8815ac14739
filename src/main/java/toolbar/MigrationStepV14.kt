package toolbar

/**
 * A merged class of the shrunk kit: [kind] picks the role. Session replay's pipeline
 * (norlavo.config.NorlaVoPipelineFactory) is built with kind 17 and keeps it as its migration;
 * kind 20 is the SDK events' store (sdkevents.SdkEventStorage).
 */
class MigrationStepV14(@JvmField val kind: Int) {
    companion object {
        /** The single thread that writes the SDK events (kind 20 of app.dispatch5.DispatchRunnable). */
        @JvmStatic
        fun getExecutor(): java.util.concurrent.Executor = app.executor.ThreadExecutor.getSingleThreadExecutor("sdk-events")
    }
}
