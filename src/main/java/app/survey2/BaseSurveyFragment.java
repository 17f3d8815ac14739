/*
 * Opens a survey question screen: the survey and the question are packed into fragment arguments,
 * and a new question fragment is handed to the navigator.
 */
package app.survey2;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.survey.SurveyNavigator;
import app.survey.ui.SurveyQuestionFragment;
import models.Question;
import models.Survey;

public abstract class BaseSurveyFragment extends SurveyAlertHostFragment {
    @Override
    public final void showSurveyQuestion(Survey survey, Question surveyQuestion) {
        FragmentManager supportFragmentManager = getFragmentManager();
        // Both objects go in as Serializable values under the keys survey and question.
        Bundle bundle = new Bundle();
        bundle.putSerializable("survey", survey);
        bundle.putSerializable("question", surveyQuestion);
        SurveyQuestionFragment surveyQuestionFragment = new SurveyQuestionFragment();
        surveyQuestionFragment.setArguments(bundle);
        SurveyNavigator.showFragment(supportFragmentManager, surveyQuestionFragment, 0, 0);
    }
}
