/*
 * Marker view type for the survey screen, adding no methods to BaseView.
 */
package app.survey;

import base.BaseView;

public interface SurveyView extends BaseView {}
