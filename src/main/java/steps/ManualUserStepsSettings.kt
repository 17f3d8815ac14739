package steps

/** Whether the app may log its own user steps. */
interface ManualUserStepsSettings {
    val enabled: Boolean
}
