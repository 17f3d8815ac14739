/*
 * onSurveyLoaded stores the survey and this step's position, setupViews keeps the root view, and
 * onViewCreated puts the question's title into questionTextView. The first and last step checks
 * read the stored position, and any click routed here finishes the host activity.
 */
package survey2;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.instabug.survey.R;

import fragments.BaseFragment;
import models.Question;
import models.Survey;

/**
 * A step of a survey: it knows the survey, the question it shows and where that question stands,
 * shows the question's title, and closes the survey when its close button is tapped.
 */
public abstract class BaseSurveyFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    public Survey survey;
    public Question question;
    public TextView questionTextView;
    public View containerView;
    public int questionPosition;

    @Override
    public int getLayoutId() {
        return R.layout.instabug_survey_step_fragment;
    }

    public void animateProgress(int questionPosition, int questionsCount) {
    }

    public abstract int getPrimaryColor();

    public abstract void setProgressBarVisibility(int visibility);

    public abstract void hideCloseButton();

    public abstract void showCloseButton();

    public String getQuestionTitle() {
        // A step without a question gives a null title, which a TextView shows as empty text.
        return question == null ? null : question.getTitle();
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        containerView = view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a subclass assigns questionTextView, and it must do so by this point or no title is
        // shown.
        if (questionTextView != null) {
            questionTextView.setText(getQuestionTitle());
        }
    }

    public void onSurveyLoaded(int questionPosition, Survey s) {
        this.questionPosition = questionPosition;
        this.survey = s;
    }

    public boolean isFirstQuestion() {
        return questionPosition == 0;
    }

    public boolean isLastQuestion() {
        // With no survey this is false. With 5 questions, position 4 is last (5 - 1). An empty
        // question list gives -1, so no position matches.
        return survey != null && questionPosition == survey.getQuestions().size() - 1;
    }

    @Override
    public void onClick(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
