/*
 * Survey screen that reads its Survey from the "survey" argument in onCreate. Once the views are
 * built, it makes the container visible and sets up the primary view. A chosen rating is stored as
 * the answer to the survey's first question.
 */
package app.survey3;

import android.os.Bundle;
import android.view.View;

import com.instabug.survey.ui.SurveyActivity;

import models.Question;
import models.Survey;
import question.QuestionFragment;

public class SurveyFragment extends QuestionFragment {
    @Override
    public final void onRatingSelected(int rating) {
        Survey currentSurvey = this.survey;
        // The rating is ignored when the survey or its question list is missing or empty.
        // Otherwise it is stored as text, so 4 becomes "4", and the answer is reported with false.
        if (currentSurvey != null && currentSurvey.getQuestions() != null && this.survey.getQuestions().size() > 0) {
            ((Question) this.survey.getQuestions().get(0)).setAnswer(String.valueOf(rating));
            onAnswerSelected(this.survey, false);
        }
    }

    @Override
    public final void initViews(View view, Bundle bundle) {
        super.initViews(view, bundle);
        if (getActivity() != null) {
            ((SurveyActivity) getActivity()).O(true);
            View content = this.containerView;
            if (content != null) {
                content.setVisibility(View.VISIBLE);
            }
            View primary = this.primaryView;
            if (primary != null) {
                setupPrimaryView(primary.getId());
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // With no arguments, survey keeps whatever value it already had.
            this.survey = (Survey) getArguments().getSerializable("survey");
        }
    }
}
