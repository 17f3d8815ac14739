/*
 * A View that draws a full-size track and, over it, a fill whose width is the view width times
 * progress. setProgress animates the value from the currently drawn progress to the new one, and
 * the animator's update listener stores each frame's value and triggers a redraw.
 */
package survey;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ProgressBarView extends View {
    public Paint paint;
    public ValueAnimator animator;
    /**
     * Fraction of the width that is filled; 0.5 on a 400 px view fills 200 px.
     */
    public float progress;

    public int trackColor;
    public int progressColor;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // Each frame stores the animated value as the drawn progress and redraws.
        animator = new ValueAnimator();
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = this.paint;

        paint.setColor(trackColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        paint.setColor(progressColor);
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }

    public void setProgress(float progress) {
        ValueAnimator animator = this.animator;

        // Cancelling first makes a new call start from the point the running animation had
        // reached, so the bar does not jump.
        animator.cancel();
        animator.setFloatValues(this.progress, progress);
        animator.start();
    }
}
