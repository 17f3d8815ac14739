package survey2;

import mvp.BaseView;

/**
 * Survey step screen view; adds nothing beyond BaseView.
 */
public interface SurveyStepView extends BaseView {
}
