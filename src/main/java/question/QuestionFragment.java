package question;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.instabug.survey.R;
import com.instabug.survey.ui.SurveyActivity;

import app.survey.SurveyPresenter;
import fragments.BaseFragment;
import models.Question;
import models.Survey;

/**
 * A rated step of a survey: the first question's title over its stars (the primary view). The
 * step's container stays hidden until the subclass shows it; a rating the user picks goes to
 * onRatingSelected, and an answered survey is submitted through the survey screen's presenter.
 */
public abstract class QuestionFragment extends BaseFragment {
    public Survey survey;
    public View containerView;
    public View primaryView;

    @Override
    public int getLayoutId() {
        return R.layout.instabug_survey_rating_question;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        containerView = view.findViewById(R.id.survey_question_container);
        primaryView = view.findViewById(R.id.survey_rating_bar);
        TextView title = view.findViewById(R.id.survey_question_title);
        if (title != null && survey != null && !survey.getQuestions().isEmpty()) {
            title.setText(((Question) survey.getQuestions().get(0)).getTitle());
        }
    }

    /** Hands the stars with this id to onRatingSelected, for ratings the user picks. */
    public void setupPrimaryView(int id) {
        View view = findView(id);
        if (view instanceof RatingBar) {
            ((RatingBar) view).setOnRatingBarChangeListener((bar, rating, fromUser) -> {
                if (fromUser) {
                    onRatingSelected(Math.round(rating));
                }
            });
        }
    }

    public abstract void onRatingSelected(int rating);

    /** The answer is kept on the survey; unless more is to come (keepOpen), the survey is submitted. */
    public void onAnswerSelected(Survey survey, boolean keepOpen) {
        if (!keepOpen && getActivity() instanceof SurveyActivity) {
            ((SurveyPresenter) ((SurveyActivity) getActivity()).c).saveSurvey(survey);
        }
    }
}
