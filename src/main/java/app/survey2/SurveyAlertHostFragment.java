package app.survey2;

import android.os.Bundle;

import com.instabug.survey.ui.SurveyActivity;

import java.util.ArrayList;

import app.survey.base.BaseViewFragment;
import models.Question;
import models.Survey;

/**
 * Hosts a store-rating survey's dialogs in the survey screen: it keeps the survey in dialogState,
 * where the dialog buttons read it, submits through the screen's survey presenter, and opens with
 * the feedback dialog that the first question words (its title, then its first two options).
 */
public abstract class SurveyAlertHostFragment extends BaseViewFragment implements SurveyAlertView {
    public SurveyDialogState dialogState;

    public abstract void showSurveyQuestion(Survey survey, Question question);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogState = new SurveyDialogState(this);
        dialogState.survey = getArguments() == null ? null : (Survey) getArguments().getSerializable("survey");
        if (getActivity() instanceof SurveyActivity) {
            presenter = ((SurveyActivity) getActivity()).c;
        }
        Survey survey = dialogState.survey;
        if (savedInstanceState == null && survey != null && !survey.getQuestions().isEmpty()) {
            Question question = (Question) survey.getQuestions().get(0);
            ArrayList options = question.getOptions();
            if (options != null && options.size() >= 2) {
                showFeedbackDialog(question.getTitle(), (String) options.get(0), (String) options.get(1));
            }
        }
    }
}
