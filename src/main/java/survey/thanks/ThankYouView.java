/*
 * Marker view type for the thank-you screen, adding nothing to BaseView.
 */
package survey.thanks;

import base.BaseView;

public interface ThankYouView extends BaseView {
}
