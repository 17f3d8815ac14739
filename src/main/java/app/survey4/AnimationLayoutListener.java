/*
 * Global-layout listener that starts three entrance animations on a fragment's views once layout
 * has happened. The type field decides whether the target is treated as a BaseRateUsFragment or a
 * SurveyThanksFragment. BaseRateUsFragment registers it with type 0 on its title view, passing
 * fade-in, fly-in and delayed fly-in animations. The first, second and third animations go to the
 * image, the title and the third text view.
 */
package app.survey4;

import fragments.BaseFragment;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import survey.thanks.SurveyThanksFragment;

public final class AnimationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * It is cast according to type, so a target that doesn't match its type throws
     * ClassCastException on the first layout pass.
     */
    public final BaseFragment target;
    public final Animation firstAnimation;
    public final Animation secondAnimation;
    public final Animation thirdAnimation;

    // 0 animates a rate-us fragment, any other value a thanks fragment
    public final int type;

    public AnimationLayoutListener(BaseFragment target, Animation firstAnimation, Animation secondAnimation, Animation thirdAnimation, int type) {

        this.type = type;
        this.target = target;
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
        this.thirdAnimation = thirdAnimation;
    }


    @Override
    public final void onGlobalLayout() {
        if (type == 0) {

            BaseRateUsFragment rateUsFragment = (BaseRateUsFragment) this.target;
            // Removed at once, so the entrance animations run only on the first layout pass.
            rateUsFragment.titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // In the rate-us branch each view is checked and animated on its own, so a missing
            // image still lets the title and question animate.
            if (rateUsFragment.thanksImageView != null) {
                rateUsFragment.thanksImageView.startAnimation(firstAnimation);
            }

            if (rateUsFragment.titleView != null) {
                rateUsFragment.titleView.startAnimation(this.secondAnimation);
            }

            if (rateUsFragment.questionTextView != null) {
                rateUsFragment.questionTextView.startAnimation(this.thirdAnimation);
            }

        } else {

            SurveyThanksFragment thanksFragment = (SurveyThanksFragment) this.target;
            // Removed at once, so the entrance animations run only on the first layout pass.
            thanksFragment.titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // In the thanks branch all three views must be present; if any one is missing, none of
            // them animates.
            if (thanksFragment.titleView != null && thanksFragment.thanksImage != null && thanksFragment.subtitleView != null) {
                thanksFragment.thanksImage.startAnimation(this.firstAnimation);
                thanksFragment.titleView.startAnimation(this.secondAnimation);
                thanksFragment.subtitleView.startAnimation(this.thirdAnimation);
            }
        }
    }
}
