/*
 * Extends the reflow control so that when a child view is added, each g0_2 found directly inside
 * it gets a touch listener and a scroll-change listener bound to this control. The
 * childScrollListener field holds a scroll listener set from outside and read back through its
 * getter.
 */
package annotation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.soldebex.pdf.controls.ReflowControl;
import com.soldebex.pdf.utils.g0_2;

public final class ReflowScrollControl extends ReflowControl {
    public boolean childScrollEnabled;
    public View.OnScrollChangeListener childScrollListener;

    public final View.OnScrollChangeListener getChildScrollListener() {
        return this.childScrollListener;
    }

    @Override
    public final void onViewAdded(View child) {
        super.onViewAdded(child);

        // Only the immediate children present when the group is added are wired; views added to
        // that group later get no listeners.
        if (child instanceof ViewGroup) {
            int childCount = ((ViewGroup) child).getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View childChild = ((ViewGroup) child).getChildAt(i);
                if (childChild instanceof g0_2) {
                    ((g0_2) childChild).setOnTouchListener(new TouchDispatchListener(this, 0));
                    ((g0_2) childChild).setOnScrollChangeListener(new ScrollChangeDispatcher(this, 0));
                }
            }
        }
    }

    public final void setChildScrollListener(View.OnScrollChangeListener listener) {
        this.childScrollListener = listener;
    }

    public ReflowScrollControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
