package app.survey2;

import app.core2.AbstractAnnotationLoader;

import app.review.ReviewTicket;
import base.BaseView;
import models.Survey;

/**
 * Holds the survey and review ticket that the dialog click handlers read.
 */
public final class SurveyDialogState extends AbstractAnnotationLoader {
    public Survey survey;
    public ReviewTicket reviewManager;

    public SurveyDialogState(BaseView surveyListener) {
        super(surveyListener);
    }
}
