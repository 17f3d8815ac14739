/*
 * Clickable span that, when tapped, passes the inverse of its enabled flag to q2_2.b, along with
 * the text view, the three strings and the callback. It then runs the callback if present. Both
 * variant values lead to the same steps.
 */
package app.features;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.soldebex.pdf.controls.q2_2;

public final class ToggleClickableSpan extends ClickableSpan {
    public final int variant;
    public final Runnable callback;
    /**
     * Final, so every click on the same span sends the same inverted value.
     */
    public final boolean enabled;
    public final String keyA;
    public final String keyB;
    public final String keyC;
    public final TextView textView;

    public ToggleClickableSpan(TextView textView, String keyA, String keyB, String keyC, boolean enabled, Runnable callback, int variant) {
        this.variant = variant;
        this.textView = textView;
        this.keyA = keyA;
        this.keyB = keyB;
        this.keyC = keyC;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                boolean toggled = !this.enabled;
                Runnable runnable = this.callback;
                q2_2.b(this.textView, this.keyA, this.keyB, this.keyC, toggled, runnable);
                if (runnable != null) {
                    runnable.run();
                }
                return;
            }
            default: {
                boolean toggled = !this.enabled;
                Runnable runnable = this.callback;
                q2_2.b(this.textView, this.keyA, this.keyB, this.keyC, toggled, runnable);
                if (runnable != null) {
                    runnable.run();
                }
                return;
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // super is not called, so besides dropping the underline the span skips ClickableSpan's
        // link color and keeps the text's own color.
        textPaint.setUnderlineText(false);
    }
}
