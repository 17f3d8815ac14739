package survey2;

import base.BaseView;

/**
 * Survey step screen view; adds nothing beyond BaseView.
 */
public interface SurveyStepView extends BaseView {
}
