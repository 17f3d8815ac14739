/*
 * Shows or hides part of a DocumentSlider depending on kind. Kind 0 switches the slider and its l
 * child together; any other value switches the slider's PageIndicatorLayout.
 */
package app.seekbar;

import android.view.View;

import com.soldebex.pdf.controls.PageIndicatorLayout;
import com.soldebex.pdf.widget.seekbar.DocumentSlider;

public final class VisibilityRunnable implements Runnable {
    public final int kind;
    public final boolean visible;
    public final DocumentSlider slider;

    public VisibilityRunnable(DocumentSlider slider, boolean visible, int kind) {
        this.kind = kind;
        this.slider = slider;
        this.visible = visible;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int i = 0;
                this.slider.setVisibility(this.visible ? View.VISIBLE : View.GONE);
                if (!this.visible) {
                    // 8 equals View.GONE, so l gets the same VISIBLE or GONE choice as the slider.
                    i = 8;
                }
                this.slider.l.setVisibility(i);
            } break;
            default: {
                PageIndicatorLayout pageIndicatorLayout = this.slider.d;
                DocumentSlider documentSlider = this.slider;
                // The indicator is VISIBLE only when visible and the slider's e flag are both
                // true; otherwise it is GONE.
                pageIndicatorLayout.setVisibility(this.visible && documentSlider.e ? View.VISIBLE : View.GONE);
            } break;
        }
    }
}
