package app.survey.db

import com.instabug.library.Instabug
import models.Question
import models.Survey
import org.json.JSONObject

/**
 * Stores a survey the user has finished, on the survey executor. Kind 1 saves it: the kit keeps its
 * surveys on its server, so the answer of the first question goes there, once, for this user.
 */
class SurveyDbTask(private val kind: Int, private val survey: Survey) : Runnable {

    override fun run() {
        if (kind != 1) return
        val answer = (survey.questions.firstOrNull() as Question?)?.answer ?: return
        val body = JSONObject().put("user", Instabug.userJson().getString("user")).put("answer", answer)
        runCatching { Instabug.network?.doRequest("POST", "/surveys/" + survey.id + "/responses", body) }
    }
}
