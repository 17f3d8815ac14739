package survey2;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.instabug.library.InstabugColorTheme;
import com.instabug.library.ui.custom.MaterialMenuDrawable;
import com.instabug.survey.R;


import core.util.CoreUtils;

import app.database.migration.DatabaseMigrator;

import models.Survey;

import ui.MenuArrowDrawable;

public class SurveyFragment extends BaseSurveyFragment {

    public ImageView closeButton;
    public ProgressBar progressBar;

    @Override
    public final void animateProgress(int questionPosition, int questionsCount) {
        // The progress bar may be absent from the layout; then nothing is animated.
        if (progressBar == null) return;
        progressBar.setMax(questionsCount * 100);
        int progress = questionPosition + 1;
        // Starts from the bar's current progress so a step continues from where the previous one
        // stopped.
        @SuppressLint("ObjectAnimatorBinding") ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress * 100);
        progressAnimator.setDuration(200);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initializing the close button.
        closeButton = (ImageView) findView(R.id.instabug_ic_survey_close);
        // The drawable needs an activity context; without one the button is left as inflated.
        if (closeButton != null && getActivity() != null) {
            // Initializing the close button animation drawable.
            MenuArrowDrawable closeButtonDrawable = new MenuArrowDrawable(getActivity(), ContextCompat.getColor(getActivity(), android.R.color.white), MaterialMenuDrawable.Stroke.THIN);
            closeButton.setImageDrawable(closeButtonDrawable.getCurrent());
            closeButton.setOnClickListener(this);
            // Hidden at first; onSurveyLoaded or animateCloseButton decides when it appears.
            closeButton.setVisibility(View.INVISIBLE);
            closeButton.setContentDescription(getString(R.string.feature_request_go_back));

            // Mirroring the icon for right-to-left layouts, then setting the arrow state.
            if (DatabaseMigrator.isRtlLayout(getActivity())) {
                // The mirroring flag is set before the icon state, and the drawable is redrawn so
                // the arrow points the right way.
                closeButtonDrawable.rtlEnabled = true;
                closeButtonDrawable.invalidateSelf();
            }
            closeButtonDrawable.setIconState(MaterialMenuDrawable.IconState.ARROW);
        }
        progressBar = (ProgressBar) findView(R.id.survey_step_progressbar);

        if (progressBar != null) {
            // Assumes the progress drawable is a LayerDrawable; any other type makes this cast
            // throw.
            LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            layerDrawable.setDrawableByLayerId(android.R.id.background, getResources().getDrawable(CoreUtils.getColorTheme() == InstabugColorTheme.InstabugColorThemeLight ? R.drawable.ibg_survey_progressbar_background_light : R.drawable.ibg_survey_progressbar_background_dark));
            // SRC_IN keeps the shape of layer 1 and replaces its colour with the primary colour.
            layerDrawable.getDrawable(1).setColorFilter(CoreUtils.getPrimaryColor(), PorterDuff.Mode.SRC_IN);

            // Set again so the bar picks up the swapped background and tinted layer.
            progressBar.setProgressDrawable(layerDrawable);
        }
    }

    @Override
    public final void onSurveyLoaded(int questionPosition, Survey s) {
        super.onSurveyLoaded(questionPosition, s);
        if (closeButton == null) return;
        // NPS: hidden with animation on the last question, hidden at once on the first, and slid
        // in otherwise.
        if (s.isNPSSurvey()) {
            if (s.isNPSSurvey()) {
                if (isLastQuestion()) {
                    animateCloseButton(View.INVISIBLE);
                } else if (isFirstQuestion()) {
                    closeButton.setVisibility(View.INVISIBLE);
                } else {
                    animateCloseButton(View.VISIBLE);
                }
            }
        } else if (isFirstQuestion()) {
            // Other surveys: hidden on the first question, shown without animation on any other.
            animateCloseButton(View.INVISIBLE);
        } else {
            isLastQuestion();
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final @ColorInt
    int getPrimaryColor() {
        return CoreUtils.getPrimaryColor();
    }

    @Override
    public final void setProgressBarVisibility(int visibility) {
        if (progressBar == null) return;
        progressBar.setVisibility(visibility);
    }

    @Override
    public final void hideCloseButton() {
        animateCloseButton(View.INVISIBLE);
    }

    @Override
    public final void showCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public final void animateCloseButton(int newVisibility) {
        if (closeButton == null) {
            return;
        }
        // Only animates in when not already visible, so repeated calls don't replay the entrance.
        if (newVisibility == View.VISIBLE && closeButton.getVisibility() != View.VISIBLE) {
            // Appearing the Close button with fading and sliding in from left.
            ImageView target = closeButton;
            // Starts 30 px left of its current translation and slides into place.
            int startMargin = -30;
            int fromDuration = 300;
            // The fade is shorter than the slide, so the button is fully opaque before it stops
            // moving.
            int fadeWithDuration = 200;
            AnimationSet set = new AnimationSet(true);

            // To slide in from the left.
            TranslateAnimation animation = new TranslateAnimation(startMargin, target.getTranslationX(), 0F, 0F);
            animation.setDuration(fromDuration);
            animation.setFillAfter(true);
            set.addAnimation(animation);

            // For fading in.
            Animation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(fadeWithDuration);
            fadeIn.setFillAfter(true);
            set.addAnimation(fadeIn);

            target.startAnimation(set);
            target.setVisibility(View.VISIBLE);
        } else {
            ImageView target = closeButton;
            int endMargin = -30;
            int duration = 300;
            int fadeOutDuration = 200;
            AnimationSet set = new AnimationSet(true);
            TranslateAnimation animation = new TranslateAnimation(target.getTranslationX(), endMargin, 0F, 0F);
            animation.setDuration(duration);
            animation.setFillAfter(false);
            set.addAnimation(animation);

            Animation fadeOut = new AlphaAnimation(1, 0);

            fadeOut.setDuration(fadeOutDuration);
            fadeOut.setFillAfter(true);
            set.addAnimation(fadeOut);

            target.startAnimation(set);
            target.setVisibility(View.INVISIBLE);
        }
    }
}
