/*
 * Presenter for the survey screen. saveSurvey marks a survey dismissed, decides whether it may
 * show again, saves it on a background executor, records the dismissal time and closes the hosting
 * view. adjustHeight resizes the view's container to a computed sheet height, either animated or
 * at once. The view is reached through the base loader's weak reference, so each method returns
 * quietly once the view is gone or has no host activity.
 */
package app.survey;

import app.core2.AbstractAnnotationLoader;

import app.helpers.RenderingListener;

import app.executor.ThreadExecutor;

import core.util.CoreUtils;

import app.host.HostActivity;

import app.survey.config.SurveyConfig;

import app.survey.db.SurveyDbTask;

import app.survey.manager.SurveyManager;

import models.Question;
import models.Survey;

import app.survey.util.SurveyUtils;

import base.BaseView;
import app.ui.BaseViewActivity;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import com.instabug.library.util.TimeUtils;
import com.instabug.survey.ui.SurveyActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import app.reporting2.ReportPreferences;

public final class SurveyPresenter extends AbstractAnnotationLoader {

    /**
     * Last question-view argument given to adjustHeight.
     */
    public com.instabug.survey.ui.g_2 view;

    public SurveyPresenter(BaseView view) {
        super(view);
    }

    public final void saveSurvey(Survey survey) {
        // A null survey is ignored, with nothing saved or dismissed.
        if (survey != null) {
            survey.setDismissed();
            if (survey.isCancelled()) {
                int sessionCounter = survey.getSessionCounter();
                int sessionsLimit = SurveyConfig.sessionsLimit;
                // A cancelled survey seen in at least four sessions is handled by type: opt-in
                // surveys reset their session count and stay eligible, while others with a nonzero
                // count stop showing. For example, a count of 5 on a survey that is not opt-in
                // sets shouldShowAgain to false.
                if (sessionCounter >= 4) {
                    if (survey.isOptInSurvey()) {
                        survey.setShouldShowAgain(true);
                        survey.resetSessionsCounter();
                    } else if (survey.getSessionCounter() != 0) {
                        survey.setShouldShowAgain(false);
                    }
                }
            }
            if (survey.getType() != 0 && survey.getType() != 1) {
                List questions = survey.getQuestions();
                for (int i = 0; i < questions.size(); i++) {
                    String q = ((Question) questions.get(i)).getAnswer();
                    if (q == null || q.equals("")) {
                        break;
                    }
                }
            }
            SurveyConfig.refresh();
            // The current session key is set before the write, so the saved record carries this
            // session.
            survey.setSessionID(CoreUtils.buildSessionKey());
            // The database write runs on the named surveys executor instead of the calling thread.
            ThreadExecutor.getExecutor("surveys-db-executor").execute(new SurveyDbTask(1, survey));
            if (ReportPreferences.getSurveyInstance() != null) {
                ReportPreferences surveyInstance = ReportPreferences.getSurveyInstance();
                // The current time is stored under last_survey_time with an async apply, and this
                // is skipped when the preferences or editor are missing.
                long ct = TimeUtils.currentTimeMillis();
                SharedPreferences.Editor editor = surveyInstance.editor;
                if (editor != null) {
                    editor.putLong("last_survey_time", ct);
                    editor.apply();
                }
            }
            // The view is dismissed only while it still exists and has a host activity.
            if (((WeakReference) viewReference).get() != null) {
                final SurveyView v = (SurveyView) ((WeakReference) viewReference).get();
                if (v != null && ((BaseViewActivity) v).getHostActivity() != null) {
                    SurveyManager.getInstance().handleDismiss();
                    ((SurveyActivity) v).dismiss(false);
                }
            }
        }
    }

    public final void adjustHeight(com.instabug.survey.ui.g_2 view, boolean animate) {
        // Stored before the view checks, so it is kept even when no resize happens.
        this.view = view;
        Reference target = (WeakReference) this.viewReference;
        if (target != null) {
            final SurveyView v = (SurveyView) target.get();
            if (v == null) {
                return;
            }

            BaseViewActivity sv = (BaseViewActivity) v;
            if (sv.getHostActivity() == null) {
                return;
            }

            HostActivity hostActivity = sv.getHostActivity();
            if (hostActivity == null) return;


            // Sheet height is computed from the host activity and the given question view.
            final int targetHeight = SurveyUtils.calculateSheetHeight(hostActivity, view);

            final SurveyActivity activeCard = (SurveyActivity) v;
            // Animates from the container's current measured height to the target over 300 ms, for
            // example from 400 to 600 px, and passes each frame to a listener built with the card.
            if (animate) {
                ValueAnimator anim = ValueAnimator.ofInt(activeCard.container.getMeasuredHeight(),
                                                         targetHeight);
                anim.addUpdateListener(new RenderingListener(activeCard, 6));
                anim.setDuration(300L);
                anim.start();
            } else {
                // Without animation, the new height takes effect on the next layout pass once the
                // params are set again.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activeCard.container.getLayoutParams();
                layoutParams.height = targetHeight;
                activeCard.container.setLayoutParams(layoutParams);
            }
        }
    }
}
