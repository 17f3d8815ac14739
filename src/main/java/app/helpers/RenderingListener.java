/*
 * Every animation frame calls onAnimationUpdate; only kind 6 acts, casting host to SurveyActivity
 * and resizing its container, so other kinds ignore updates.
 */
package app.helpers;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.instabug.survey.ui.SurveyActivity;

/**
 * Follows an animation of the kit's screens; kind 6 gives the survey sheet's container each
 * animated height.
 */
public final class RenderingListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object host;
    public final int kind;

    public RenderingListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (kind == 6) {
            SurveyActivity activity = (SurveyActivity) host;
            ViewGroup.LayoutParams params = activity.container.getLayoutParams();
            // The animator must yield Integer values, or this cast throws; setting the params
            // again is what makes the container lay out at the new height.
            params.height = (Integer) animator.getAnimatedValue();
            activity.container.setLayoutParams(params);
        }
    }
}
