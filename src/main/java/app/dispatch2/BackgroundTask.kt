/*
 * A Runnable that acts by matching taskId against the id constants below; only SET_LIST_TEXTS (6)
 * has a branch, so any other id makes run() do nothing. For id 6, the target must be a
 * FeatureRequestPresenter whose view, when present, is a FeatureRequestFormFragment. firstArg is
 * written to that form's e-mail input and secondArg to its name input.
 */
package app.dispatch2

import app.dialogs.FeatureRequestFormFragment
import app.dialogs.FeatureRequestPresenter

/**
 * Runs one of several small tasks, picked by [taskId], with the objects it was created with: task 6
 * fills the feature-request form's e-mail and name with the user's. The branches of the ids that
 * nothing here builds stand in BackgroundTaskUncalled.kt.
 */
class BackgroundTask(
    @JvmField val target: Any?,
    @JvmField val taskId: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
) : Runnable {

    /**
     * Ids run from 0 to 28 and are matched by value alone, so a new id must not reuse a number.
     */
    companion object {
        private const val ACCEPT_CONSUMER = 0
        private const val SCREENSHOT_CALLBACK = 1
        private const val SOFT_MEASURE_KEYBOARD = 2
        private const val FEATURES_REQUEST_POST = 3
        private const val MAIN_TITLE = 4
        private const val LOAD_ASSET = 5
        private const val SET_LIST_TEXTS = 6
        private const val EXECUTE_NAMED = 7
        private const val CALLBACK_ON_ADD_FILE_UI_THREAD = 8
        private const val WORK_EXECUTED = 9
        private const val END_VIEW_TRANSITION = 10
        private const val TRANSITION_SET = 11
        private const val GENERATE_START_SPAN = 12
        private const val LOGIN_GET_TOKEN = 13
        private const val HANDLE_RESULTS_OR_ERRORS = 14
        private const val ZIP_VIEW_HIERARCHY = 15
        private const val SAVE_VIEW_HIERARCHY_IMAGE = 16
        private const val EARLY_CRASH_RATE_LIMITED = 17
        private const val REPORT_FRUSTRATING_EXPERIENCE = 18
        private const val INIT_EMOJI_COMPAT = 19
        private const val HANDLE_INTENT = 20
        private const val SET_CUSTOM_KEY = 21
        private const val RECORD_EXCEPTION = 22
        private const val DISPATCH_CALLBACK = 23
        private const val DELIVER_RESPONSE = 24
        private const val DELIVER_FAILURE = 25
        private const val HANDLE_RENEWAL = 26
        private const val LOG_TRACE_METRIC = 27
        private const val LOG_NETWORK_METRIC = 28
    }

    /**
     * The when has no else, so an unknown taskId returns without error.
     */
    override fun run() {
        when (taskId) {
            SET_LIST_TEXTS -> {
                // A null target, or one that is not a FeatureRequestPresenter, throws here before
                // any field is touched.
                val replies = (this@BackgroundTask.target as FeatureRequestPresenter).view
                // A null view skips both fields.
                replies?.let {
                    // A null firstArg leaves the e-mail field as it is; a non-String value throws.
                    val title = firstArg as String?
                    title?.let { (replies as FeatureRequestFormFragment).emailInput?.setText(it) }
                    // Handled apart from firstArg, so the name can be set while the e-mail is
                    // skipped, and the reverse.
                    val desc = secondArg as String?
                    desc?.let { (replies as FeatureRequestFormFragment).nameInput?.setText(it) }
                }
            }
        }
    }
}
