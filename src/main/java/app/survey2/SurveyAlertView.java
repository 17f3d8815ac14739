/*
 * Lets click handlers ask the host view to show the rating or feedback alert.
 */
package app.survey2;

import base.BaseView;

public interface SurveyAlertView extends BaseView {
    abstract void showRatingDialog(String message, String positiveText, String negativeText);
    abstract void showFeedbackDialog(String message, String positiveText, String negativeText);
}
