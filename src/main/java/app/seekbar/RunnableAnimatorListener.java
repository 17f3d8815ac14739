/*
 * Animator listener that runs a plain Runnable at either the start or the end of an animation,
 * chosen by kind. With kind 0 the action runs on start; with any other value it runs on end.
 * Cancel and repeat do nothing in either mode.
 */
package app.seekbar;

import android.animation.Animator;

public final class RunnableAnimatorListener implements Animator.AnimatorListener {
    /**
     * 0 selects start mode; every other value selects end mode.
     */
    public final int kind;
    public final Runnable action;

    public RunnableAnimatorListener(Runnable action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    private void unusedStart(Animator animator) {
    }

    private void unusedEnd(Animator animator) {
    }

    private void unusedCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    private void unusedStartAlt(Animator animator) {
    }

    private void unusedEndAlt(Animator animator) {
    }

    private void unusedRepeat(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (kind) {
            case 0: {
            } break;
            default: {
            } break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0: {
            } break;
            default: {
                this.action.run();
            } break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0: {
                this.action.run();
            } break;
            default: {
            } break;
        }
    }
}
