/*
 * Builds the two survey alerts, rating and feedback, as untitled, non-cancelable dialogs. Each
 * button is wired to a SurveyClickListener whose kind picks the handler: 0 and 1 for rating, 2 and
 * 3 for feedback. Neither method does anything while the fragment has no activity.
 */
package app.survey2;

import androidx.fragment.app.FragmentActivity;

import dialogs2.DialogBuilder;

public class SurveyAlertFragment extends BaseSurveyFragment {
    @Override
    public final void showRatingDialog(String message, String positiveText, String negativeText) {
        FragmentActivity activity = getActivity();
        // With no activity attached, getActivity returns null and no dialog is built.
        if (activity != null) {
            DialogBuilder alertDialogCreator = new DialogBuilder(activity);
            alertDialogCreator.title = null;
            alertDialogCreator.message = message;
            alertDialogCreator.cancelable = false;
            // Kind 0 routes the positive button to the rating-positive handler, and the negative
            // listener below uses kind 1.
            SurveyClickListener positiveClickListener = new SurveyClickListener(this, 0);
            alertDialogCreator.positiveText = positiveText;
            alertDialogCreator.positiveListener = positiveClickListener;
            SurveyClickListener negativeClickListener = new SurveyClickListener(this, 1);
            alertDialogCreator.negativeText = negativeText;
            alertDialogCreator.negativeListener = negativeClickListener;
            alertDialogCreator.create();
        }
    }

    @Override
    public final void showFeedbackDialog(String message, String positiveText, String negativeText) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DialogBuilder alertDialogCreator = new DialogBuilder(activity);
            alertDialogCreator.title = null;
            alertDialogCreator.message = message;
            alertDialogCreator.cancelable = false;
            // Kinds 2 and 3 route these buttons to the feedback handlers, and the positive one may
            // open the rating dialog above.
            SurveyClickListener positiveClickListener = new SurveyClickListener(this, 2);
            alertDialogCreator.positiveText = positiveText;
            alertDialogCreator.positiveListener = positiveClickListener;
            SurveyClickListener negativeClickListener = new SurveyClickListener(this, 3);
            alertDialogCreator.negativeText = negativeText;
            alertDialogCreator.negativeListener = negativeClickListener;
            alertDialogCreator.create();
        }
    }
}
