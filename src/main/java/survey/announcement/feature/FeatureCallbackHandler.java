/*
 * Reacts to reset and dismiss events for a feature announcement shown in a
 * FeatureAnnouncementFragment, and ignores open, close, page-change and refresh events. Both
 * handled events reach the fragment through the weakly held view. They act only when the view, its
 * presenter holder, its announcement and the holder's presenter are all present. They then mark
 * the announcement submitted, reset StateManager and hand the announcement with the host presenter
 * to a DispatchRunnable on ThreadExecutor.
 */
package survey.announcement.feature;

import common.DispatchRunnable;

import app.core2.AbstractAnnotationLoader;

import android.view.GestureDetector;

import base.BaseView;
import base.PresenterHolder;

import host.AnnouncementHostPresenter;

import app.listener.PageListener;
import app.listener.ResetListener;

import model.Announcement;

import state.StateManager;

import java.lang.ref.WeakReference;

import app.executor.ThreadExecutor;

public final class FeatureCallbackHandler extends AbstractAnnotationLoader
        implements ResetListener, PageListener {
    public GestureDetector gestureDetector;

    public FeatureCallbackHandler(BaseView view) {
        super(view);
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onReset() {
        // viewReference is cast to a WeakReference, so get() returns null once the view has been
        // collected, and the method then does nothing.
        FeatureAnnouncementContract contract = (FeatureAnnouncementContract) ((WeakReference) viewReference).get();
        if (contract != null) {
            FeatureAnnouncementFragment fragment = (FeatureAnnouncementFragment) contract;
            PresenterHolder presenterHolder = fragment.presenterHolder;
            if (presenterHolder != null) {
                Announcement announcement = fragment.announcement;
                if (announcement != null) {
                    AbstractAnnotationLoader presenter = presenterHolder.presenter;
                    if (presenter != null) {
                        // The holder's presenter must be an AnnouncementHostPresenter, or this
                        // cast throws.
                        AnnouncementHostPresenter hostPresenter = (AnnouncementHostPresenter) presenter;
                        // The announcement is marked submitted and state is reset before the
                        // background task is queued, so the task receives an announcement that is
                        // already flagged.
                        announcement.markSubmitted();
                        StateManager.reset();
                        ThreadExecutor.execute(new DispatchRunnable(17, hostPresenter, announcement));
                    }
                }
            }
        }
    }

    /**
     * Runs the same steps as onReset, so dismissing also records the announcement as submitted.
     */
    @Override
    public void onDismiss() {
        FeatureAnnouncementContract contract = (FeatureAnnouncementContract) ((WeakReference) viewReference).get();
        if (contract != null) {
            FeatureAnnouncementFragment fragment = (FeatureAnnouncementFragment) contract;
            PresenterHolder presenterHolder = fragment.presenterHolder;
            if (presenterHolder != null) {
                Announcement announcement = fragment.announcement;
                if (announcement != null) {
                    AbstractAnnotationLoader presenter = presenterHolder.presenter;
                    if (presenter != null) {
                        AnnouncementHostPresenter hostPresenter = (AnnouncementHostPresenter) presenter;
                        announcement.markSubmitted();
                        StateManager.reset();
                        ThreadExecutor.execute(new DispatchRunnable(17, hostPresenter, announcement));
                    }
                }
            }
        }
    }

    @Override
    public void onPageChange() {
    }

    @Override
    public void onRefresh() {
    }
}
