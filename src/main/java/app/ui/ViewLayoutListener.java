/*
 * Layout-change listener whose type picks the reaction. Type 0 fits an AnimatedSheetItem's
 * SheetBackground to its anchor view's current drawing rect and attaches it. The default branch
 * recomputes a SearchView's suggestion drop-down offset and width from its E view, the padding of
 * v and the drop-down background's padding. Each branch reads sizes from the views again after
 * layout, not from the callback's coordinates.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import app.delegate.SearchViewFlags;
import app.drawable.SheetBackground;
import app.sheet.AnimatedSheetItem;

public final class ViewLayoutListener implements View.OnLayoutChangeListener {
    public final int type;
    public final Object target;

    public ViewLayoutListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.type) {
            case 0:
                AnimatedSheetItem animatedSheet = (AnimatedSheetItem) this.target;
                View view2 = animatedSheet.anchorView;
                // The background is fitted only while the anchor's visibility is 0. getDrawingRect
                // gives the rect in the view's own scrolled coordinates.
                if (view2.getVisibility() == 0) {
                    SheetBackground sheetBackground = animatedSheet.sheetBackground;
                    if (sheetBackground != null) {
                        Rect rect = new Rect();
                        view2.getDrawingRect(rect);
                        sheetBackground.setBounds(rect);
                        sheetBackground.attachTo(view2, null);
                    }
                }
                return;
            case 1:
                throw null;
            default:
                // Aligns the suggestion drop-down with the anchor view, honouring RTL layout and the icon offset.
                SearchView searchView = (SearchView) this.target;
                View view3 = searchView.E;
                int width = view3.getWidth();
                int isRtl = 1;
                // A width of 0 or 1 skips the update, so the drop-down keeps its previous offset
                // and width until E is laid out wider.
                if (width > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingLeft = searchView.v.getPaddingLeft();
                    Rect rect2 = new Rect();
                    boolean flagEnabled = SearchViewFlags.enabled;
                    int layoutDirection = searchView.getLayoutDirection();
                    int iconOffset = 0;
                    // isRtl starts at 1 and drops to 0 unless getLayoutDirection() returns 1.
                    if (layoutDirection != 1) {
                        isRtl = 0;
                    }
                    // When d0 is set, the two dimension resources are summed into iconOffset.
                    // Otherwise it stays 0.
                    if (searchView.d0) {
                        int dimensionPixelSize = resources.getDimensionPixelSize(2131165226);
                        iconOffset = resources.getDimensionPixelSize(2131165227) + dimensionPixelSize;
                    }
                    AutoCompleteTextView textView = searchView.q_3;
                    // The background's own padding is folded into both the offset and the width,
                    // so the padded drop-down lines up with E.
                    textView.getDropDownBackground().getPadding(rect2);
                    // Example: left-to-right layout, paddingLeft 16, background left padding 8 and
                    // iconOffset 40 give an offset of 16 - (8 + 40) = -32. In RTL layout the
                    // offset is just -8.
                    textView.setDropDownHorizontalOffset(isRtl != 0 ? -rect2.left : paddingLeft - (rect2.left + iconOffset));
                    // Example: E width 300, background padding 8 and 8, iconOffset 40 and
                    // paddingLeft 16 give a width of 300 + 8 + 8 + 40 - 16 = 340.
                    textView.setDropDownWidth(view3.getWidth() + rect2.left + rect2.right + iconOffset - paddingLeft);
                }
                return;
        }
    }
}
