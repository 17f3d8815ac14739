// Roles of the merged class TaskRunner (see TaskRunner.java) that nothing in this program builds:
// the run() branches of every task id but 22 (the feature-request form's close, which
// FeaturesRequestActivity builds through the constructor by task id) and 27 (the announcement, which
// AnnouncementManager builds); the other ids are built only by left-out files (BaseBottomSheetDialog:
// 6, PushTokenService: 9, com/garralin/AbTestBuilderImpl: 2). With the imports only they use. Most
// of their classes (remote config, A/B tests, fast scroller, chats sync, feature requests, APM
// sessions, ...) exist nowhere here. Kept verbatim; the build never compiles *Uncalled.* files.
package app.dispatch2;


import recycler.ItemTouchHelperAttacher;
import recycler.LayoutManager;
import recycler.FastScroller;
import recycler.BaseViewHolder;

import bindings.PageTile2;

import actions.ScrollToTopTask;
import addfeature.AddFeatureFragment;
import addfeature.AddFeaturePresenter;
import addfeature.AddFeatureView;
import animation.AnimatorCallback;
import announcements.Announcement;
import apmconfig.SessionConfig;
import apmerrors.ErrorReporter;
import apmlisteners.ListenerRegistry;
import apmlogging.ApmLogger;
import apmmodel.ApmSession;
import apmoperations.CreateSessionOperation;
import apmoperations.PreviousSessionOperation;
import apmprefs.ApmPreferences;
import apmsessions.SessionListener;
import apmsessions.SessionManager;
import apmstart.SessionStarter;
import apmstore.SessionStore;
import banners.BannerBinding;
import billing.BillingLogEvents;
import billing.BillingResults;
import billing.BillingServiceConnection;
import billing.ConnectionResult;
import cache.ChatCache;
import chats.ChatSettings;
import chats.ResultCallback;
import chatstore.ChatStore;
import chatsync.ChatSyncTask;
import cleanup.CleanupTask;
import app.bririnor.MultiTaskCallback;
import controllers.SessionController;
import controllers.ViewCleaner;
import coordinator.CoordinatorBehavior;
import delegates.Delegate;
import details.DetailsState;
import dialogs.DialogLauncher;
import displaykit.DisplayLog;
import displaykit.LayoutConfig;
import displaykit.MessageWindowManager;
import displaykit.SwipeDismissTouchListener;
import displaykit.WindowSwipeTouchListener;
import events.CoreEvent;
import events.EventBus;
import executors.ExecutorRegistry;
import featureadd.AddFeatureTask;
import featurelist.FeatureListFragment;
import featurelist.FeatureListPresenter;
import featurelist.FeatureListView;
import featuremain.FeaturesMainFragment;
import floating.FloatingViewController;
import handlers.CompositeHandler;
import inappdisplay.MessageDisplay;
import inappdisplay.ShowMessageTask;
import listeners.DismissCallback;
import logging.QualarooLogger;
import messaging.MessagingService;
import mvp.BasePresenter;
import network.Request;
import network.RequestBuilder;
import network.RequestParameter;
import presenters.RefreshResultTask;
import queries.DbCallable;
import questions.QuestionRenderer;
import questions.TextQuestionView;
import recentfeatures.RecentFeaturesFragment;
import recentfeatures.RecentFeaturesPresenter;
import references.TrackedReference;
import responses.ResponseTask;
import results.SyncResults;
import screens.ActivityHolder;
import sheets.SheetExpander;
import storage.AbTestDatabase;
import surveymodels.SurveyRecord;
import surveys.SurveyScheduler;
import surveys.SurveyTask;
import syncing.ChatSyncManager;
import topfeatures.TopFeaturesFragment;
import updates.DeferredUpdater;
import views.ViewRefresher;
import wrappers.SessionStopTask;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.inappmessaging.display.internal.FiamAnimator$Position;
import com.instabug.apm.APMPlugin;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.featuresrequest.ui.custom.ThanksActivity;
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;
import com.instabug.survey.ui.SurveyActivity;
import com.soldebex.pdf.controls.o2_2;
import com.soldebex.pdf.controls.r2_2;
import com.soldebex.pdf.controls.t2_2;
import com.soldebex.pdf.controls.v2_2;
import com.soldebex.pdf.controls.w3_2;
import com.garralin.Garralin;
import com.garralin.SurveyOptions;
import com.garralin.internal.model.Question;
import com.garralin.internal.model.Survey;
import com.garralin.internal.model.UserResponse;
import com.garralin.ui.render.widget.ListeningCheckableGroup;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * This is a single Runnable that selects one job by taskId and casts target to the type that job
 * expects. A taskId that does not match its target throws ClassCastException. Any id outside 0 to
 * 28 runs the APM session start in the default branch.
 */

            case 0: {
                RemoteConfigFetcher remoteConfigFetcher = (RemoteConfigFetcher) this.target;
                boolean canConnect;
                // Checking and setting the running flag under the fetcher's lock keeps two runs
                // from both starting a connection.
                synchronized (remoteConfigFetcher) {
                    canConnect = remoteConfigFetcher.canMakeHttpStreamConnection();
                    if (canConnect) {
                        remoteConfigFetcher.setIsHttpConnectionRunning(true);
                    }
                }
                if (!canConnect) return;
                BackoffMetadata backoffMetadata = remoteConfigFetcher.metadataClient.getRealtimeBackoffMetadata();
                Date date = new Date(remoteConfigFetcher.clock.currentTimeMillis());
                // While the backoff end time is still in the future, a retry is scheduled for when
                // it ends instead of connecting now.
                if (date.before(backoffMetadata.backoffEndTime)) {
                    remoteConfigFetcher.retryHttpConnectionWhenBackoffEnds();
                    return;
                }
                com.google.firebase.installations.a installations = (com.google.firebase.installations.a) remoteConfigFetcher.firebaseInstallations;
                Task task = installations.e();
                Task task2 = installations.d();
                // whenAllComplete finishes when both tasks finish, whether they succeed or fail.
                // The callback receives both tasks to inspect their results.
                Task task3 = Tasks.whenAllComplete(task, task2);
                MultiTaskCallback callback = new MultiTaskCallback(remoteConfigFetcher, 1, task, task2);
                Task task4 = task3.continueWithTask(remoteConfigFetcher.executor, callback);
                Tasks.whenAllComplete(task4).continueWith(remoteConfigFetcher.executor, new TaskContinuation(3, remoteConfigFetcher, task4));
                return;
            }
            case 1: {
                DialogLauncher dialogLauncher = (DialogLauncher) this.target;
                dialogLauncher.dialog.show();
                return;
            }
            case 2: {
                com.garralin.c_2 abTestTask = (com.garralin.c_2) this.target;
                ArrayList surveyAliases = abTestTask.b;
                Garralin garralin = abTestTask.c;
                List allSurveys = garralin.c.a();
                ArrayList<Survey> matchingSurveys = new ArrayList<>(surveyAliases.size());
                // Matches keep the order of surveyAliases. A survey is added once per alias it
                // equals, so a repeated alias adds that survey twice.
                for (String alias : (ArrayList<String>) surveyAliases) {
                    for (Survey survey : (List<Survey>) allSurveys) {
                        if (alias.equals(survey.b())) {
                            matchingSurveys.add(survey);
                        }
                    }
                }
                if (!matchingSurveys.isEmpty()) {
                    com.instabug.library.settings.b_2 abTestStore = abTestTask.a;
                    AbTestDatabase database = (AbTestDatabase) abTestStore.c;
                    String abTestId = o2_2.d(matchingSurveys);
                    Integer percent;
                    Cursor cursor = null;
                    try {
                        // The limit "1" returns at most one row. Any exception during the query
                        // counts as "no stored percent", so a new group is drawn and written.
                        cursor = database.helper.getWritableDatabase()
                                .query("abTestGroupPercentTable", new String[]{"percent"},
                                "abTestId=?", new String[]{abTestId}, null, null, null, String.valueOf(1));
                        cursor.moveToFirst();
                        if (!cursor.isAfterLast()) {
                            percent = cursor.getInt(0);
                        } else {
                            percent = null;
                        }
                    } catch (Exception exception) {
                        percent = null;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (percent == null) {
                        // First time this AB test is seen: assign the user a random group percentage
                        int randomPercent = ((SecureRandom) abTestStore.d).nextInt(100);
                        percent = randomPercent;
                        String[] whereArgs = new String[1];
                        String testId = whereArgs[0] = o2_2.d(matchingSurveys);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("abTestId", testId);
                        contentValues.put("percent", Integer.valueOf(randomPercent));
                        database.upsert("abTestGroupPercentTable", contentValues, "abTestId=?", whereArgs);
                    }
                    int groupPercent = percent;
                    int rangeStart = 0;
                    Survey selectedSurvey = null;
                    // Pick the survey whose percentage range contains the user's group
                    for (Survey survey : matchingSurveys) {
                        Integer share = survey.d().a().f();
                        if (share == null) {
                            continue;
                        }
                        // Worked example: with shares 30, 50 and 20 the ranges are [0,30), [30,80)
                        // and [80,100), so group 45 picks the second survey. A survey with a null
                        // share is skipped and does not move rangeStart. If the shares add up to
                        // less than 100, a group at or above the sum selects nothing.
                        if (groupPercent >= rangeStart && groupPercent < share.intValue() + rangeStart) {
                            selectedSurvey = survey;
                            break;
                        }
                        rangeStart += share.intValue();
                    }
                    // The other matching surveys are passed to garralin.a.c only when a survey was
                    // selected and Garralin.a returned true for it.
                    if (selectedSurvey != null && Garralin.a(garralin, selectedSurvey, SurveyOptions.defaultOptions(), garralin.g)) {
                        for (Survey survey : matchingSurveys) {
                            if (survey.equals(selectedSurvey)) {
                                continue;
                            }
                            garralin.a.c(survey);
                        }
                    }
                } else {
                    QualarooLogger.log("No surveys found for the AB test.");
                }
                // This flag is reset both when no survey matched and after a selection attempt.
                garralin.o.set(false);
                return;
            }
            case 3: {
                FastScroller fastScroller = (FastScroller) this.target;
                int animationState = fastScroller.animationState;
                ValueAnimator valueAnimator = fastScroller.showHideAnimator;
                if (animationState != 1) {
                    if (animationState != 2) return;
                } else {
                    valueAnimator.cancel();
                }
                fastScroller.animationState = 3;
                float animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                valueAnimator.setFloatValues(new float[]{animatedValue, 0.0f});
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            }
            case 4: {
                ItemTouchHelperAttacher touchHelper = (ItemTouchHelperAttacher) this.target;
                if (touchHelper.selected != null) {
                    long now = System.currentTimeMillis();
                    long scrollStartTime = touchHelper.dragScrollStartTimeInMs;
                    long timeSinceScrollStart;
                    // Long.MIN_VALUE marks that no edge scroll is in progress, so the first
                    // scrolling frame sees 0 ms elapsed.
                    if (scrollStartTime == Long.MIN_VALUE) {
                        timeSinceScrollStart = 0L;
                    } else {
                        timeSinceScrollStart = now - scrollStartTime;
                    }
                    LayoutManager layoutManager = touchHelper.recyclerView.getLayoutManager();
                    // The rect is allocated once and reused on every frame.
                    if (touchHelper.tmpRect == null) {
                        touchHelper.tmpRect = new Rect();
                    }
                    View itemView = touchHelper.selected.itemView;
                    Rect rect = touchHelper.tmpRect;
                    RecyclerView ownerRecyclerView = layoutManager.recyclerView;
                    if (ownerRecyclerView == null) {
                        rect.set(0, 0, 0, 0);
                    } else {
                        rect.set(ownerRecyclerView.getItemDecorInsetsForChild(itemView));
                    }
                    int scrollX;
                    if (layoutManager.canScrollHorizontally()) {
                        int currentX = (int) (touchHelper.selectedStartX + touchHelper.dX);
                        scrollX = currentX - touchHelper.tmpRect.left - touchHelper.recyclerView.getPaddingLeft();
                        float dX = touchHelper.dX;
                        // A horizontal scroll is produced only when the item passes an edge in the
                        // direction of the drag. Dragging left keeps a negative scrollX when the
                        // item's left side is past the left padding. Dragging right measures the
                        // overshoot past the right edge. Otherwise the value is 0. Example:
                        // RecyclerView width 1000, no right padding or inset, item width 200,
                        // currentX 850 gives 200 + 850 - 1000 = 50 px.
                        if (!(dX < 0.0f) || scrollX >= 0) {
                            if (!(dX > 0.0f)) {
                                scrollX = 0;
                            } else {
                                scrollX = touchHelper.selected.itemView.getWidth() + currentX + touchHelper.tmpRect.right
                                        - (touchHelper.recyclerView.getWidth() - touchHelper.recyclerView.getPaddingRight());
                                if (scrollX <= 0) {
                                    scrollX = 0;
                                }
                            }
                        }
                    } else {
                        scrollX = 0;
                    }
                    int scrollY;
                    if (layoutManager.canScrollVertically()) {
                        int currentY = (int) (touchHelper.selectedStartY + touchHelper.dY);
                        scrollY = currentY - touchHelper.tmpRect.top - touchHelper.recyclerView.getPaddingTop();
                        float dY = touchHelper.dY;
                        // This applies the same rule as the horizontal case to the top and bottom
                        // edges.
                        if (!(dY < 0.0f) || scrollY >= 0) {
                            if (dY > 0.0f) {
                                scrollY = touchHelper.selected.itemView.getHeight() + currentY + touchHelper.tmpRect.bottom
                                        - (touchHelper.recyclerView.getHeight() - touchHelper.recyclerView.getPaddingBottom());
                                if (scrollY <= 0) {
                                    scrollY = 0;
                                }
                            } else {
                                scrollY = 0;
                            }
                        }
                    } else {
                        scrollY = 0;
                    }
                    if (scrollX != 0) {
                        RecyclerView recyclerView = touchHelper.recyclerView;
                        int width = touchHelper.selected.itemView.getWidth();
                        touchHelper.recyclerView.getWidth();
                        // The raw overshoot is eased by the callback using the time spent
                        // scrolling so far.
                        scrollX = touchHelper.callback.interpolateOutOfBoundsScroll(recyclerView, width, scrollX, timeSinceScrollStart);
                    }
                    if (scrollY != 0) {
                        RecyclerView recyclerView = touchHelper.recyclerView;
                        int height = touchHelper.selected.itemView.getHeight();
                        touchHelper.recyclerView.getHeight();
                        scrollY = touchHelper.callback.interpolateOutOfBoundsScroll(recyclerView, height, scrollY, timeSinceScrollStart);
                    }
                    // Resetting the start time when no scroll is needed makes the next edge
                    // contact start its time ramp from 0.
                    if (scrollX == 0 && scrollY == 0) {
                        touchHelper.dragScrollStartTimeInMs = Long.MIN_VALUE;
                    } else {
                        // The start time is recorded only on the first frame that scrolls, so the
                        // elapsed time keeps growing while scrolling continues.
                        if (touchHelper.dragScrollStartTimeInMs == Long.MIN_VALUE) {
                            touchHelper.dragScrollStartTimeInMs = now;
                        }
                        touchHelper.recyclerView.scrollBy(scrollX, scrollY);
                        BaseViewHolder selected = touchHelper.selected;
                        if (selected != null) {
                            touchHelper.moveIfNecessary(selected);
                        }
                        touchHelper.recyclerView.removeCallbacks(touchHelper.scrollRunnable);
                        View recyclerView = touchHelper.recyclerView;
                        // This reposts itself on the next animation frame. The loop continues
                        // until both amounts are 0 or nothing is selected.
                        recyclerView.postOnAnimation(this);
                    }
                }
                return;
            }
            case 5: {
                ((StaggeredGridLayoutManager) this.target).checkForGaps();
                return;
            }
            case 6: {
                CoordinatorBehavior behavior = ((SheetExpander) this.target).behavior;
                if (behavior instanceof BottomSheetBehavior) {
                    ((BottomSheetBehavior) behavior).K(3);
                }
                return;
            }
            case 7: {
                ((ViewRefresher) this.target).refresh();
                return;
            }
            case 8: {
                BillingServiceConnection connection = (BillingServiceConnection) this.target;
                // State 0 and a null service are set before notifying, so the setup listener sees
                // a disconnected client along with the timeout result.
                connection.client.connectionState = 0;
                connection.client.service = null;
                ConnectionResult timeoutResult = BillingResults.serviceTimeout;
                connection.client.logEvent(BillingLogEvents.create(24, 6, timeoutResult));
                connection.notifySetupFinished(timeoutResult);
                return;
            }
            case 9: {
                com.instabug.library.settings.g_2 settings = com.instabug.library.settings.g_2.s();
                // A missing settings instance or missing preferences counts as "not sent", so the
                // token is posted.
                boolean tokenSent = false;
                if (settings != null) {
                    SharedPreferences preferences = (SharedPreferences) com.instabug.library.settings.g_2.s().c;
                    if (preferences != null) {
                        tokenSent = preferences.getBoolean("ibc_is_push_notification_token_sent", false);
                    }
                }
                if (tokenSent) return;
                String pushToken = com.instabug.library.settings.a.s();
                MessagingService messagingService = MessagingService.getInstance();
                ResultCallback resultCallback = new ResultCallback(3);
                synchronized (messagingService) {
                    // With a null token no request is made.
                    if (pushToken != null) {
                        RequestBuilder requestBuilder = new RequestBuilder();
                        requestBuilder.endpoint = "/push_token";
                        requestBuilder.method = "POST";
                        requestBuilder.addParameter(new RequestParameter("push_token", pushToken));
                        Request request = requestBuilder.build();
                        // The request runs on the calling thread while the messagingService
                        // monitor is held.
                        messagingService.networkManager.doRequestOnSameThread(1, request, new Delegate(resultCallback, 7));
                    }
                }
                return;
            }
            case 10: {
                EditText editText = (EditText) this.target;
                editText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService("input_method");
                if (inputMethodManager == null) return;
                inputMethodManager.showSoftInput(editText, 0);
                return;
            }
            case 11: {
                ((ViewCleaner) ((CleanupTask) this.target).cleaner).clear();
                return;
            }
            case 12: {
                FeatureListPresenter presenter = (FeatureListPresenter) ((RefreshResultTask) this.target).presenter;
                FeatureListView featureListView = presenter.view;
                if (featureListView == null) return;
                FeatureListFragment fragment = (FeatureListFragment) featureListView;
                SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // With no features the empty state is shown instead of the error toast. Otherwise
                // a short toast (0 is LENGTH_SHORT) appears and the loading view is set to GONE
                // (8).
                if (presenter.getFeatureCount() == 0) {
                    fragment.showEmptyState();
                    return;
                }
                int errorTitle = R.string.feature_requests_error_state_title;
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), fragment.getLocalizedString(errorTitle), 0).show();
                }
                View loadingView = fragment.loadingView;
                if (loadingView == null) return;
                loadingView.setVisibility(8);
                return;
            }
            case 13: {
                FeatureListView featureListView = ((RecentFeaturesPresenter) ((ScrollToTopTask) this.target).owner).view;
                if (featureListView == null) return;
                FeatureListFragment fragment = (FeatureListFragment) featureListView;
                ListView listView = fragment.listView;
                if (listView != null) {
                    // The list scrolls to the top before it is reset and its presenter reloads.
                    listView.smoothScrollToPosition(0);
                }
                fragment.resetList();
                BasePresenter basePresenter = fragment.presenter;
                if (basePresenter == null) return;
                ((FeatureListPresenter) basePresenter).reload();
                return;
            }
            case 14: {
                ResponseTask responseTask = (ResponseTask) this.target;
                UserResponse response = QuestionRenderer.buildResponse((QuestionRenderer) responseTask.renderer,
                        ((Question) responseTask.question).a(), (ListeningCheckableGroup) responseTask.checkableGroup);
                ((Delegate) responseTask.listener).handle(response);
                return;
            }
            case 15: {
                EditText editText = (EditText) ((TextQuestionView) this.target).editText;
                editText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService("input_method");
                if (inputMethodManager == null) return;
                inputMethodManager.showSoftInput(editText, 0);
                return;
            }
            case 16: {
                Reference viewReference = ((FloatingViewController) this.target).viewReference;
                View view;
                if (viewReference != null) {
                    view = (View) viewReference.get();
                } else {
                    view = null;
                }
                // Nothing happens once the weak reference is cleared or no activity is tracked.
                if (view == null) return;
                if (com.instabug.library.tracking.m_2.i.c() == null) return;
                int screenHeight = t2_2.k(com.instabug.library.tracking.m_2.i.c());
                int height = view.getHeight();
                int offset = t2_2.g(com.instabug.library.tracking.m_2.i.c()) + height;
                // 0 is View.VISIBLE. The view animates to y = screenHeight - offset, where offset
                // includes the view's own height.
                view.setVisibility(0);
                view.animate().y(screenHeight - offset).setListener(null).start();
                ((FloatingViewController) this.target).shown = true;
                return;
            }
            case 17: {
                ((DetailsState) this.target).expanded ^= true;
                return;
            }
            case 18: {
                View endIconView = ((TextInputLayout) this.target).d.h;
                endIconView.performClick();
                // Jumping drawables skips the state animation the simulated click would start.
                endIconView.jumpDrawablesToCurrentState();
                return;
            }
            case 19: {
                com.instabug.featuresrequest.ui.custom.m_2 tracker = (com.instabug.featuresrequest.ui.custom.m_2) this.target;
                while (true) {
                    try {
                        tracker.k((TrackedReference) ((ReferenceQueue) tracker.e).remove());
                    } catch (InterruptedException interruptedException) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            case 20: {
                ShowMessageTask showMessageTask = (ShowMessageTask) this.target;
                MessageWindowManager windowManager = showMessageTask.display.windowManager;
                Activity activity = showMessageTask.activity;
                PageTile2 currentBinding = windowManager.bindingWrapper;
                // Only one message is shown at a time. If the current binding's root view is on
                // screen, the new one is only logged.
                boolean alreadyShown = currentBinding == null ? false : currentBinding.getRootView().isShown();
                PageTile2 binding = showMessageTask.binding;
                if (alreadyShown) {
                    DisplayLog.logd("Fiam already active. Cannot show new Fiam.");
                } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                    LayoutConfig config = binding.getConfig();
                    // 1003 is WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, and -3
                    // is PixelFormat.TRANSLUCENT.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(config.windowWidth.intValue(),
                            config.windowHeight.intValue(), 1003, config.windowFlag.intValue(), -3);
                    Rect rect = MessageWindowManager.getInsetDimensions(activity);
                    // Masking with 0x30 and comparing to 48 matches Gravity.TOP and also
                    // FILL_VERTICAL (0x70). Such windows are pushed down by the top inset. BOTTOM
                    // (0x50) and CENTER_VERTICAL (0x10) do not match.
                    if ((config.windowGravity.intValue() & 0x30) == 48) {
                        layoutParams.y = rect.top;
                    }
                    layoutParams.dimAmount = 0.3f;
                    layoutParams.gravity = config.windowGravity;
                    layoutParams.windowAnimations = 0;
                    WindowManager systemWindowManager = (WindowManager) activity.getSystemService("window");
                    systemWindowManager.addView(binding.getRootView(), layoutParams);
                    Rect insets = MessageWindowManager.getInsetDimensions(activity);
                    DisplayLog.logdPair("Inset (top, bottom)", insets.top, insets.bottom);
                    DisplayLog.logdPair("Inset (left, right)", insets.left, insets.right);
                    if (binding instanceof BannerBinding) {
                        DismissCallback dismissCallback = new DismissCallback(binding, 10);
                        // A width of -1 is MATCH_PARENT. Full-width banners use the plain swipe
                        // listener; others use the window variant, which is given the layout
                        // params and window manager.
                        SwipeDismissTouchListener touchListener = config.windowWidth.intValue() == -1
                                ? new SwipeDismissTouchListener(binding.getDialogView(), dismissCallback)
                                : new WindowSwipeTouchListener(binding.getDialogView(), dismissCallback, layoutParams, systemWindowManager, binding);
                        binding.getDialogView().setOnTouchListener(touchListener);
                    }
                    // The binding is recorded only after addView, so the "already shown" check
                    // above sees it on the next call.
                    windowManager.bindingWrapper = binding;
                } else {
                    DisplayLog.logd("Activity is finishing or does not have valid window token. Cannot show FIAM.");
                }
                // This animation setup runs in every branch above, including when the view was not
                // added.
                if (binding.getConfig().animate) {
                    MessageDisplay display = showMessageTask.display;
                    View rootView = binding.getRootView();
                    FiamAnimator$Position position = FiamAnimator$Position.TOP;
                    // The view starts fully transparent and is moved to the TOP start point with a
                    // 1 ms duration; the listener receives the root view and the application.
                    rootView.setAlpha(0.0f);
                    Point point = FiamAnimator$Position.getPoint(position, rootView);
                    rootView.animate().translationX(point.x).translationY(point.y).setDuration(1L)
                            .setListener(new AnimatorCallback(1, rootView, display.application));
                }
                return;
            }
            case 21: {
                ChatSyncTask chatSyncTask = (ChatSyncTask) this.target;
                Reference contextReference = (WeakReference) chatSyncTask.contextReference;
                ChatSyncManager syncManager = (ChatSyncManager) chatSyncTask.syncManager;
                // If the weak context has been cleared, the callback still gets an empty result so
                // callers are not left waiting.
                if (contextReference != null && contextReference.get() != null) {
                    Context context = (Context) ((WeakReference) chatSyncTask.contextReference).get();
                    Delegate callback = (Delegate) syncManager.callback;
                    if (r2_2.g()) {
                        try {
                            // The syncing flag is set before the request. A JSONException goes to
                            // onSyncError.
                            syncManager.syncing = true;
                            ChatSettings.getInstance();
                            List messages = ChatSettings.getMessagesToSync();
                            MessagingService messagingService = MessagingService.getInstance();
                            long lastSyncTime = ChatStore.getLastSyncTime();
                            ChatCache chatCache = ChatStore.getCache();
                            int syncedCount = 0;
                            // This counts messages in SYNCED state across all cached chats. A null
                            // cache gives 0.
                            if (chatCache != null) {
                                Iterator iterator = chatCache.getChats().iterator();
                                while (iterator.hasNext()) {
                                    for (com.instabug.chat.model.d_2 message : (ArrayList<com.instabug.chat.model.d_2>) ((com.instabug.chat.model.b_2) iterator.next())
                                            .f()) {
                                        if (message.i().equals(com.instabug.chat.model.d_2.c_2.SYNCED)) {
                                            syncedCount++;
                                        }
                                    }
                                }
                            }
                            ChatSettings.getInstance();
                            messagingService.syncMessages(lastSyncTime, syncedCount, ChatSettings.getSyncLimit(),
                                    new CompositeHandler(syncManager, context, callback, messages, 5));
                        } catch (JSONException jsonException) {
                            syncManager.onSyncError(callback);
                        }
                    } else {
                        // When r2_2.g() is false the callback receives empty results. Exceptions
                        // thrown by the callback are logged, not rethrown.
                        com.bumptech.glide.d_2.g("IBG-BR", "Can't sync chats because device is offline");
                        try {
                            callback.accept(SyncResults.empty());
                        } catch (Exception exception) {
                            androidx.privacysandbox.ads.adservices.java.internal.a.A(exception,
                                    new StringBuilder("Syncing chats got error: "), "IBG-BR");
                        }
                    }
                } else {
                    try {
                        ((Delegate) syncManager.callback).accept(SyncResults.empty());
                    } catch (Exception exception) {
                        androidx.privacysandbox.ads.adservices.java.internal.a.A(exception,
                                new StringBuilder("Exception was occurred,"), "IBG-BR");
                    }
                }
                return;
            }
            case 23: {
                ViewPager viewPager = (ViewPager) this.target;
                // 0 is ViewPager.SCROLL_STATE_IDLE.
                viewPager.setScrollState(0);
                viewPager.populate();
                return;
            }
            case 24: {
                // Tracking stops, state clears and the handler is released before SESSION_FINISHED
                // is posted.
                CompositeHandler handler = ((SessionController) ((SessionStopTask) this.target).controller).actions;
                handler.stopTracking();
                handler.clearState();
                handler.release();
                EventBus.instance.post(CoreEvent.SESSION_FINISHED);
                return;
            }
            case 25: {
                v2_2.a();
                ((ActivityHolder) this.target).activity.finish();
                return;
            }
            case 26: {
                DeferredUpdater updater = (DeferredUpdater) this.target;
                // The pending flag is cleared before update, so a request made during update is
                // not lost.
                updater.updatePending = false;
                updater.update();
                return;
            }
            case 28: {
                SurveyTask surveyTask = (SurveyTask) this.target;
                long id = surveyTask.survey.getId();
                // This blocks until the surveys database executor returns the stored record.
                // Whether to show is decided from that record, not from surveyTask.survey.
                SurveyRecord storedSurvey = (SurveyRecord) ExecutorRegistry.getExecutor("surveys-db-executor").executeAndGet(new DbCallable(id, 2));
                if (storedSurvey != null && storedSurvey.shouldShow()) {
                    Activity activity = com.instabug.library.tracking.m_2.i.c();
                    if (activity == null) return;
                    if (com.instabug.survey.d_2.f() == null) return;
                    com.instabug.survey.d_2 surveyManager = com.instabug.survey.d_2.f();
                    io.reactivexport.internal.observers.d_2 disposable = (io.reactivexport.internal.observers.d_2) surveyManager.e;
                    if (disposable != null && !disposable.isDisposed()) {
                        ((io.reactivexport.internal.observers.d_2) surveyManager.e).dispose();
                    }
                    v2_2.b();
                    // An opt-in survey with events whose last event is not a dismiss has its
                    // answers cleared before it is shown again.
                    if (surveyTask.survey.isOptInSurvey() && surveyTask.survey.getSurveyEvents() != null
                            && surveyTask.survey.getSurveyEvents().size() > 0
                            && !surveyTask.survey.isLastEventDismiss()) {
                        surveyTask.survey.clearAnswers();
                    }
                    surveyTask.survey.addShowEvent();
                    Intent intent = new Intent(activity, SurveyActivity.class);
                    intent.putExtra("survey", surveyTask.survey);
                    activity.startActivity(intent);
                    // Passing 0 and 0 disables the activity transition animation.
                    activity.overridePendingTransition(0, 0);
                    return;
                }
                com.bumptech.glide.d_2.q(SurveyScheduler.class.getSimpleName(),
                        "this survey " + surveyTask.survey.getId() + " is answered and outdated");
                return;
            }
            default: {
                // Holding APMPlugin.lock makes the null check and the creation of a session happen
                // as one step, so concurrent starts cannot create two sessions.
                synchronized (APMPlugin.lock) {
                    SessionStarter sessionStarter = (SessionStarter) ((Delegate) this.target).owner;
                    if (((SessionManager) sessionStarter.sessionManager).getCurrentSession() == null) {
                        SessionManager sessionManager = (SessionManager) sessionStarter.sessionManager;
                        SessionStore sessionStore = sessionManager.sessionStore;
                        SessionConfig sessionConfig = (SessionConfig) sessionStarter.config;
                        CreateSessionOperation createOperation = new CreateSessionOperation(sessionStore, sessionConfig);
                        w3_2 errorHandler = (w3_2) sessionStore.errorHandler;
                        Object createdSession;
                        try {
                            // A failed creation is reported and treated as null. The current
                            // session is then set to null, and no listener is notified.
                            createdSession = createOperation.execute();
                        } catch (Exception exception) {
                            ((ErrorReporter) errorHandler.b).report(exception);
                            createdSession = null;
                        }
                        SessionManager.setCurrentSession(sessionManager, (ApmSession) createdSession);
                        ApmSession currentSession = ((SessionManager) sessionStarter.sessionManager).getCurrentSession();
                        if (currentSession != null) {
                            SessionManager currentManager = (SessionManager) sessionStarter.sessionManager;
                            // The first session resets the dropped-session limit
                            if ("1".equals(currentSession.id)) {
                                ApmPreferences preferences = currentManager.preferences;
                                if (preferences != null) {
                                    SharedPreferences.Editor editor = preferences.editor;
                                    if (editor != null) {
                                        editor.remove("DROPPED_SESSION_COUNT_STORE_LIMIT").apply();
                                    }
                                }
                            }
                            ((SessionManager) sessionStarter.sessionManager).onSessionStarted();
                            SessionStore store = ((SessionManager) sessionStarter.sessionManager).sessionStore;
                            PreviousSessionOperation previousOperation = new PreviousSessionOperation(store, currentSession.id, 1);
                            w3_2 storeErrorHandler = (w3_2) store.errorHandler;
                            Object previousResult = null;
                            try {
                                // A failure to load the previous session is reported, and
                                // listeners then receive null as the previous session.
                                previousResult = previousOperation.execute();
                            } catch (Exception exception) {
                                ((ErrorReporter) storeErrorHandler.b).report(exception);
                            }
                            ApmSession previousSession = (ApmSession) previousResult;
                            for (Iterator iterator = Collections.unmodifiableCollection((Set) ListenerRegistry.getInstance().listeners)
                                    .iterator(); iterator.hasNext();) {
                                SessionListener sessionListener = (SessionListener) iterator.next();
                                sessionListener.onNewSessionStarted(currentSession, previousSession);
                            }
                        }
                    } else {
                        ApmLogger.warn("Attempted to start session while another session is already running. Skipping..");
                    }
                }
                return;
            }
