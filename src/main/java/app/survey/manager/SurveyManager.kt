package app.survey.manager

import com.instabug.library.Instabug

/** Follows the survey on screen: once it is dismissed, the kit may show the next one. */
class SurveyManager private constructor() {

    /** The shown survey is done: the kit asks its server whether another one waits for the user. */
    fun handleDismiss() = Instabug.checkForSurveys()

    companion object {
        private val instance = SurveyManager()

        @JvmStatic
        fun getInstance(): SurveyManager = instance
    }
}
