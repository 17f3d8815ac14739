package invoker;

import android.view.View;
import android.widget.FrameLayout;

/** The text label shown beside the floating button, laid out against the button's params. */
public class ButtonLabel {
    public View labelView;
    public FrameLayout.LayoutParams buttonParams;
    public int screenWidth;
    public int verticalOffset;
}
