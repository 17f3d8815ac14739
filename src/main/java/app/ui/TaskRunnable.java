/*
 * Packs a deferred action into a Runnable: type picks one of fifteen branches in run(), target is
 * the object that branch casts and acts on, and value is the int it needs. Several branches look
 * up the view holder at position value in a list and start a drag on it. Others scroll, notify a
 * listener, pass value to a call on the target, open an onboarding screen, update a survey page or
 * send an init result to callbacks. Callers must pair each type with a target of the class its
 * branch casts to, or run() throws ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.T_2;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.datepicker.j_2;
import com.instabug.bug.onboardingbugreporting.OnboardingActivity;
import com.instabug.library.tracking.m_2;
import com.soldebex.pdf.controls.A3_2;
import com.soldebex.pdf.controls.ThumbnailsViewFragment;
import com.soldebex.pdf.controls.f1_2;
import com.soldebex.pdf.controls.n2_2;
import com.soldebex.pdf.controls.n3;
import com.soldebex.pdf.controls.u2_2;
import com.soldebex.pdf.controls.w3_2;
import com.soldebex.pdf.dialog.t;
import com.soldebex.pdf.utils.z_2;

import app.common.Preconditions;
import app.core.dispatch.TaskDispatcher;
import app.dispatch3.ResolveFlags;
import app.editlist.SwipeHighlightCallback;
import app.host.ControllerHost;
import app.init.LifecycleCallback;
import app.list.BaseViewHolder;
import app.list.ItemTouchHelperAttacher;
import app.listener.Listener;
import app.onboarding.FeaturesPagerAdapter;
import app.page.PageController;
import app.page.PagePresenter;
import app.page.state.ItemState;
import app.survey.model.SurveyQuestion;
import app.survey.util.SurveyUtils;
import app.util.MultiTaskHandler;
import app.viewpager.PagerController;
import app.web.SeamlessWebView;
import survey2.SurveyFragment;
import survey2.SurveyItem;
import survey2.rating.RatingQuestion;

import java.util.ArrayList;
import java.util.List;

/* Runs one of several deferred actions, selected by {@code type}, with an int value and a target object. */
public final class TaskRunnable implements Runnable {
    /**
     * Usually a list position. Case 12 sends it as the welcome_state extra, and the default branch
     * reads it as the init outcome, where 1 means success.
     */
    public final int value;
    public final Object target;
    /**
     * Chooses the branch in run(). The list constructor always sets 14, which run() reaches
     * through default.
     */
    public final int type;

    /**
     * Both two-int constructors store the same three fields. Only the order of value and target in
     * the arguments differs, and the last argument is always the type.
     */
    public TaskRunnable(int i, Object obj, int i2) {
        this.type = i2;
        this.value = i;
        this.target = obj;
    }

    public TaskRunnable(Object obj, int i, int i2) {
        this.type = i2;
        this.target = obj;
        this.value = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        int i2;
        // Each case casts target to its own expected class. Any type outside 0 to 13 falls through
        // to default, which expects an ArrayList of LifecycleCallback.
        switch (this.type) {
            case 0:
                ((AnimatedSheet) this.target).applyValue(this.value);
                return;
            // Drag on the pages list starts only when the item at value is not locked and a holder
            // exists there. The page controller is marked changed and updated before startDrag
            // runs.
            case 1:
                MultiTaskHandler multiTaskHandler = (MultiTaskHandler) this.target;
                if (!((ItemState) ((PagePresenter) multiTaskHandler.payload).pageController.items.get(this.value)).isLocked()) {
                    PagePresenter pagePresenter = (PagePresenter) multiTaskHandler.payload;
                    BaseViewHolder pageHolder = pagePresenter.recyclerView.findViewHolderAt(this.value);
                    // When no holder is found at value, nothing happens, and the changed flag is
                    // left alone.
                    if (pageHolder != null) {
                        PageController pageController = pagePresenter.pageController;
                        pageController.changed = true;
                        pageController.update();
                        ((ItemTouchHelperAttacher) multiTaskHandler.target).startDrag(pageHolder);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                SeamlessWebView seamlessWebView = (SeamlessWebView) this.target;
                Listener listener = (Listener) seamlessWebView.listener;
                // With no listener attached, the change is dropped rather than queued.
                if (listener != null) {
                    listener.onChanged(this.value);
                    return;
                }
                return;
            case 3:
                ((PagerController) this.target).scrollToPosition(this.value);
                return;
            case 4:
                // The task dispatcher's target holds the ControllerHost whose list, swipe callback
                // and touch helper are used here.
                TaskDispatcher taskDispatcher = (TaskDispatcher) this.target;
                ControllerHost controllerHost = (ControllerHost) taskDispatcher.target;
                // highlighted is set before the lookup, so it stays set even when no holder is
                // found and no drag starts.
                controllerHost.swipeCallback.highlighted = true;
                BaseViewHolder hostHolder = controllerHost.recyclerView.findViewHolderAt(this.value);
                if (hostHolder != null) {
                    ((ControllerHost) taskDispatcher.target).touchHelper.startDrag(hostHolder);
                    return;
                }
                return;
            case 5:
                ((SystemForegroundService) this.target).f.cancel(this.value);
                return;
            case 6:
                ((j_2) this.target).i.scrollToPosition(this.value);
                return;
            case 7:
                // The drag target comes from the ThumbnailsViewFragment held in the owner's c
                // field, whose k list and o helper are used.
                n3 thumbnailOwner = (n3) this.target;
                BaseViewHolder thumbnailHolder = ((ThumbnailsViewFragment) thumbnailOwner.c).k.findViewHolderAt(this.value);
                ((ThumbnailsViewFragment) thumbnailOwner.c).o.startDrag(thumbnailHolder);
                return;
            case 8:
                // Works like case 4, but highlighted is set only when the controller has a swipe
                // callback. It is still set before the holder lookup.
                A3_2 viewerController = (A3_2) ((f1_2) this.target).c;
                SwipeHighlightCallback swipeHighlightCallback = viewerController.h;
                if (swipeHighlightCallback != null) {
                    swipeHighlightCallback.highlighted = true;
                }
                BaseViewHolder viewerHolder = viewerController.f.findViewHolderAt(this.value);
                if (viewerHolder != null) {
                    ((A3_2) ((f1_2) this.target).c).g.startDrag(viewerHolder);
                    return;
                }
                return;
            case 9:
                f1_2 dialogOwner = (f1_2) this.target;
                BaseViewHolder dialogHolder = ((t) dialogOwner.c).d.findViewHolderAt(this.value);
                ((t) dialogOwner.c).f.startDrag(dialogHolder);
                return;
            // Does nothing unless z_2.i accepts the context. Otherwise z_2.a builds an object from
            // the context, value and 0, and c() is called on it.
            case 10:
                Context context = (Context) this.target;
                if (!z_2.i(context)) {
                    return;
                }
                z_2.a(context, this.value, 0).c();
                return;
            // Same as case 10 for a T_2 target, except that setGravity is applied to the built
            // object's a field before c() runs.
            case 11:
                T_2 host = (T_2) this.target;
                if (!z_2.i(host)) {
                    return;
                }
                z_2 toastHolder = z_2.a(host, this.value, 0);
                toastHolder.a.setGravity(17, 0, 0);
                toastHolder.c();
                return;
            // Opens OnboardingActivity over the current activity taken from m_2.i, with value as
            // welcome_state. If the intent does not resolve, value goes to w3_2.l instead. Nothing
            // happens when there is no current activity or it is finishing.
            case 12:
                Throwable error = null;
                try {
                    m_2 tracker = m_2.i;
                    Activity activity = tracker != null ? tracker.c() : null;
                    if (activity != null && !activity.isFinishing()) {
                        int welcomeState = this.value;
                        int onboardingFlag = OnboardingActivity.i;
                        Intent intent = new Intent(activity, (Class<?>) OnboardingActivity.class);
                        intent.putExtra("welcome_state", welcomeState);
                        ((w3_2) this.target).getClass();
                        // From API 33, resolveActivity takes the flags object from
                        // ResolveFlags.defaultFlags(). Earlier levels use the int overload with 0.
                        if (Build.VERSION.SDK_INT >= 33) {
                            PackageManager packageManager = activity.getPackageManager();
                            if ((packageManager != null ? packageManager.resolveActivity(intent, ResolveFlags.defaultFlags()) : null) != null) {
                                activity.startActivity(intent);
                                return;
                            }
                        } else {
                            PackageManager packageManager2 = activity.getPackageManager();
                            if ((packageManager2 != null ? packageManager2.resolveActivity(intent, 0) : null) != null) {
                                activity.startActivity(intent);
                                return;
                            }
                        }
                        w3_2.l((w3_2) this.target, this.value);
                    }
                } catch (Throwable th) {
                    // Any Throwable from this case is passed to n2_2.g instead of propagating out
                    // of run(). An OutOfMemoryError is also passed to n2_2.q.
                    n2_2.g(th);
                    if (th instanceof OutOfMemoryError) {
                        error = th;
                    }
                    if (error != null) {
                        n2_2.q((OutOfMemoryError) error);
                    }
                }
                return;
            case 13:
                // Acts only when the fragment has an adapter and a survey, and value is a valid
                // index into the adapter's items.
                SurveyFragment surveyFragment = (SurveyFragment) this.target;
                FeaturesPagerAdapter pagerAdapter = surveyFragment.pagerAdapter;
                if (pagerAdapter != null && surveyFragment.survey != null) {
                    int itemCount = ((ArrayList) pagerAdapter.items).size();
                    int position = this.value;
                    // For example, with 3 items a value of 3 fails this check and nothing happens,
                    // while a value of 2 reaches the last page.
                    if (itemCount > position) {
                        boolean isTalkBackEnabled = SurveyUtils.isTalkBackEnabled();
                        SurveyItem surveyItem = (SurveyItem) ((ArrayList) surveyFragment.pagerAdapter.items).get(position);
                        // Without TalkBack, a RatingQuestion page shows its rating. When neither
                        // rating branch applies, u2_2.a receives the fragment's activity, if it
                        // has one.
                        if (surveyItem instanceof RatingQuestion && !isTalkBackEnabled) {
                            ((RatingQuestion) surveyItem).showRating();
                        } else if (surveyFragment.survey.isStoreRatingSurvey() && surveyFragment.survey.getQuestions().size() > position
                                && ((SurveyQuestion) surveyFragment.survey.getQuestions().get(position)).getType() == 0
                                && surveyFragment.ratingPending && !isTalkBackEnabled && surveyItem instanceof RatingQuestion) {
                            ((RatingQuestion) ((ArrayList) surveyFragment.pagerAdapter.items).get(position)).showRating();
                            // Clearing ratingPending keeps this store-rating path from showing the
                            // rating again for the same fragment.
                            surveyFragment.ratingPending = false;
                        } else if (surveyFragment.getActivity() != null) {
                            u2_2.a(surveyFragment.getActivity());
                        }
                    }
                }
                return;
            default:
                // Sends an init result to the callbacks copied in the list constructor. Value 1
                // calls onInitialized on each one, and any other value calls onFailed. For
                // example, value 0 with three callbacks gives three onFailed calls.
                ArrayList arrayList2 = (ArrayList) this.target;
                int size = arrayList2.size();
                if (this.value != 1) {
                    for (i2 = 0; i2 < size; i2++) {
                        ((LifecycleCallback) arrayList2.get(i2)).onFailed();
                    }
                    return;
                }
                for (i = 0; i < size; i++) {
                    ((LifecycleCallback) arrayList2.get(i)).onInitialized();
                }
                return;
        }
    }

    /**
     * A null list fails here, before the copy. Copying means that later changes to the caller's
     * list do not change which callbacks run() notifies.
     */
    public TaskRunnable(List list, int i, Throwable th) {
        this.type = 14;
        Preconditions.checkNotNull(list, "initCallbacks cannot be null");
        this.target = new ArrayList(list);
        this.value = i;
    }
}
