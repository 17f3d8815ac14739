package invoker;

import android.view.View;
import android.widget.FrameLayout;
import java.lang.ref.WeakReference;

/**
 * The floating invocation button on the current activity: its screen metrics, size, layout
 * params and the weak references to the shown views. A click on the button invokes the kit.
 */
public class FloatingButtonController implements View.OnClickListener {
    public int orientation;
    public float density;
    public int screenWidth;
    public int screenHeight;
    public int realWidth;
    public int buttonSize;
    public int buttonX;
    public int buttonY;
    public FrameLayout.LayoutParams buttonParams;
    public WeakReference<FrameLayout> containerRef;
    public WeakReference<View> buttonRef;
    private final Runnable onInvoke;

    public FloatingButtonController(Runnable onInvoke) {
        this.onInvoke = onInvoke;
    }

    /** Removes the shown button's container from its parent. */
    public void dismiss() {
        FrameLayout container = containerRef == null ? null : containerRef.get();
        if (container != null && container.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) container.getParent()).removeView(container);
        }
        containerRef = null;
        buttonRef = null;
    }

    @Override
    public void onClick(View view) {
        onInvoke.run();
    }
}
