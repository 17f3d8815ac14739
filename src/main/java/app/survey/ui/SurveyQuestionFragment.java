/*
 * Shows one survey question as a fragment built in code: a vertical layout with the title and
 * text, then either one button per offered option or a text field with a submit button. Picking an
 * answer stores it on the question and replaces this step with the next question's step, without
 * animations. After the last question, the survey is saved through the presenter only when the
 * host activity is a SurveyActivity. The survey, the question and the question's index travel as
 * fragment arguments.
 */
package app.survey.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.instabug.survey.ui.SurveyActivity;

import app.survey.SurveyNavigator;
import app.survey.SurveyPresenter;
import models.Question;
import models.Survey;

/**
 * One more question of a survey (arguments "survey" and "question"): its title and text with the
 * offered answers, or a text answer. The answer is kept on the question; the survey's next question
 * follows, and after its last the survey is submitted through the survey screen's presenter.
 */
public class SurveyQuestionFragment extends Fragment {

    /** The step that asks the question of the survey. */
    public static SurveyQuestionFragment of(Survey survey, Question question) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("survey", survey);
        bundle.putSerializable("question", question);
        // The index lets onCreateView take the question from the restored survey itself, so
        // answer() finds it there with indexOf; it is -1 when the question is not in the survey's
        // list.
        bundle.putInt("questionIndex", survey.getQuestions().indexOf(question));
        SurveyQuestionFragment step = new SurveyQuestionFragment();
        step.setArguments(bundle);
        return step;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Survey survey = (Survey) requireArguments().getSerializable("survey");
        final int questionIndex = requireArguments().getInt("questionIndex", -1);
        // An index of -1, or one outside the list, falls back to the separately stored question.
        final Question question = questionIndex >= 0 && questionIndex < survey.getQuestions().size()
                ? survey.getQuestions().get(questionIndex)
                : (Question) requireArguments().getSerializable("question");
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(requireContext());
        title.setText(question.getTitle());
        layout.addView(title);
        TextView text = new TextView(requireContext());
        text.setText(question.getText());
        layout.addView(text);
        if (question.getOptions() != null && !question.getOptions().isEmpty()) {
            for (Object option : question.getOptions()) {
                Button button = new Button(requireContext());
                // Each option is cast to String, so a non-String option throws ClassCastException.
                button.setText((String) option);
                button.setOnClickListener(v -> answer(survey, question, (String) option));
                layout.addView(button);
            }
        } else {
            EditText field = new EditText(requireContext());
            field.setHint("Your answer");
            layout.addView(field);
            Button submit = new Button(requireContext());
            submit.setText("Submit");
            submit.setOnClickListener(v -> {
                String answer = field.getText().toString().trim();
                // Blank or whitespace-only input is ignored, so the step stays on screen.
                if (!answer.isEmpty()) {
                    answer(survey, question, answer);
                }
            });
            layout.addView(submit);
        }
        return layout;
    }

    private void answer(Survey survey, Question question, String answer) {
        question.setAnswer(answer);
        int next = survey.getQuestions().indexOf(question) + 1;
        // With three questions, answering index 1 gives next 2 and shows the third step; index 2
        // gives 3, which goes to saving. An indexOf of -1 gives 0, which next > 0 rejects, so the
        // survey is saved instead of starting over.
        if (next > 0 && next < survey.getQuestions().size()) {
            SurveyNavigator.showFragment(getParentFragmentManager(), SurveyQuestionFragment.of(survey, survey.getQuestions().get(next)), 0, 0);
        } else if (getActivity() instanceof SurveyActivity) {
            ((SurveyPresenter) ((SurveyActivity) getActivity()).c).saveSurvey(survey);
        }
    }
}
