/*
 * Lazily builds and shows a ListPopup for a MenuBuilder anchored to a view. getPopup creates the
 * popup on first use and copies the helper's anchor, callback, overlap flag and gravity into it,
 * so later changes to those fields reach only a popup built afterwards. The internal
 * DismissListener routes the popup's dismissal to onDismiss, which drops the popup so the next
 * show builds a new one, then notifies dismissListener. show requires an anchor view.
 */
package app.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class MenuPopupHelper {
    public View anchorView;
    public MenuPresenterCallback callback;
    public final Context context;
    public final int defStyleAttr;
    public ListPopup popup;
    public PopupWindow.OnDismissListener dismissListener;
    public final boolean forceShowIcon;
    public int gravity = Gravity.START;
    /**
     * Mode 0 ties the popup's dismissal back to this helper's onDismiss.
     */
    public final DismissListener internalDismissListener = new DismissListener(this, 0);
    public final MenuBuilder menu;
    public boolean overlapAnchor;

    public MenuPopupHelper(Context context, MenuBuilder menuBuilder, View view) {
        // default popup style attribute
        this(2130969838, context, view, menuBuilder, false);
    }

    public final ListPopup getPopup() {
        ListPopup cascadingMenuPopup;
        // Built once and reused until onDismiss clears it.
        if (popup == null) {
            Context context = this.context;
            // getRealSize measures the full display, so the width or height used for the choice is
            // not reduced by system bars.
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            // smallest screen side compared against a dimension resource picks the popup kind
            if (Math.min(point.x, point.y) >= context.getResources().getDimensionPixelSize(2131165207)) {
                // At or above the threshold the cascading popup is used, and below it the standard
                // one. Both get the menu through setMenu below.
                cascadingMenuPopup = new CascadingMenuPopup(this.context, this.anchorView, this.defStyleAttr, this.forceShowIcon);
            } else {
                cascadingMenuPopup = new StandardMenuPopup(this.defStyleAttr, this.context, this.anchorView, this.menu, this.forceShowIcon);
            }
            cascadingMenuPopup.setMenu(this.menu);
            cascadingMenuPopup.setOnDismissListener(this.internalDismissListener);
            cascadingMenuPopup.setAnchorView(this.anchorView);
            cascadingMenuPopup.setCallback(this.callback);
            cascadingMenuPopup.setOverlapAnchor(this.overlapAnchor);
            cascadingMenuPopup.setGravity(this.gravity);
            popup = cascadingMenuPopup;
        }
        return popup;
    }

    public final boolean isShowing() {
        MenuPopup menuPopup = popup;
        // Without a built popup, isShowing is false.
        if (menuPopup != null && menuPopup.isShowing()) {
            return true;
        }
        return false;
    }

    public void onDismiss() {
        // Clearing the cached popup before the external listener runs means a show from inside
        // that listener builds a fresh popup.
        popup = null;
        PopupWindow.OnDismissListener onDismissListener = dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final void show() {
        // Calling show while the popup is already visible does nothing. Without an anchor, show
        // throws instead of building a popup.
        if (!isShowing()) {
            if (anchorView != null) {
                showAt(0, 0, false, false);
                return;
            }
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    /**
     * The offsets i and i2 and the epicenter are applied only when z is true. z2 updates the
     * force-show-icon setting on every call.
     */
    public final void showAt(int i, int i2, boolean z, boolean z2) {
        ListPopup popup2 = getPopup();
        popup2.setForceShowIcon(z2);
        if (z) {
            // The low three bits of the absolute gravity hold the horizontal part, and 5 is
            // Gravity.RIGHT. For right gravity the x offset moves left by the anchor width: with i
            // = 100 and a 40 px anchor, the offset becomes 60.
            if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection()) & 7) == 5) {
                i -= anchorView.getWidth();
            }
            popup2.setHorizontalOffset(i);
            popup2.setVerticalOffset(i2);
            // This is half of 48 dp in pixels. At density 2.0 it is 48, so the epicenter is a 96
            // px square centred on (i, i2).
            int i3 = (int) ((this.context.getResources().getDisplayMetrics().density * 48.0f) / 2.0f);
            popup2.epicenterBounds = new Rect(i - i3, i2 - i3, i + i3, i2 + i3);
        }
        popup2.show();
    }

    /**
     * Stores the style attribute, context, anchor, menu and icon flag. Everything else is set by
     * getPopup or later field writes.
     */
    public MenuPopupHelper(int i, Context context, View view, MenuBuilder menuBuilder, boolean z) {
        this.context = context;
        this.menu = menuBuilder;
        this.anchorView = view;
        this.forceShowIcon = z;
        this.defStyleAttr = i;
    }
}
