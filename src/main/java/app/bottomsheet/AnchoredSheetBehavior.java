/*
 * Places the sheet view inside its CoordinatorLayout next to the owning dialog's anchor rectangle.
 * It tries above, then below, then left, then right of the anchor, falls back to centering on it,
 * and then clamps the result into the parent with margins. It reads anchorRect and anchorScreen
 * from BaseBottomSheetDialog on every layout pass. placedBelow and laidOut keep the above-or-below
 * choice fixed after the first pass, or after showForStyle sets them.
 */
package app.bottomsheet;

import android.graphics.Rect;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.soldebex.pdf.tools.R;

public final class AnchoredSheetBehavior extends CoordinatorLayout.Behavior {

    public final BaseBottomSheetDialog sheet;

    /**
     * True once the sheet goes below the anchor; when it is false after laidOut, later passes keep
     * the sheet above even if it no longer fits.
     */
    public boolean placedBelow;
    public boolean laidOut;

    public AnchoredSheetBehavior(final BaseBottomSheetDialog sheet) {
        this.sheet = sheet;
        placedBelow = false;
        laidOut = false;
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        // The child fits system windows when the layout does
        if (coordinatorLayout.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
            child.setFitsSystemWindows(true);
        }
        coordinatorLayout.onLayoutChild(child, layoutDirection);

        int topMargin = sheet.bottomSheet.getContext().getResources().getDimensionPixelSize(R.dimen.padding_large);

        // Copied so the screen-to-parent shift below never changes the dialog's own rectangle.
        final Rect anchorRect = new Rect(sheet.anchorRect);
        if (sheet.anchorScreen) {
            int[] parentLocation = new int[2];
            coordinatorLayout.getLocationOnScreen(parentLocation);
            // Converts screen coordinates to parent coordinates; with the parent at screen y 63,
            // an anchor top of 200 becomes 137.
            anchorRect.offset(-parentLocation[0], -parentLocation[1]);
        }

        int centerHorizontal = anchorRect.left + (anchorRect.width() / 2);
        // start centered on the anchor
        int sheetTop = anchorRect.top + (anchorRect.height() / 2) - (child.getHeight() / 2);
        int sheetLeft = centerHorizontal - (child.getWidth() / 2);

        boolean showBelow = placedBelow;
        boolean fitsAbove = !showBelow;
        int top;
        int left;

        // attempt to display above if space allows
        if (!showBelow) {
            top = anchorRect.top - topMargin - child.getHeight();
            if (!laidOut) {
                // Example: margin 16, anchor top 40 and sheet height 200 give top -176, which is
                // below 16, so the sheet goes below and that choice is stored.
                showBelow = top < topMargin;
                placedBelow = showBelow;
                fitsAbove = !showBelow;
            }
            left = sheetLeft;
        } else {
            top = 0;
            left = 0;
        }

        // sheet doesn't fit on top, attempt to display below
        boolean showLeft = false;
        if (showBelow) {
            top = anchorRect.bottom + topMargin;
            // With anchor bottom 80 the sheet top is 96; a sheet 200 tall ends at 296, which fits
            // in an 800 tall parent, so showLeft stays false.
            showLeft = child.getHeight() + top > coordinatorLayout.getHeight();
            showBelow = !showLeft;
            left = sheetLeft;
        }

        // sheet doesn't fit on bottom, attempt to display left
        boolean showRight = false;
        if (showLeft) {
            left = anchorRect.left - topMargin - child.getWidth();
            top = anchorRect.top;
            if (top < topMargin) {
                top = sheetTop;
            }
            showRight = left < 0;
            showLeft = !showRight;
        }

        // does not fit on left, attempt to display right
        if (showRight) {
            left = anchorRect.right + topMargin;
            top = anchorRect.top;
            if (top < topMargin) {
                top = sheetTop;
            }
            showRight = child.getWidth() + left <= coordinatorLayout.getWidth();
        }

        // When every side failed, the position centered on the anchor computed earlier is kept.
        if (fitsAbove || showBelow || showLeft || showRight) {
            sheetTop = top;
            sheetLeft = left;
        }

        // Try to fit the sheet into the visible area as best as possible
        if (sheetLeft < topMargin) {
            sheetLeft = topMargin;
        } else if (child.getWidth() + sheetLeft > coordinatorLayout.getWidth() - topMargin) {
            sheetLeft = coordinatorLayout.getWidth() - child.getWidth() - topMargin;
        }

        // The top limit is twice the margin, while the bottom limit has no margin.
        int minTop = topMargin * 2;
        if (sheetTop < minTop) {
            sheetTop = minTop;
        } else if (child.getHeight() + sheetTop > coordinatorLayout.getHeight()) {
            sheetTop = coordinatorLayout.getHeight() - child.getHeight();
        }

        laidOut = true;
        child.offsetTopAndBottom(sheetTop);
        child.offsetLeftAndRight(sheetLeft);

        return true;
    }
}
