/*
 * Bridges ValueAnimator frames to an AnimatedSheet: every update hands the sheet the current
 * animated value and the end value fixed at construction.
 */
package app.ui;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedSheet sheet;
    public final float endValue;

    public AnimationUpdateListener(AnimatedSheet animatedSheet, float f) {
        this.sheet = animatedSheet;
        this.endValue = f;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator that produces Float values.
        this.sheet.updateAnimation(((Float) valueAnimator.getAnimatedValue()).floatValue(), this.endValue);
    }
}
