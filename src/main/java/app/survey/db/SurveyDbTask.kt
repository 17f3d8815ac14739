package app.survey.db

import com.instabug.library.Instabug
import models.Survey
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stores a survey the user has finished, on the survey executor. Kind 1 saves it: the kit keeps its
 * surveys on its server, so the answers of its questions go there in their order (a store-rating
 * survey's follow-up question last), once, for this user. Answers the server doesn't take wait for
 * the kit's next survey check, which sends them again.
 */
class SurveyDbTask(private val kind: Int, private val survey: Survey) : Runnable {

    override fun run() {
        if (kind != 1) return
        val answers = (survey.questions + listOfNotNull(survey.secondaryNegativeQuestion)).mapNotNull { it.answer }
        if (answers.isEmpty()) return
        val body = JSONObject().put("user", Instabug.userJson().getString("user")).put("answer", JSONArray(answers))
        val sent = runCatching { Instabug.network?.doRequest("POST", "/surveys/" + survey.id + "/responses", body)?.responseCode in 200..299 }
        if (sent.getOrNull() != true) Instabug.unsentSurveyAnswers.add(this)
    }
}
