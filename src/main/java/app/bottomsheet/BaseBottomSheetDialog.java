/*
 * Hosts a subclass's layout inside a NestedScrollView within a full-window CoordinatorLayout. When
 * u0_2.F0 is true for the context and an anchor rectangle exists, AnchoredSheetBehavior positions
 * it; otherwise it is shown as a BottomSheetBehavior sheet. The anchor and anchorScreen values
 * come from the arguments in onCreate and are written to saved state under the same keys. They are
 * read back in onCreateView before the behavior is chosen, and again in onViewStateRestored. Every
 * dismiss goes through dismissSafely, which waits for the resumed state via ResumeDismissObserver;
 * performDismiss then either hides the BottomSheetBehavior or dismisses at once and notifies
 * dismissListener.
 */
package app.bottomsheet;

import app.dispatch2.TaskRunner;

import app.ui.NavigationClickListener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.u_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.f_2;
import com.soldebex.pdf.utils.u0_2;
import com.soldebex.pdf.utils.v_2;

public abstract class BaseBottomSheetDialog extends DialogFragment {

    /**
     * Holds whichever behavior onCreateView attached; performDismiss and showForStyle branch on
     * its type.
     */
    public CoordinatorLayout.Behavior behavior;
    public NestedScrollView bottomSheet;
    public SheetStateCallback sheetCallback;
    /**
     * Null when no anchor was given, which always selects BottomSheetBehavior.
     */
    public Rect anchorRect;
    /**
     * True when anchorRect is in screen coordinates, so AnchoredSheetBehavior shifts it by the
     * parent's screen position.
     */
    public boolean anchorScreen;
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Must run after the subclass layout is inflated, since it measures the sheet's first child.
     */
    public final void updateLayout() {
        CoordinatorLayout.LayoutParams sheetLayout = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        View firstChild = bottomSheet.getChildAt(0);
        // Zero specs are UNSPECIFIED, so the child measures at its own natural size.
        firstChild.measure(0, 0);

        // Uses the fixed picker width when u0_2.q0 or u0_2.F0 is true, otherwise full width.
        sheetLayout.width = u0_2.q0(bottomSheet.getContext())
                || u0_2.F0(bottomSheet.getContext())
                ? bottomSheet.getContext().getResources().getDimensionPixelSize(R.dimen.annot_style_picker_width)
                : ViewGroup.LayoutParams.MATCH_PARENT;
        sheetLayout.c = u0_2.F0(bottomSheet.getContext()) && anchorRect != null ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL;
        bottomSheet.setLayoutParams(sheetLayout);
    }

    public void dismissSafely(final boolean animate) {
        // Dismisses now only from RESUMED or later; otherwise an observer performs the dismiss at
        // the next ON_RESUME.
        if (((LifecycleRegistry) getLifecycle()).d.isAtLeast(Lifecycle.State.RESUMED)) {
            performDismiss(animate);
        } else {
            getLifecycle().a(new ResumeDismissObserver(this, animate));
        }
    }

    public final void performDismiss(final boolean animate) {
        boolean skipAnimation = true;
        // With animation and a BottomSheetBehavior, only K(STATE_HIDDEN) is called, so neither
        // super.dismiss() nor dismissListener runs here.
        if (animate && behavior instanceof BottomSheetBehavior) {
            skipAnimation = false;
            ((BottomSheetBehavior) behavior).K(BottomSheetBehavior.STATE_HIDDEN);
        }
        if (skipAnimation) {
            super.dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss(getDialog());
            }
        }
    }

    public final void showIfNotAdded(final FragmentManager fragmentManager) {
        if (isAdded()) {
            return;
        }
        // The guard means a second call on an added instance does not show the same fragment
        // again.
        show(fragmentManager, getDialogTag());
    }

    public final void showForStyle(final FragmentManager fragmentManager, final int style, final String dialogTag) {
        // Records the style and tag on the shared tracker before showing.
        com.soldebex.pdf.utils.e styleTracker = com.soldebex.pdf.utils.e.a();
        f_2.b();
        v_2.c0(style, dialogTag);
        styleTracker.b = dialogTag;
        styleTracker.a = style;
        showIfNotAdded(fragmentManager);
        if (behavior instanceof AnchoredSheetBehavior) {
            final AnchoredSheetBehavior anchoredSheetBehavior = (AnchoredSheetBehavior) behavior;
            // Style 2 forces placement below the anchor, and setting laidOut to true keeps
            // onLayoutChild from re-deciding above versus below.
            anchoredSheetBehavior.placedBelow = style == 2;
            anchoredSheetBehavior.laidOut = true;
        }
    }

    @Override
    public void dismiss() {
        // Routes plain dismiss calls into the animated, lifecycle-aware path.
        dismissSafely(true);
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the width and the c value, since q0 and F0 are read from the context on each
        // call.
        updateLayout();
    }

    public abstract String getDialogTag();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and outside touches do not cancel the dialog; taps on the background view
        // go to the NavigationClickListener set in onCreateView.
        setCancelable(false);

        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        // The anchor bundle holds left, top, right and bottom ints; if the bundle is missing,
        // anchorRect stays null.
        if (args.containsKey("anchor")) {
            Bundle anchor = args.getBundle("anchor");
            if (anchor != null) {
                anchorRect = new Rect(
                        anchor.getInt("left"),
                        anchor.getInt("top"),
                        anchor.getInt("right"),
                        anchor.getInt("bottom"));
            }
        }

        if (args.containsKey("anchor_screen")) {
            anchorScreen = args.getBoolean("anchor_screen");
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = createDialog(getActivity());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            layoutParams.copyFrom(dialog.getWindow().getAttributes());

            // The window fills the screen in both directions so the CoordinatorLayout can place
            // the sheet anywhere.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            dialog.getWindow().setAttributes(layoutParams);

            FragmentActivity activity = getActivity();
            // FLAG_FULLSCREEN is added only when an activity exists and u_2.z returns true for the
            // pref_full_screen_mode key.
            boolean fulllscreenMode = activity != null && u_2.z(activity, "pref_full_screen_mode", true);
            if (fulllscreenMode) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        return dialog;
    }

    public abstract Dialog createDialog(final FragmentActivity activity);

    public abstract int getLayoutResId();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Runs before the behavior choice below, which depends on anchorRect.
        restoreAnchor(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_base_bottomsheet_dialog, container, false);
        bottomSheet = view.findViewById(R.id.bottom_sheet);
        bottomSheet.setOnTouchListener(new SheetTouchListener(this, 0));
        inflater.inflate(getLayoutResId(), bottomSheet);

        updateLayout();

        sheetCallback = new SheetStateCallback(this, 0);

        // The anchored behavior is used only when both conditions hold; otherwise a
        // BottomSheetBehavior gets I(true), J with u0_2.p of 1, and sheetCallback.
        if (u0_2.F0(bottomSheet.getContext()) && anchorRect != null) {
            behavior = new AnchoredSheetBehavior(this);
        } else {
            final BottomSheetBehavior sheetBehavior = new BottomSheetBehavior();
            sheetBehavior.I(true);
            sheetBehavior.J((int) u0_2.p(view.getContext(), 1));
            final SheetStateCallback bottomSheetCallback = sheetCallback;
            Log.w("BottomSheetBehavior", "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.");
            // W is emptied first, so sheetCallback ends up as its only entry.
            sheetBehavior.W.clear();
            if (bottomSheetCallback != null) {
                sheetBehavior.W.add(bottomSheetCallback);
            }
            behavior = sheetBehavior;
        }
        ((CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams()).setBehavior(behavior);

        view.findViewById(R.id.background).setOnClickListener(new NavigationClickListener(this, 2));

        return view;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same keys as the arguments, so restoreAnchor and onViewStateRestored
        // can read either source.
        if (anchorRect != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("left", anchorRect.left);
            bundle.putInt("top", anchorRect.top);
            bundle.putInt("right", anchorRect.right);
            bundle.putInt("bottom", anchorRect.bottom);
            outState.putBundle("anchor", bundle);
        }
        outState.putBoolean("anchor_screen", anchorScreen);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs TaskRunner with code 6 about 10 ms later, after the current view work.
        view.postDelayed(new TaskRunner(this, 6), 10);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onCreateView, so the behavior is already chosen; AnchoredSheetBehavior still
        // reads the updated anchorRect on its next layout pass.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("anchor")) {
                Bundle anchor = savedInstanceState.getBundle("anchor");
                if (anchor != null) {
                    anchorRect = new Rect(
                            anchor.getInt("left"),
                            anchor.getInt("top"),
                            anchor.getInt("right"),
                            anchor.getInt("bottom"));
                }
            }

            if (savedInstanceState.containsKey("anchor_screen")) {
                anchorScreen = savedInstanceState.getBoolean("anchor_screen");
            }
        }
    }

    private void restoreAnchor(final Bundle state) {
        if (state == null) {
            return;
        }
        // getBundle returns null for a missing key, so no containsKey check is needed here.
        Bundle anchor = state.getBundle("anchor");
        if (anchor != null) {
            anchorRect = new Rect(anchor.getInt("left"), anchor.getInt("top"),
                    anchor.getInt("right"), anchor.getInt("bottom"));
        }
        if (state.containsKey("anchor_screen")) {
            anchorScreen = state.getBoolean("anchor_screen");
        }
    }
}
