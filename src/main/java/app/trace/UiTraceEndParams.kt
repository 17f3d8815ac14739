/*
 * Immutable values recorded when a UI trace ends, with an optional module name.
 */
package app.trace

data class UiTraceEndParams private constructor(
    val activityClassName: String,
    val moduleName: String?,
    val refreshRate: Int,
    val elapsedTimeMicro: Long,
) {
    /**
     * Takes the same four fields in a different order from the private constructor.
     */
    constructor(refreshRate: Int, elapsedTimeMicro: Long, activityClassName: String, moduleName: String?) :
        this(activityClassName, moduleName, refreshRate, elapsedTimeMicro)
}
