/*
 * Drives dragging of a DrawerLayout child through dragHelper for one edge gravity, where 3 is
 * Gravity.LEFT and 5 is Gravity.RIGHT. Positions are clamped to one of two horizontal ranges and
 * turned into an on-screen fraction that is passed to drawerLayout.q. On release, a target left is
 * chosen from the velocity and the stored onScreen. When dragging goes idle at fraction 0 or 1,
 * the view's openState bit flips, MainActivity listeners publish drawerOpen and log navigation,
 * and the combined drag state is kept in l.
 */
package app.drawerlayout.support;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.navigation.NavDestination;
import app.navigation.NavEntity;
import app.view.drag.ViewDragCallback;

import com.selritec.managers.logging.EventLogger;
import com.selritec.managers.logging.EventLoggerImpl;
import com.selritec.network.api.TrackingNavPage;
import com.selritec.network.api.TrackingNavType;
import com.selritec.ui.activities.MainActivity;
import com.selritec.ui.activities.MainActivityListener;
import com.selritec.ui.fragments.StackNavFragment;
import com.instabug.bug.m_2;

import f0.ViewDragHelper;

import java.util.ArrayList;

public final class DrawerDragCallback extends ViewDragCallback {
    /**
     * The constructor leaves this null; it must be set before onSizeChanged, onViewReleased or
     * onViewDragStateChanged runs, since each of them dereferences it.
     */
    public ViewDragHelper dragHelper;
    /**
     * Compared with 3 in onViewCaptured, so any value other than 3 gets 3 as its opposite edge.
     */
    public final int edgeGravity;
    public final DrawerLayout drawerLayout;
    public final m_2 peekRunnable = new m_2(this, 18);

    public DrawerDragCallback(DrawerLayout drawerLayout, int i) {
        this.drawerLayout = drawerLayout;
        this.edgeGravity = i;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int i) {
        DrawerLayout drawerLayout = this.drawerLayout;
        // The left range is -width..0: with width 300, a proposed 50 becomes 0 and -400 becomes
        // -300.
        if (drawerLayout.a(view, 3)) {
            return Math.max(-view.getWidth(), Math.min(i, 0));
        }
        // The other range is parentWidth-width..parentWidth: with parent 1080 and width 300, left
        // stays within 780..1080.
        int width2 = drawerLayout.getWidth();
        return Math.max(width2 - view.getWidth(), Math.min(i, width2));
    }

    @Override
    public final int clampViewPositionVertical(View view, int i) {
        return view.getTop();
    }

    @Override
    public final int getLeftOffset(View view) {
        if (DrawerLayout.n(view)) {
            return view.getWidth();
        }
        return 0;
    }

    @Override
    public final void onSizeChanged(int i, int i2) {
        View drawer;
        DrawerLayout drawerLayout = this.drawerLayout;
        // Bit 0 of i picks the side: i = 1 looks up e(3), and i = 2 looks up e(5).
        if ((i & 1) == 1) {
            drawer = drawerLayout.e(3);
        } else {
            drawer = drawerLayout.e(5);
        }
        if (drawer != null && drawerLayout.h(drawer) == 0) {
            this.dragHelper.b(drawer, i2);
        }
    }

    @Override
    public final void reset() {
        // Posts the same peekRunnable instance on drawerLayout to run 160 ms later.
        this.drawerLayout.postDelayed(this.peekRunnable, 160L);
    }

    @Override
    public final void onViewCaptured(View view, int i) {
        ((DrawerLayoutParams) view.getLayoutParams()).isPeeking = false;
        // Close the drawer on the opposite edge.
        int otherGravity = this.edgeGravity == 3 ? 5 : 3;
        DrawerLayout drawerLayout = this.drawerLayout;
        // Edge 3 gives 5 and every other edge gives 3; e may return null, and then b is not
        // called.
        View otherDrawer = drawerLayout.e(otherGravity);
        if (otherDrawer != null) {
            drawerLayout.b(otherDrawer);
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2) {
        int width = view.getWidth();
        DrawerLayout drawerLayout = this.drawerLayout;
        boolean z = true;
        // Fraction of the width on screen. On the left side, width 300 and left -150 give 150/300
        // = 0.5; on the right side, parent 1080 and left 930 give the same 0.5. The ternary is a
        // float, so the division is not integer division.
        float width2 = (drawerLayout.a(view, 3) ? (float) (i + width) : drawerLayout.getWidth() - i) / width;
        drawerLayout.q(view, width2);
        if (width2 != 0.0f) {
            z = false;
        }
        // Visibility 4 is INVISIBLE and is used only at exactly 0; any other fraction gives
        // VISIBLE (0).
        view.setVisibility(z ? 4 : 0);
        drawerLayout.invalidate();
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        DrawerLayout drawerLayout = this.drawerLayout;
        return DrawerLayout.n(view) && drawerLayout.a(view, this.edgeGravity) && drawerLayout.h(view) == 0;
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        int width;
        DrawerLayout drawerLayout = this.drawerLayout;
        float f3 = ((DrawerLayoutParams) view.getLayoutParams()).onScreen;
        int width2 = view.getWidth();
        if (drawerLayout.a(view, 3)) {
            // Left case: the target left is 0 when flung right (f > 0), or at zero velocity when
            // more than half is on screen; otherwise it is -width. With width 300, f = 0 and
            // onScreen 0.4, the target is -300.
            width = !(f > 0.0f) && (f != 0.0f || !(f3 > 0.5f)) ? -width2 : 0;
        } else {
            width = drawerLayout.getWidth();
            // Right case mirrors it: the target is parentWidth - width (for example 1080 - 300 =
            // 780) for a leftward fling, or at rest when over half is on screen; otherwise it is
            // parentWidth.
            if (f < 0.0f || (f == 0.0f && f3 > 0.5f)) {
                width -= width2;
            }
        }
        this.dragHelper.q(width, view.getTop());
        drawerLayout.invalidate();
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        int i2;
        View view = this.dragHelper.t;
        DrawerLayout drawerLayout = this.drawerLayout;
        int i3 = drawerLayout.h.a;
        int i4 = drawerLayout.i.a;
        // The combined state ranks 1 over 2 over 0: with h.a = 2 and i.a = 1, i2 is 1.
        if (i3 == 1 || i4 == 1) {
            i2 = 1;
        } else if (i3 == 2 || i4 == 2) {
            i2 = 2;
        } else {
            i2 = 0;
        }
        // Open state changes only when the new state i is 0 and dragHelper.t holds a view; a view
        // resting between 0 and 1 changes nothing.
        if (view != null && i == 0) {
            float f = ((DrawerLayoutParams) view.getLayoutParams()).onScreen;
            if (f == 0.0f) {
                DrawerLayoutParams layoutParams = (DrawerLayoutParams) view.getLayoutParams();
                // Bit 0 of openState guards this branch, so reaching 0 again while already closed
                // notifies no one.
                if ((layoutParams.openState & 1) == 1) {
                    layoutParams.openState = 0;
                    ArrayList arrayList = drawerLayout.x;
                    if (arrayList != null) {
                        // Listeners are walked from last to first; each entry of x must be a
                        // MainActivityListener, or the cast throws.
                        for (int size = arrayList.size() - 1; size >= 0; size--) {
                            // Drawer closed: publish the state and log leaving the More page.
                            MainActivityListener listener = (MainActivityListener) (DrawerStateListener) drawerLayout.x.get(size);
                            MainActivity activity = listener.activity;
                            activity.drawerOpen.l(null, Boolean.FALSE);
                            EventLogger logger = activity.getEventLogger();
                            StackNavFragment fragment = activity.getCurrentFragment();
                            TrackingNavPage currentPage;
                            // currentPage stays null without a fragment or destination; the close
                            // is logged as POP from MORE to that page, and an open as PUSH the
                            // other way.
                            if (fragment != null) {
                                NavDestination destination = fragment.destination;
                                currentPage = destination != null ? destination.page : null;
                            } else {
                                currentPage = null;
                            }
                            StackNavFragment entityFragment = activity.getCurrentFragment();
                            NavEntity entity = entityFragment != null ? entityFragment.getNavEntity() : null;
                            ((EventLoggerImpl) logger).trackNavigation(TrackingNavType.POP, TrackingNavPage.MORE, currentPage, entity, null, null, null);
                        }
                    }
                    // s and r run after the listeners; on close the window-state event goes from
                    // the root view, while on open it goes from drawerLayout itself.
                    drawerLayout.s(view, false);
                    drawerLayout.r(view);
                    if (drawerLayout.hasWindowFocus()) {
                        View rootView = drawerLayout.getRootView();
                        if (rootView != null) {
                            rootView.sendAccessibilityEvent(32);
                        }
                    }
                }
            } else if (f == 1.0f) {
                DrawerLayoutParams layoutParams2 = (DrawerLayoutParams) view.getLayoutParams();
                // Setting openState to 1 here keeps a second idle at 1.0 from notifying the
                // listeners twice.
                if ((layoutParams2.openState & 1) == 0) {
                    layoutParams2.openState = 1;
                    ArrayList arrayList2 = drawerLayout.x;
                    if (arrayList2 != null) {
                        for (int size2 = arrayList2.size() - 1; size2 >= 0; size2--) {
                            // Drawer opened: publish the state and log entering the More page.
                            MainActivityListener listener = (MainActivityListener) (DrawerStateListener) drawerLayout.x.get(size2);
                            MainActivity activity = listener.activity;
                            activity.drawerOpen.l(null, Boolean.TRUE);
                            EventLogger logger = activity.getEventLogger();
                            StackNavFragment fragment = activity.getCurrentFragment();
                            TrackingNavPage currentPage;
                            if (fragment != null) {
                                NavDestination destination = fragment.destination;
                                currentPage = destination != null ? destination.page : null;
                            } else {
                                currentPage = null;
                            }
                            StackNavFragment entityFragment = activity.getCurrentFragment();
                            NavEntity entity = entityFragment != null ? entityFragment.getNavEntity() : null;
                            ((EventLoggerImpl) logger).trackNavigation(TrackingNavType.PUSH, currentPage, TrackingNavPage.MORE, entity, null, null, null);
                        }
                    }
                    drawerLayout.s(view, true);
                    drawerLayout.r(view);
                    if (drawerLayout.hasWindowFocus()) {
                        drawerLayout.sendAccessibilityEvent(32);
                    }
                }
            }
        }
        // l keeps the last combined state, so it is written only when that state changes.
        if (i2 != drawerLayout.l) {
            drawerLayout.l = i2;
            ArrayList arrayList3 = drawerLayout.x;
            if (arrayList3 != null) {
                for (int size3 = arrayList3.size() - 1; size3 >= 0; size3--) {
                    ((DrawerStateListener) drawerLayout.x.get(size3)).getClass();
                }
            }
        }
    }
}
