/*
 * Runs one deferred UI job chosen by taskId, with target cast to the type that job needs. For id
 * 22 it looks up the feature-request form through its presenter's view, closes it with a back
 * press, moves the main features pager to its second page, refreshes both pager lists and then
 * opens the thanks screen. For id 27 it checks that the announcement should still be shown,
 * disposes the survey manager's active observer and opens the announcement screen from the
 * Activity the tracker returns.
 */
package app.dispatch2;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import announcement.Announcement;
import app.dialogs.FeatureRequestFormFragment;
import app.dialogs.FeatureRequestHost;
import app.dialogs.FeatureRequestPresenter;
import app.multi.TaskDispatcher;

import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.featuresrequest.ui.custom.ThanksActivity;
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;
import com.soldebex.pdf.controls.v2_2;

import featureadd.AddFeatureTask;
import featuremain.FeaturesMainFragment;
import io.reactivex.internal.observers.LambdaObserver;
import recentfeatures.RecentFeaturesFragment;
import topfeatures.TopFeaturesFragment;

import java.util.List;

/**
 * This is a single Runnable that selects one job by taskId and casts target to the type that job
 * expects: 22 closes the feature-request form once the server has the request (FeaturesRequestActivity
 * builds it), 27 shows an announcement. The branches of the task ids that nothing here builds stand
 * in TaskRunnerUncalled.java.
 */
public final class TaskRunner implements Runnable {
    /**
     * Picks the branch in run; any value other than 22 or 27 makes run do nothing.
     */
    public final int taskId;
    public final Object target;

    /**
     * Fixes taskId to 27, so run always takes the announcement branch for this target.
     */
    public TaskRunner(TaskDispatcher scheduler, Announcement announcement) {
        this.taskId = 27;
        this.target = announcement;
    }

    /**
     * The caller must pass a target that matches the cast for taskId, or run throws
     * ClassCastException.
     */
    public TaskRunner(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.taskId) {
            case 22: {
                AddFeatureTask addFeatureTask = (AddFeatureTask) this.target;
                FeatureRequestHost addFeatureView = ((FeatureRequestPresenter) addFeatureTask.presenter).view;
                // Without a host view there is no form to close, so the job stops before any
                // screen change.
                if (addFeatureView == null) return;
                Fragment addFeatureFragment = (FeatureRequestFormFragment) addFeatureView;
                if (addFeatureFragment.getActivity() != null) {
                    com.instabug.library.view.b_2 progressDialog = ((FeaturesRequestActivity) addFeatureFragment.getActivity()).c;
                    if (progressDialog != null) {
                        progressDialog.a();
                    }
                }
                Fragment currentFragment = (FeatureRequestFormFragment) ((FeatureRequestPresenter) addFeatureTask.presenter).view;
                // A detached fragment has no activity, so there is nothing to pop and no context
                // for the thanks screen.
                if (currentFragment.getActivity() == null) return;
                FeaturesRequestActivity activity = (FeaturesRequestActivity) currentFragment.getActivity();
                // Popping the form first leaves the main features fragment in the fragment manager
                // for the loop below.
                activity.onBackPressed();
                // Only the first FeaturesMainFragment found is updated; the break stops the search
                // after it.
                for (Fragment fragment : (List<Fragment>) activity.getSupportFragmentManager().getFragments()) {
                    if (!(fragment instanceof FeaturesMainFragment)) {
                        continue;
                    }
                    FeaturesMainFragment mainFragment = (FeaturesMainFragment) fragment;
                    ViewPager viewPager = mainFragment.viewPager;
                    if (viewPager != null) {
                        // Page index 1 is the pager page whose fragment is refreshed as
                        // TopFeaturesFragment, while index 0 holds the recent list.
                        viewPager.setCurrentItem(1);
                    }
                    ((RecentFeaturesFragment) mainFragment.pagerAdapter.getFragment(0)).refreshFeatures();
                    ((TopFeaturesFragment) mainFragment.pagerAdapter.getFragment(1)).refreshFeatures();
                    break;
                }
                // Starts even when no main fragment was found, so the thanks screen still follows
                // the back press.
                activity.startActivity(new Intent(activity, ThanksActivity.class));
                return;
            }
            case 27: {
                Announcement announcement = (Announcement) this.target;
                // An announcement that should not be shown is only logged, so markAsShown never
                // runs for it.
                if (!announcement.shouldShow()) {
                    com.bumptech.glide.d_2.q("IBG-Surveys",
                            "this announcement " + announcement.getId() + " is answered and outdated");
                    return;
                }
                Activity activity = com.instabug.library.tracking.m_2.i.c();
                // With no current Activity the job returns before anything is disposed or marked
                // shown.
                if (activity == null) return;
                if (com.instabug.survey.d_2.f() == null) return;
                com.instabug.survey.d_2 surveyManager = com.instabug.survey.d_2.f();
                LambdaObserver disposable = (LambdaObserver) surveyManager.e;
                // Disposes only a live observer and leaves one that is absent or already disposed
                // alone.
                if (disposable != null && !disposable.isDisposed()) {
                    ((LambdaObserver) surveyManager.e).dispose();
                }
                v2_2.b();
                // The announcement is marked shown before its screen starts.
                announcement.markAsShown();
                Intent intent = new Intent(activity, AnnouncementActivity.class);
                intent.putExtra("announcement", announcement);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
