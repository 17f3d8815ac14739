/*
 * Holds a session serial, its experiments list and a separate droppedCount integer.
 */
package session

internal data class SessionExperiments(val sessionSerial: Long, val experiments: List<out Experiment>, val droppedCount: Int) {
    override fun toString(): String =
        "IBGSessionExperiments(sessionSerial=$sessionSerial, experiments=$experiments, droppedCount=$droppedCount)"
}
