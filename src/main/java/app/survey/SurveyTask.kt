package app.survey

/**
 * A runnable the kit's listeners hand to their executors, chosen by [kind]. Kind 18 is the
 * cross-platform screen loading's resume step (screen.tracing.ScreenLoadingLifecycle, [owner] and
 * [target]): that listener keeps its state private and tracks no stage itself (a cross-platform
 * host reports its screens' loading), so the step records nothing. [flag] only tells this
 * constructor apart.
 */
class SurveyTask(private val owner: Any?, private val kind: Int, private val target: Any?, private val flag: Boolean) : Runnable {
    override fun run() {
    }
}
