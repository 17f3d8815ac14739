/*
 * Touch callback that keeps rows of view type 1 fixed and, while mHighlighted is set, tints the
 * moving row's background. Tinting is applied in each onChildDraw pass and undone in clearView,
 * which also resets the flag, so a highlight lasts only until the current gesture ends.
 */
package app.editlist;

import app.recycler.BaseViewHolder;
import app.recycler.TouchHelperCallback;
import app.touch.SimpleTouchCallback;
import app.touch.TouchItemAdapter;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SwipeHighlightCallback extends SimpleTouchCallback {
    public boolean mHighlighted;
    public final int mHighlightedColor;

    public SwipeHighlightCallback(TouchItemAdapter adapter, boolean enabled, int highlightedColor) {
        super(adapter, enabled);
        this.mHighlightedColor = highlightedColor;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, BaseViewHolder baseViewHolder) {
        super.clearView(recyclerView, baseViewHolder);
        if (this.mHighlighted) {
            View view = baseViewHolder.itemView;
            view.getBackground().setColorFilter(null);
            view.getBackground().invalidateSelf();
            this.mHighlighted = false;
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, BaseViewHolder baseViewHolder) {
        if (baseViewHolder.itemViewType == 1) {
            // Rows of view type 1 get zero drag and swipe flags; all other rows get drag flags 3
            // and no swipe.
            return TouchHelperCallback.makeMovementFlags(0, 0);
        }
        return TouchHelperCallback.makeMovementFlags(3, 0);
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, BaseViewHolder baseViewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, baseViewHolder, dX, dY, actionState, isCurrentlyActive);
        if (this.mHighlighted) {
            View view = baseViewHolder.itemView;
            // mutate() gives this row its own drawable state, so the MULTIPLY filter does not
            // spread to other views sharing the same background.
            view.getBackground().mutate().setColorFilter(this.mHighlightedColor, PorterDuff.Mode.MULTIPLY);
            view.getBackground().invalidateSelf();
        }
    }
}
