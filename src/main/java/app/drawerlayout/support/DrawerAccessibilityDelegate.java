/*
 * Adjusts accessibility for a DrawerLayout. Events and node info report DrawerLayout's class name,
 * the node is never focusable or focused, and the actions held by AccessibilityActionCompat e and
 * f are removed. When DrawerLayout.S is false, node info is rebuilt from a copy that a_3 fills,
 * only children passing DrawerLayout.k are exposed, and child events failing k are refused.
 */
package app.drawerlayout.support;

import V.AccessibilityActionCompat;
import V.AccessibilityNodeInfoCompat;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.X_2;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final DrawerLayout drawer;
    /**
     * Reused on every node-info call to carry screen bounds from the copy to the real node,
     * instead of allocating a new Rect.
     */
    public final Rect tempRect = new Rect();

    public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
        this.drawer = drawerLayout;
    }

    @Override
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        // Set after super.c, so the event reports DrawerLayout's class name whatever super.c set.
        super.c(view, accessibilityEvent);
        accessibilityEvent.setClassName(DrawerLayout.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        boolean z = DrawerLayout.S;
        AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.a;
        View.AccessibilityDelegate accessibilityDelegate = this.a_3;
        // With S true, a_3 writes straight into the real node, and only the shared tail after the
        // if/else adjusts it.
        if (z) {
            accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        } else {
            // a_3 fills a separate copy; only the fields copied below reach the real node, and the
            // copy's children are not carried over, so the loop alone decides which children are
            // exposed.
            AccessibilityNodeInfo obtain = AccessibilityNodeInfo.obtain(accessibilityNodeInfo);
            accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, obtain);
            accessibilityNodeInfoCompat.b = -1;
            accessibilityNodeInfo.setSource(view);
            WeakHashMap weakHashMap = X_2.a;
            ViewParent parentForAccessibility = view.getParentForAccessibility();
            if (parentForAccessibility instanceof View) {
                accessibilityNodeInfo.setParent((View) parentForAccessibility);
            }
            Rect rect = this.tempRect;
            obtain.getBoundsInScreen(rect);
            accessibilityNodeInfo.setBoundsInScreen(rect);
            accessibilityNodeInfo.setVisibleToUser(obtain.isVisibleToUser());
            accessibilityNodeInfo.setPackageName(obtain.getPackageName());
            accessibilityNodeInfoCompat.j(obtain.getClassName());
            accessibilityNodeInfoCompat.l(obtain.getContentDescription());
            accessibilityNodeInfo.setEnabled(obtain.isEnabled());
            accessibilityNodeInfo.setFocused(obtain.isFocused());
            accessibilityNodeInfo.setAccessibilityFocused(obtain.isAccessibilityFocused());
            accessibilityNodeInfo.setSelected(obtain.isSelected());
            accessibilityNodeInfoCompat.a(obtain.getActions());
            // view must be a ViewGroup here, or the cast throws ClassCastException.
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (DrawerLayout.k(childAt)) {
                    accessibilityNodeInfo.addChild(childAt);
                }
            }
        }
        // Runs on both paths and after the earlier j call, so j's last argument is DrawerLayout's
        // class name; focus is then cleared even if a_3 or the copy set it.
        accessibilityNodeInfoCompat.j(DrawerLayout.class.getName());
        accessibilityNodeInfo.setFocusable(false);
        accessibilityNodeInfo.setFocused(false);
        accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.e.a);
        accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.f.a);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // With S false, an event from a child failing DrawerLayout.k is refused with false before
        // a_3 sees it.
        if (!DrawerLayout.S && !DrawerLayout.k(view)) {
            return false;
        }
        return a_3.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED; such events return true on every
        // path without reaching a_3.
        if (accessibilityEvent.getEventType() == 32) {
            accessibilityEvent.getText();
            DrawerLayout drawerLayout = this.drawer;
            View openDrawer = drawerLayout.g();
            if (openDrawer != null) {
                int i = drawerLayout.i(openDrawer);
                WeakHashMap weakHashMap = X_2.a;
                int layoutDirection = drawerLayout.getLayoutDirection();
                Gravity.getAbsoluteGravity(i, layoutDirection);
            }
            return true;
        }
        return a_3.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }
}
