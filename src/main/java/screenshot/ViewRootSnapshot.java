/*
 * Holds one captured window root: its view, on-screen bounds, window layout params, and the screen
 * position read at construction.
 */
package screenshot;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

public final class ViewRootSnapshot {
    public final Rect bounds;
    public final WindowManager.LayoutParams layoutParams;
    public final int screenX;
    public final int screenY;
    public final View view;

    public ViewRootSnapshot(View view, Rect rect, WindowManager.LayoutParams layoutParams) {
        this.view = view;
        int[] location = new int[2];
        // The position is read again here rather than taken from rect, so screenX and screenY
        // reflect where the view is when the snapshot is built.
        view.getLocationOnScreen(location);
        this.screenX = location[0];
        this.screenY = location[1];
        this.bounds = rect;
        this.layoutParams = layoutParams;
    }
}
