package app.survey.manager

import app.executor.ThreadExecutor
import com.instabug.library.Instabug

/** Follows the survey on screen: once it is dismissed, the kit may show the next one. */
class SurveyManager private constructor() {

    /**
     * The shown survey is done: the kit asks its server whether another one waits for the user, once
     * the survey executor has sent this one's answers, so that the server no longer lists it.
     */
    fun handleDismiss() = ThreadExecutor.execute("surveys-db-executor", Runnable { Instabug.checkForSurveys() })

    companion object {
        private val instance = SurveyManager()

        @JvmStatic
        fun getInstance(): SurveyManager = instance
    }
}
