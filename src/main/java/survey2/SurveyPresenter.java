package survey2;

import app.welsaria.InstabugLogger;

import app.core2.AbstractAnnotationLoader;

import android.text.TextUtils;

import models.Question;
import models.Survey;

import base.BaseView;

public final class SurveyPresenter extends AbstractAnnotationLoader {
    public Survey survey;

    public SurveyPresenter(BaseView view) {
        super(view);
    }

    /**
     * checks if the question text is not empty
     *
     * @param stepIndex represents the index of the step to be added
     * @param survey    represents the whole survey
     * @return true if the question isn't empty, false if empty or on error
     */
    public static boolean hasValidQuestion(int stepIndex, Survey survey) {
        int position = stepIndex;
        // For type 2 surveys the step index is ignored. Position 1 is used when it is a Google
        // Play rating, otherwise position 2.
        if (survey.getType() == 2) {
            position = survey.isGooglePlayAppRating() ? 1 : 2;
        }
        // An index past the end of the list counts as invalid.
        if (position < survey.getQuestions().size()) {
            boolean empty;
            try {
                // Null or empty text both count as empty.
                empty = TextUtils.isEmpty(((Question) survey.getQuestions().get(position)).getText());
            } catch (Exception e) {
                InstabugLogger.log(0, "Error while getting question from survey questions list", e);
                return false;
            }
            return !empty;
        }
        return false;
    }
}
