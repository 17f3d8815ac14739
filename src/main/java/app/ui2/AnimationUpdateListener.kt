/*
 * Forwards each frame of a ValueAnimator to one target, and kind decides how the target is cast
 * and updated. Kind 0 expects Int values and passes them on unchanged. All other kinds expect
 * Float values and use them to set a view's alpha, a navigation button's progress or a drawable's
 * paint alpha.
 */
package app.ui2

import android.animation.ValueAnimator
import app.drawables.FadingDrawable
import app.transitions.FadeTransition
import com.selritec.ui.activities.MainActivity

class AnimationUpdateListener(val target: Any, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val value = animation.animatedValue as Int
                val d = target as IntAnimationTarget
                d.applyAnimatedValue(value)
            }

            1 -> {
                val value = animation.animatedValue as Float
                val binding = (target as FadeTransition).view
                binding.setAlpha(value)
            }

            2 -> {
                val value = animation.animatedValue as Float
                val binding = (target as MainActivity)
                binding.navButton.setProgress(value)
            }

            else -> {
                val value = animation.animatedValue as Float
                val c = target as FadingDrawable
                val paint = c.paint
                // The fraction is multiplied by 255 and truncated, so 0.5 gives 127, while
                // alphaFraction keeps the unscaled value.
                paint.setAlpha((255.0f * value).toInt())
                c.alphaFraction = value
            }
        }
    }
}
