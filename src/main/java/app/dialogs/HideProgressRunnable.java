/*
 * Reaches the FeaturesRequestActivity hosting the form through a PresenterTask's owning presenter
 * and calls a() on that activity's c field. It does nothing when the presenter's view, the
 * fragment's activity or c is null.
 */
package app.dialogs;

import app.tasks4.PresenterTask;

import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.library.view.b_2;

public final class HideProgressRunnable implements Runnable {
    public final PresenterTask presenter;

    public HideProgressRunnable(PresenterTask presenterTask) {
        this.presenter = presenterTask;
    }

    @Override
    public final void run() {
        // The casts require the task owner to be a FeatureRequestPresenter and the fragment's
        // activity to be a FeaturesRequestActivity, or they throw ClassCastException.
        FeatureRequestPresenter featureRequestPresenter = (FeatureRequestPresenter) this.presenter.owner;
        FeatureRequestHost featureRequestHost = featureRequestPresenter.view;
        if (featureRequestHost != null) {
            FeatureRequestFormFragment featureRequestFormFragment = (FeatureRequestFormFragment) featureRequestHost;
            if (featureRequestFormFragment.getActivity() != null) {
                b_2 progressView = ((FeaturesRequestActivity) featureRequestFormFragment.getActivity()).c;
                if (progressView != null) {
                    progressView.a();
                }
            }
            featureRequestPresenter.view.getClass();
        }
    }
}
