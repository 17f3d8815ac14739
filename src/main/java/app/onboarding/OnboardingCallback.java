/*
 * Onboarding view contract that adds nothing to BaseView.
 */
package app.onboarding;

import base.BaseView;

public interface OnboardingCallback extends BaseView {
}
