package app.dialogs;

import app.mvp.BaseView;

/**
 * Marker view type for the feature request form; it adds nothing to BaseView.
 */
public interface FeatureRequestHost extends BaseView {
}
