/*
 * Marker view type linking the presenter to the form fragment implementing it.
 */
package app.dialogs;

import base.BaseView;

public interface FeatureRequestHost extends BaseView {
}
