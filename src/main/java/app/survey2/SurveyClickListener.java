/*
 * Handles the buttons of the survey rating and feedback alerts, where each listener carries a kind
 * that onClick maps to one of four handlers. Each handler reads the host's dialog state and
 * records an answer from an option of the first or second question. It then reaches the view
 * through a weak reference to save the survey, show a follow-up question or rating dialog, call
 * rateApp, or start the Google Play in-app review. A null dialog state stops a handler at once,
 * and steps that need the view are skipped once the reference is cleared.
 */
package app.survey2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.instabug.library.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.dispatch.RedirectTimeAction;
import app.data.ErrorCodeHelper;
import app.review.PendingReviewTicket;
import app.review.ReviewClient;
import app.review.ReviewResultReceiver;
import app.review.ReviewTicket;
import app.sidesheet.SideSheetEdgeHelper;
import app.survey.SurveyPresenter;
import app.survey.base.BaseViewFragment;
import app.util3.AppUtils;
import app.util3.ReviewFlowListener;
import models.Question;
import models.Survey;
import settings.SurveySettings;

public final class SurveyClickListener
        implements DialogInterface.OnClickListener {
    public final int kind;

    public final SurveyAlertFragment host;

    public SurveyClickListener(SurveyAlertFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // 0/1: rating dialog buttons, 2/3: feedback dialog buttons
        switch(kind) {
            case 0:
                onRatingPositive();
                return;
            case 1:
                onRatingNegative();
                return;
            case 2:
                onFeedbackPositive();
                return;
            // Any kind other than 0, 1 or 2 lands here, so kind 3 and any out-of-range value run
            // the feedback-negative handler.
            default:
                onFeedbackNegative();
                return;
        }
    }

    /**
     * Records the second option of the first question as the answer. When a secondary negative
     * question exists and the view is still attached, it then shows that question; nothing is
     * saved here.
     */
    private void onFeedbackNegative() {
        SurveyDialogState state = host.dialogState;
        if (state == null) {
            return;
        }
        final Survey survey = state.survey;

        ArrayList<Question> questions = survey.getQuestions();
        if (questions != null && !questions.isEmpty()) {
            Question firstQuestion = survey.getQuestions().get(0);
            // At least two options are needed because index 1 is read; with one option or none,
            // the answer stays unset and no question follows.
            if (firstQuestion != null && firstQuestion.getOptions() != null && firstQuestion.getOptions().size() >= 2) {
                firstQuestion.setAnswer((String) firstQuestion.getOptions().get(1));

                SurveyAlertView view = (SurveyAlertView) ((WeakReference) state.target).get();
                if (view != null) {
                    SurveyAlertHostFragment fragment = (SurveyAlertHostFragment) view;
                    Question secondaryNegativeQuestion = survey.getSecondaryNegativeQuestion();
                    if (fragment.getFragmentManager() != null && secondaryNegativeQuestion != null) {
                        fragment.showSurveyQuestion(survey, secondaryNegativeQuestion);
                    }
                }
            }
        }
    }

    /**
     * Records the first option of the first question, then takes one of three paths. When app
     * rating is not allowed, the survey is saved. A rating outside Google Play opens the rating
     * dialog from the second question. A Google Play rating saves the survey and starts the in-app
     * review.
     */
    private void onFeedbackPositive() {
        SurveyDialogState state = host.dialogState;
        if (state == null) {
            return;
        }
        final Survey survey = state.survey;

        ArrayList firstOptions = survey.getQuestions().get(0).getOptions();
        if (firstOptions != null) {
            survey.getQuestions().get(0).setAnswer((String) firstOptions.get(0));
        }

        if(SurveySettings.canShowAppRating()) {
            if(!survey.isGooglePlayAppRating()) {
                final ArrayList<Question> questions = survey.getQuestions();
                if ((questions != null) && (questions.size() >= 2)) {
                    final Question ratingQuestion = questions.get(1);
                    final SurveyAlertView view = (SurveyAlertView) ((WeakReference) state.target).get();
                    if(
                        (view != null) && (ratingQuestion != null) &&
                        (ratingQuestion.getOptions() != null) && (ratingQuestion.getOptions().size() >= 2)
                    ) {
                        // The second question's title becomes the message and its options 0 and 1
                        // become the button texts, so its answers come back through kinds 0 and 1.
                        view.showRatingDialog(
                                ratingQuestion.getTitle(), (String) ratingQuestion.getOptions().get(0),
                                (String) ratingQuestion.getOptions().get(1));
                    }
                }
            } else {
                // On the Google Play path the survey is saved first and then the review flow
                // starts, and each step reads the weak reference afresh.
                final SurveyAlertView view = (SurveyAlertView) ((WeakReference) state.target).get();
                if (view != null) {
                    Survey currentSurvey = state.survey;
                    if (currentSurvey != null) {
                        ((SurveyPresenter) ((SurveyAlertHostFragment) view).presenter).saveSurvey(currentSurvey);
                    }
                }
                final SurveyAlertView reviewView = (SurveyAlertView) ((WeakReference) state.target).get();
                // Without a review ticket the review is skipped, though the survey was already
                // saved above.
                if ((reviewView != null) && (state.reviewManager != null)) {
                    Fragment fragment = (BaseViewFragment) reviewView;
                    if (fragment.getActivity() != null) {
                        FragmentActivity activity = fragment.getActivity();
                        ReviewTicket reviewTicket = state.reviewManager;

                        ErrorCodeHelper reviewCallback = new ErrorCodeHelper(12);
                        try {
                            Context applicationContext = activity.getApplicationContext();
                            // The application context is preferred, and the activity is used only
                            // when it returns null.
                            Context context = applicationContext == null ? activity : applicationContext;
                            new ReviewClient(context);
                            Handler handler = new Handler(Looper.getMainLooper());
                            PendingReviewTicket pendingTicket = (PendingReviewTicket) reviewTicket;
                            Task task;
                            // A no-op ticket yields an already completed task with a null result,
                            // so no review screen is launched but the listeners below still run.
                            if (pendingTicket.noOp) {
                                task = Tasks.forResult(null);
                            } else {
                                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                                // The wrapper activity receives the confirmation intent, the
                                // window's current system UI visibility flags, and a result
                                // receiver built on a main-looper handler and the task source
                                // whose task is used below.
                                intent.putExtra("confirmation_intent", pendingTicket.confirmationIntent);
                                intent.putExtra("window_flags",
                                        activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                                TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
                                intent.putExtra("result_receiver", new ReviewResultReceiver(handler, taskCompletionSource));
                                activity.startActivity(intent);
                                task = taskCompletionSource.getTask();
                            }
                            // The same callback helper is wrapped for both listeners, and a
                            // complete listener also runs on failure, so a failed task reaches it
                            // twice.
                            task.addOnCompleteListener(new ReviewFlowListener(reviewCallback));
                            task.addOnFailureListener(new ReviewFlowListener(reviewCallback));
                        } catch (Exception e) {
                            StringBuilder sb = new StringBuilder("GooglePlay in-app review request failed due to error: ");
                            androidx.privacysandbox.ads.adservices.java.internal.a.A(e, sb, "IBG-Surveys");
                        }
                    }
                }
            }
        } else {
            // When app rating is not allowed, the first option is recorded as the answer and the
            // survey is saved, but only when the first question has options.
            List<Question> questions = survey.getQuestions();
            if (questions != null && !questions.isEmpty()) {
                ArrayList answers = questions.get(0).getOptions();
                if (answers != null && !answers.isEmpty()) {
                    questions.get(0).setAnswer((String) answers.get(0));

                    SurveyAlertView view = (SurveyAlertView) ((WeakReference) state.target).get();
                    if (view != null) {
                        ((SurveyPresenter) ((SurveyAlertHostFragment) view).presenter).saveSurvey(survey);
                    }
                }
            }
        }
    }

    /**
     * Requires two questions, two options on the first and some on the second. It then answers the
     * second question with its second option and saves the survey; otherwise nothing changes.
     */
    private void onRatingNegative() {
        SurveyDialogState state = host.dialogState;
        if (state == null) {
            return;
        }
        final Survey survey = state.survey;

        if(
            (survey.getQuestions() != null) &&
            (survey.getQuestions().size() >= 2) &&
            (survey.getQuestions().get(0).getOptions() != null) &&
            (survey.getQuestions().get(0).getOptions().size() >= 2) &&
            (survey.getQuestions().get(1).getOptions() != null) &&
            (survey.getQuestions().get(1).getOptions().size() != 0)
        ) {
            survey.getQuestions().get(1).setAnswer((String) survey.getQuestions().get(1).getOptions().get(1));

            SurveyAlertView view = (SurveyAlertView) ((WeakReference) state.target).get();
            if (view != null) {
                ((SurveyPresenter) ((SurveyAlertHostFragment) view).presenter).saveSurvey(survey);
            }
        }
    }

    /**
     * Answers the second question with its first option and adds a rate event. If the view still
     * has a context, it posts the redirect time, calls rateApp and saves the survey.
     */
    private void onRatingPositive() {
        SurveyDialogState state = host.dialogState;
        if (state == null) {
            return;
        }
        final Survey survey = state.survey;

        // With fewer than two questions, or no options on the first, the answer step is skipped
        // but the rate event is still added.
        if ((survey.getQuestions() != null) && (survey.getQuestions().size() >= 2)) {
            ArrayList firstOptions = survey.getQuestions().get(0).getOptions();
            if (firstOptions != null && !firstOptions.isEmpty()) {
                // When the second question has no options, the method returns before the rate
                // event, so nothing is recorded or opened.
                if ((survey.getQuestions().get(1).getOptions() == null)
                        || (survey.getQuestions().get(1).getOptions().size() == 0)) {
                    return;
                }
                survey.getQuestions().get(1).setAnswer((String) survey.getQuestions().get(1).getOptions().get(0));
            }
        }
        survey.addRateEvent();

        SurveyAlertView view = (SurveyAlertView) ((WeakReference) state.target).get();
        if(view != null) {
            SurveyAlertHostFragment surveyHook = (SurveyAlertHostFragment) view;
            if(surveyHook.getContext() != null) {
                long time = TimeUtils.currentTimeMillis();
                SideSheetEdgeHelper.postApiTask("Instabug.willRedirectToStore", new RedirectTimeAction(time));
                AppUtils.rateApp(surveyHook.getContext());
                ((SurveyPresenter) surveyHook.presenter).saveSurvey(survey);
            }
        }
    }
}
