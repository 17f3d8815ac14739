/*
 * Places a floating record button, its mute and stop action buttons and a hint bubble in a
 * container over the current activity's decor view, and starts screen recording when the button is
 * clicked while not recording. attach() registers a lifecycle tracker and an EventBus
 * subscription; onResumed() then builds the views through layoutViews(), onStopped() takes them
 * down with release(), and detach() disposes the subscriptions and resets the recording flags.
 * Sizes, bounds (minY, maxY, maxX) and views are fields shared by the layout methods, so
 * layoutViews() has to run before showActions(), layoutActions() or updatePosition() have anything
 * to work with. Recording state from ScreenRecordingManager reaches FabCallback through one
 * subscription per attach cycle.
 */
package app.capture;

import app.welsaria.ActivityObserver;

import app.dispatch.ClickDispatcher;
import app.dispatch.TaskDispatcher;
import app.dispatch4.ScreenRecordingManager;
import app.dispatch4.TaskRunnable;
import app.dispatch5.DispatchRunnable;
import app.errors3.TrackerFactory;
import app.holders.ReadyTask;
import app.core3.EventBus;
import app.core3.LifecycleListener;
import app.core3.TypedHolder;
import app.core.dispatch.CallbackAdapter;
import app.executor.ThreadExecutor;
import app.ui.clicks.ActionClickListener;
import app.util.ClockSource;
import callbacks.Callback;
import compat.PermissionCompat;
import disposables.CompositeDisposable;
import functions.Defaults;
import projection.ProjectionResult;
import settings.FabSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.instabug.bug.internal.video.ScreenRecordingService;
import com.instabug.bug.invocation.invoker.ScreenRecordingFab$DraggableRecordingFloatingActionButton;
import com.instabug.bug.view.floatingactionbutton.MuteFloatingActionButton;
import com.instabug.bug.view.floatingactionbutton.RecordingFloatingActionButton;
import com.instabug.bug.view.floatingactionbutton.StopFloatingActionButton;
import com.instabug.library.InstabugCustomTextPlaceHolder$Key;
import com.instabug.library.R_2;
import com.instabug.library.internal.view.BubbleTextView;
import com.soldebex.pdf.controls.r2_2;
import com.soldebex.pdf.controls.t2_2;

import io.reactivexport.internal.operators.observable.s_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class RecordingFab implements View.OnClickListener, LifecycleListener {
    /**
     * Weak so the overlay does not hold on to the activity; set at the end of layoutViews() and
     * cleared by release().
     */
    public WeakReference activityRef;
    public final ScreenRecordingManager recordingManager;
    public TypedHolder lifecycleTracker = null;
    public ScreenRecordingFab$DraggableRecordingFloatingActionButton recordingButton;
    /**
     * Margins reapplied to buttonParams when layoutViews() runs again after the first layout.
     */
    public int savedLeft = 0;
    public int savedTop = 0;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public ActivityObserver activityObserver;
    /**
     * Full display width from getRealMetrics(), which includes the areas taken by system bars.
     */
    public int realWidth = 0;
    public int orientation = 0;
    public BubbleTextView hintBubble;
    public boolean isRecording = false;
    public boolean actionsShown = false;
    public FrameLayout container;
    public int actionsSpacing;
    /**
     * Largest left margin for the fab: width minus fab size and spacing, so the fab stays clear of
     * the right edge.
     */
    public int maxX;
    /**
     * When true, showActions() measures its upper corner from the visible display frame instead of
     * minY.
     */
    public boolean useVisibleFrame = false;
    public float density;
    public int miniFabSize;
    public FrameLayout.LayoutParams buttonParams;
    public MuteFloatingActionButton muteButton;
    public StopFloatingActionButton stopButton;
    /**
     * Created on the constructing thread's looper; detach() removes pendingTask from it so a
     * queued run is dropped.
     */
    public final Handler handler = new Handler();
    public boolean muted = true;
    public boolean bubbleShown;
    public int fabSize;
    /**
     * Top margin bounds for the fab: minY is the visible frame's top, maxY is height minus fab,
     * spacing and bottom inset.
     */
    public int minY;
    public int maxY;
    public final ReadyTask pendingTask = new ReadyTask(this, 24);
    public long lastEventTime;
    public final CompositeDisposable disposables = new CompositeDisposable();
    private boolean stateSubscribed = false;

    public RecordingFab(ScreenRecordingManager recorder) {
        this.recordingManager = recorder;
    }

    @Override // app.core3.LifecycleListener
    public final void onStarted() {

    }

    /**
     * Builds the overlay on the current activity only when t2_2.k returns a positive value, which
     * becomes screenHeight; otherwise a DelayedFabTask retries after 500 ms.
     */
    @Override // app.core3.LifecycleListener
    public final void onResumed() {
        Activity activity = com.instabug.library.tracking.m_2.i.a();
        if (activity == null) {
            return;
        }

        if (t2_2.k(activity) > 0) {
            screenHeight = t2_2.k(activity);
            Window window = activity.getWindow();
            // Without a window the width is 0, which makes maxX negative in layoutViews(), e.g.
            // -216 for fab 168 and spacing 48.
            screenWidth = window != null ? window.getDecorView().getWidth() : 0;
            layoutViews(activity, screenWidth, screenHeight);
        } else {
            // the screen size is not known yet, try again later
            ThreadExecutor.postDelayed(new DelayedFabTask(this, 0), 500L);
        }
    }

    @Override // app.core3.LifecycleListener
    public final void onPaused() {
    }

    /**
     * Top margin that puts the fab at the bottom of the visible frame: frame height 2000, spacing
     * 48 and fab 168 give 1784.
     */
    public final int computeBottomY(Activity activity) {
        View rootView = activity.getWindow().getDecorView().getRootView();
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        return (rect.height() - actionsSpacing) - fabSize;
    }

    @Override // app.core3.LifecycleListener
    public final void onStopped() {
        // Views go first; hideBubble() then only clears bubbleShown, since release() has already
        // set container to null.
        release();
        hideBubble();
    }

    @Override // app.core3.LifecycleListener
    public final void onDestroyed() {
    }

    /**
     * Replaces any earlier overlay with a new container holding the fab. It reads sizes and bounds
     * from the activity, creates the mute and stop buttons and the hint bubble without adding
     * them, and attaches the container full-screen to the decor view. Must run on the thread that
     * owns the activity's views.
     */
    public final void layoutViews(Activity activity, int width, int height) {
        // The old container is emptied and taken off the decor view before being replaced.
        ViewGroup viewGroup = container;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            if (viewGroup.getParent() instanceof ViewGroup) {
                ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
            }
        }
        container = new FrameLayout(activity);
        orientation = activity.getResources().getConfiguration().orientation;
        density = activity.getResources().getDisplayMetrics().density;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        this.realWidth = displayMetrics.widthPixels;
        fabSize = (int) activity.getResources().getDimension(R_2.dimen.instabug_fab_size_normal);
        miniFabSize = (int) activity.getResources().getDimension(R_2.dimen.instabug_fab_size_mini);
        this.actionsSpacing = (int) activity.getResources().getDimension(R_2.dimen.instabug_fab_actions_spacing);
        int bottomInset = t2_2.g(activity);

        // Example: width 1080, fab 168 and spacing 48 give maxX 864.
        this.maxX = width - (fabSize + this.actionsSpacing);
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        this.minY = rect.top;
        // Example: height 2340, fab 168, spacing 48 and bottom inset 126 give maxY 1998.
        this.maxY = height - ((fabSize + this.actionsSpacing) + bottomInset);
        BubbleTextView bubbleView = new BubbleTextView(activity);
        hintBubble = bubbleView;
        bubbleView.setTextColor(-1);
        BubbleTextView bubbleTextView = hintBubble;
        bubbleTextView.b = new RectF();
        bubbleTextView.c = new Paint(1);
        bubbleTextView.c.setColor(-12303292);
        bubbleTextView.c.setStyle(Paint.Style.FILL);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts 7 dp to pixels, e.g. 21 px at
        // density 3.
        float applyDimension = TypedValue.applyDimension(1, 7.0f, hintBubble.getContext().getResources().getDisplayMetrics());
        hintBubble.d = applyDimension;
        BubbleTextView bubbleTextView2 = hintBubble;
        bubbleTextView2.i = applyDimension / 2.0f;
        double d2 = applyDimension;
        // With 21 px the padding is left 31, top 21, right 52 and bottom 21, the casts truncating
        // 31.5 and 52.5.
        bubbleTextView2.setPadding((int) (1.5d * d2), (int) applyDimension, (int) (1.5d * d2 + d2), (int) applyDimension);
        BubbleTextView bubbleTextView3 = hintBubble;
        bubbleTextView3.e = new PointF();
        bubbleTextView3.f = new PointF();
        bubbleTextView3.g = new PointF();
        bubbleTextView3.h = new Path();
        hintBubble.setText(r2_2.j(CallbackAdapter.getContext(), InstabugCustomTextPlaceHolder$Key.VIDEO_RECORDING_FAB_BUBBLE_HINT, R_2.string.instabug_str_video_recording_hint));
        muteButton = new MuteFloatingActionButton(activity);
        // hide the mute button when audio can't be recorded
        Activity currentActivity = com.instabug.library.tracking.m_2.i.a();
        // A result other than 0, PERMISSION_GRANTED, counts as denied, and a null current activity
        // hides the button too.
        if ((currentActivity == null
                || PermissionCompat.checkSelfPermission(currentActivity, "android.permission.RECORD_AUDIO") != 0)
                && muteButton.getVisibility() == View.VISIBLE) {
            muteButton.setVisibility(View.GONE);
        }
        if (muted) {
            muteButton.l();
        } else {
            muteButton.m();
        }
        muteButton.setOnClickListener(new ActionClickListener(this, 11));
        stopButton = new StopFloatingActionButton(activity);
        // Recording state is read from the ScreenRecordingManager singleton rather than from the
        // recordingManager field.
        ScreenRecordingManager recorder = ScreenRecordingManager.getInstance();
        io.reactivexport.subjects.b_2 stateSubject = (io.reactivexport.subjects.b_2) recorder.stateSubject;
        s_2 states = new s_2(stateSubject);
        TaskDispatcher stateMapper = new TaskDispatcher(recorder, 17);
        Callback emptyCallback = Defaults.emptyCallback;

        // The first layout after attach adds one subscription to disposables; later layouts reuse
        // it. Only detach() clears it; release() does not.
        if (!stateSubscribed) {
            io.reactivexport.internal.observers.d_2 screenRecordingSubscription =
                    new io.reactivexport.internal.operators.observable.h_2(states, stateMapper, emptyCallback, 2)
                            .g(new FabCallback(this), Defaults.errorHandler);
            disposables.add(screenRecordingSubscription);
            stateSubscribed = true;
        }
        StopFloatingActionButton stopFloatingActionButton = stopButton;
        if (stopFloatingActionButton != null) {
            stopFloatingActionButton.setOnClickListener(new ClickDispatcher(3, this, activity));
        }
        recordingButton = new ScreenRecordingFab$DraggableRecordingFloatingActionButton(this, activity);
        // buttonParams exists only after the first layout, so the configured FabSettings corner
        // applies once; any position other than the three listed uses maxX and maxY.
        if (buttonParams == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(fabSize, fabSize, 51);
            buttonParams = layoutParams;
            recordingButton.setLayoutParams(layoutParams);
            switch (FabSettings.getInstance().position) {
                case BOTTOM_LEFT:
                    recordingButton.m(0, maxY);
                    break;
                case TOP_LEFT:
                    recordingButton.m(0, minY);
                    break;
                case TOP_RIGHT:
                    recordingButton.m(maxX, minY);
                    break;
                default:
                    recordingButton.m(maxX, maxY);
                    break;
            }
        } else {
            float left = (float) (savedLeft * width) / width;
            float top = (float) (this.savedTop * height) / height;
            savedLeft = Math.round(left);
            savedTop = Math.round(top);
            // Later layouts reuse buttonParams with the saved margins. Right and bottom margins
            // take the rest of the size, e.g. width 1080 and left 864 give right 216.
            FrameLayout.LayoutParams layoutParams2 = buttonParams;
            layoutParams2.leftMargin = savedLeft;
            layoutParams2.rightMargin = width - layoutParams2.leftMargin;
            layoutParams2.topMargin = savedTop;
            layoutParams2.bottomMargin = height - layoutParams2.topMargin;
            recordingButton.setLayoutParams(layoutParams2);
            recordingButton.n();
        }
        View view = recordingButton;
        if (view != null) {
            view.setOnClickListener(this);
            ViewGroup viewGroup2 = container;
            if (viewGroup2 != null) {
                viewGroup2.addView(recordingButton);
            }
        }
        // Derived from isRecording so a rebuilt button shows the same recording state as the one
        // it replaced.
        RecordingFloatingActionButton.b_2 state2 = isRecording ? RecordingFloatingActionButton.b_2.RECORDING
                : RecordingFloatingActionButton.b_2.STOPPED;
        RecordingFloatingActionButton recordingFloatingActionButton = recordingButton;
        if (recordingFloatingActionButton != null) {
            recordingFloatingActionButton.setRecordingState(state2);
        }
        ((FrameLayout) activity.getWindow().getDecorView()).addView(container, new ViewGroup.LayoutParams(-1, -1));
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(5, this, activity), 100);
        activityRef = new WeakReference<>(activity);
        // Stopping the previous ActivityObserver first leaves only one observer feeding
        // FabCallback.
        if (this.activityObserver != null) {
            this.activityObserver.stop();
        }
        this.activityObserver = new ActivityObserver(activity, new FabCallback(this));
    }

    /**
     * Adds the mute and stop buttons next to the fab, but only while the fab rests within 20 px of
     * a horizontal edge and a vertical bound. Each button is first removed from any parent because
     * addView() throws for a view that already has one.
     */
    public final void showActions() {
        int i = minY;
        int[] iArr = new int[2];
        Reference reference = this.activityRef;
        Activity activity = reference != null ? (Activity) reference.get() : null;
        View view = recordingButton;
        if (view != null) {
            view.getLocationOnScreen(iArr);
        }
        // With useVisibleFrame set and the fab not at minY, the upper bound becomes the bottom of
        // the visible frame from computeBottomY(); iArr stays {0, 0} when recordingButton is null.
        if (this.useVisibleFrame && activity != null && iArr[1] != minY) {
            i = computeBottomY(activity);
        }
        // only show the actions while the button rests at one of the corners
        FrameLayout.LayoutParams layoutParams = buttonParams;
        // Example with maxX 864, maxY 1998 and i 80: leftMargin 10 is near the left edge, but
        // topMargin 500 is over 20 from both 80 and 1998, so it returns.
        if (layoutParams != null && (Math.abs(layoutParams.leftMargin) > 20 && Math.abs(buttonParams.leftMargin - maxX) > 20 || Math.abs(buttonParams.topMargin - i) > 20 && Math.abs(buttonParams.topMargin - maxY) > 20)) {
            return;
        }
        layoutActions();
        View view2 = muteButton;
        if (!(view2 == null || view2.getParent() == null)) {
            ((ViewGroup) muteButton.getParent()).removeView(muteButton);
        }
        ViewGroup viewGroup = container;
        if (!(viewGroup == null || muteButton == null)) {
            viewGroup.addView(muteButton);
            container.setNextFocusForwardId(R_2.id_2.instabug_video_mute_button);
        }
        View view3 = stopButton;
        if (!(view3 == null || view3.getParent() == null)) {
            ((ViewGroup) stopButton.getParent()).removeView(stopButton);
        }
        ViewGroup viewGroup2 = container;
        if (!(viewGroup2 == null || stopButton == null)) {
            viewGroup2.addView(stopButton);
        }
        actionsShown = true;
    }

    /**
     * When the fab is not at minY, passes its on-screen x with maxY to recordingButton.m. If that
     * x equals maxX, maxY is first recomputed from the display height. A shown bubble is then
     * hidden.
     */
    public final void updatePosition() {
        int[] iArr = new int[2];
        View view = recordingButton;
        if (view != null) {
            view.getLocationOnScreen(iArr);
        }
        if (iArr[1] != minY && recordingButton != null) {
            Reference reference = activityRef;
            if (!(reference == null || reference.get() == null)) {
                screenHeight = ((Activity) activityRef.get()).getResources().getDisplayMetrics().heightPixels;
            }
            int i = iArr[0];
            if (i == maxX) {
                maxY = screenHeight - (fabSize + actionsSpacing);
            }
            recordingButton.m(i, maxY);
            if (bubbleShown) {
                hideBubble();
            }
        }
    }

    /**
     * Removes the observer, the fab and the container from the screen, but keeps subscriptions,
     * muteButton, stopButton and hintBubble; detach() clears those as well.
     */
    public final void release() {
        activityRef = null;
        ActivityObserver observer = this.activityObserver;
        if (observer != null) {
            observer.stop();
            this.activityObserver = null;
        }
        View view = recordingButton;
        if (view != null) {
            view.setOnClickListener(null);
            recordingButton = null;
        }
        View view2 = container;
        if (view2 != null) {
            view2.setOnClickListener(null);
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            container = null;
        }
    }

    public final void hideBubble() {
        // The flag is cleared even when container or hintBubble is null, so a second call does
        // nothing.
        if (bubbleShown) {
            bubbleShown = false;
            ViewGroup viewGroup = container;
            if (viewGroup != null) {
                BubbleTextView bubbleTextView = hintBubble;
                if (bubbleTextView != null) {
                    viewGroup.removeView(bubbleTextView);
                }
            }
        }
    }

    /**
     * Creates the lifecycle tracker once but registers it on every call; each call also adds
     * another EventBus subscription to disposables, which detach() disposes.
     */
    public final void attach() {
        if (lifecycleTracker == null) {
            lifecycleTracker = TrackerFactory.create(this);
        }
        lifecycleTracker.register();

        if (EventBus.instance == null) {
            EventBus.instance = new EventBus(5);
        }
        io.reactivexport.internal.observers.d_2 fabOverlaySubscription = EventBus.instance.subscribe(new ClockSource(this, 28));
        disposables.add(fabOverlaySubscription);
    }

    public final void detach() {
        // Runs while recordingButton and activityRef still exist, since release() below sets them
        // to null.
        updatePosition();
        TypedHolder tracker = lifecycleTracker;
        if (tracker != null) {
            tracker.unregister();
        }
        // drop the current subscriptions while keeping the container usable
        CompositeDisposable composite = disposables;
        clear:
        {
            // The resource set is swapped out under the composite's lock and disposed outside it.
            // disposed stays false, so attach() can add again. The break skips disposal when
            // another thread disposed the composite in between.
            if (!composite.disposed) {
                io.reactivex.internal.util.e resources;
                synchronized (composite) {
                    if (composite.disposed) {
                        break clear;
                    }
                    resources = composite.resources;
                    composite.resources = null;
                }
                CompositeDisposable.dispose(resources);
            }
        }
        // Reset so the next layoutViews() subscribes to recording state again.
        stateSubscribed = false;
        this.isRecording = false;
        this.muted = true;
        this.actionsShown = false;
        // Drops a queued pendingTask so it cannot run after teardown.
        this.handler.removeCallbacks(this.pendingTask);
        release();
        this.muteButton = null;
        this.stopButton = null;
        this.hintBubble = null;
    }

    /**
     * Places the mini buttons relative to buttonParams without adding them; with fab 168 and mini
     * 120 the offset (168 - 120) / 2 = 24 centres them horizontally on the fab.
     */
    public final void layoutActions() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(miniFabSize, miniFabSize);
        FrameLayout.LayoutParams layoutParams2 = buttonParams;
        FrameLayout.LayoutParams layoutParams3 = null;
        if (layoutParams2 != null) {
            int i = layoutParams2.leftMargin;
            int i2 = miniFabSize;
            int i3 = (fabSize - i2) / 2;
            layoutParams.leftMargin = i + i3;
            layoutParams.rightMargin = layoutParams2.rightMargin + i3;
        }
        StopFloatingActionButton stopFloatingActionButton = stopButton;
        if (stopFloatingActionButton != null) {
            FrameLayout.LayoutParams layoutParams4 = buttonParams;
            if (layoutParams4 != null) {
                // Sized from the stop button's current width and height, which are 0 until it has
                // been laid out.
                layoutParams3 = new FrameLayout.LayoutParams(stopFloatingActionButton.getWidth(), stopButton.getHeight());
                int i4 = layoutParams4.leftMargin;
                int i5 = (fabSize - miniFabSize) / 2;
                layoutParams3.leftMargin = i4 + i5;
                layoutParams3.rightMargin = layoutParams4.rightMargin + i5;
            }
        }
        int miniSize = miniFabSize;
        int spacing = this.actionsSpacing;
        // Example: mini 120 and spacing 48 give threshold 432. topMargin 1998 stacks up to stop
        // 1830 and mute 1662, while topMargin 80 stacks down to stop 296 and mute 464.
        int threshold = (spacing * 2 + miniSize) * 2;
        FrameLayout.LayoutParams layoutParams5 = buttonParams;
        if (layoutParams5 != null) {
            int topMargin = layoutParams5.topMargin;
            int stopTop;
            int muteTop;
            if (topMargin > threshold) {
                // enough room above the button: stack the actions upwards
                int step = miniSize + spacing;
                stopTop = topMargin - step;
                muteTop = stopTop - step;
            } else {
                stopTop = topMargin + fabSize + spacing;
                muteTop = miniSize + stopTop + spacing;
            }
            if (layoutParams3 != null) {
                layoutParams3.topMargin = stopTop;
            }
            layoutParams.topMargin = muteTop;
        }
        View view = muteButton;
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
        View view2 = stopButton;
        if (!(view2 == null || layoutParams3 == null)) {
            view2.setLayoutParams(layoutParams3);
        }
    }

    /**
     * Toggles the action buttons on each click and, while not recording, also starts recording, so
     * the first click does both.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.actionsShown) {
            ViewGroup viewGroup = container;
            if (viewGroup != null) {
                MuteFloatingActionButton muteFloatingActionButton = this.muteButton;
                if (muteFloatingActionButton != null) {
                    viewGroup.removeView(muteFloatingActionButton);
                }
            }
            ViewGroup viewGroup2 = container;
            if (viewGroup2 != null) {
                StopFloatingActionButton stopFloatingActionButton = stopButton;
                if (stopFloatingActionButton != null) {
                    viewGroup2.removeView(stopFloatingActionButton);
                }
            }
            this.actionsShown = false;
        } else {
            showActions();
        }
        if (!isRecording) {
            RecordingFloatingActionButton recordingFloatingActionButton = recordingButton;
            if (recordingFloatingActionButton != null) {
                recordingFloatingActionButton.l("00:00", true);
            }
            this.isRecording = true;
            ScreenRecordingManager manager = this.recordingManager;
            if (manager != null) {
                // Flagged before the service start and before TaskRunnable is posted 1 s later on
                // the main looper.
                manager.recordingRequested = true;
                Context context = CallbackAdapter.getContext();
                if (context != null) {
                    Intent data = ProjectionResult.intent;
                    Intent intent = new Intent(context, ScreenRecordingService.class);
                    // -1 is Activity.RESULT_OK; the projection data comes from
                    // ProjectionResult.intent.
                    intent.putExtra("result-code", -1);
                    intent.putExtra("is.manual.screen.recording", true);
                    intent.putExtra("data", data);
                    ScreenRecordingService.b(context, intent);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(manager, 0), 1000);
            }
            RecordingFloatingActionButton recordingFloatingActionButton2 = recordingButton;
            if (recordingFloatingActionButton2 != null) {
                recordingFloatingActionButton2.setRecordingState(RecordingFloatingActionButton.b_2.RECORDING);
            }
        }
        // Any click hides the hint bubble.
        hideBubble();
    }
}
