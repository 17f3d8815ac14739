/*
 * Base screen for rate-us survey questions. It inflates survey_rate_us_fragment, tints the thanks
 * image and title with the primary color, and schedules entrance animations through an
 * AnimationLayoutListener on the title view. onCreate reads the question from the "question"
 * argument, and the retained instance keeps it across configuration changes. getQuestionTitle
 * returns null while no question is set. When TalkBack is on, onViewCreated moves focus to the
 * thanks container.
 */
package app.survey4;

import androidx.core.content.ContextCompat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.instabug.survey.R;

import core.util.CoreUtils;

import models.Question;

import survey2.SurveyFragment;

import app.survey.util.SurveyUtils;

/**
 * Abstract class for rating fragment.
 */
public abstract class BaseRateUsFragment extends SurveyFragment {

    //views
    public TextView titleView;
    public ImageView thanksImageView;

    @Override
    public final int getLayoutId() {
        return R.layout.survey_rate_us_fragment;
    }

    @Override
    public void setupViews(View view, Bundle bundle) {
        super.setupViews(view, bundle);

        // Lookups may return null if the layout lacks a view, so each use below is guarded.
        titleView = view.findViewById(R.id.txt_rate_us_title);
        questionTextView = view.findViewById(R.id.txt_rate_us_question);
        thanksImageView = view.findViewById(R.id.instabug_img_thanks);
        if (thanksImageView != null) {
            int primaryColor = CoreUtils.getPrimaryColor();
            thanksImageView.setColorFilter(primaryColor);
            if (getContext() != null) {
                // The background goes through b_2.f before it is set; without a context or
                // drawable, the image keeps only its color filter.
                Drawable circleDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ibg_survey_ic_thanks_background);
                if (circleDrawable != null) {
                    android.support.v4.media.session.b_2.f(circleDrawable);
                    thanksImageView.setBackgroundDrawable(circleDrawable);
                }
            }
        }
        if (titleView != null) {
            titleView.setTextColor(CoreUtils.getPrimaryColor());
        }

        if (getContext() != null) {
            Animation fadeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.ib_srv_anim_fade_in_scale);
            Animation flyAnim = AnimationUtils.loadAnimation(getContext(), R.anim.ib_srv_anim_fly_in);
            // The fly-in is loaded twice so that title and question each get their own Animation
            // object; a single object can hold only one start offset.
            Animation textFlyAnim = AnimationUtils.loadAnimation(getContext(), R.anim.ib_srv_anim_fly_in);

            // The title starts 300 ms in and the question 400 ms in, a 100 ms stagger; fadeAnim
            // keeps whatever offset its resource defines.
            flyAnim.setStartOffset(300);
            textFlyAnim.setStartOffset(400);

            if (titleView != null) {
                // Type 0 selects the rate-us branch of the listener, which unregisters itself
                // after the first layout pass.
                titleView.getViewTreeObserver().addOnGlobalLayoutListener(new AnimationLayoutListener(this, fadeAnim, flyAnim, textFlyAnim,0));
            }
        }
    }

    @Override
    public final String getQuestionTitle() {
        return question == null ? null : question.getTitle();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the question and views across configuration changes instead
        // of rebuilding them from arguments.
        setRetainInstance(true);
        if (getArguments() != null) {
            question = (Question) getArguments().getSerializable("question");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (SurveyUtils.isTalkBackEnabled()) {
            View container = findView(R.id.thanks_container_layout);
            if (container != null) {
                container.requestFocus();
            }
        }
    }
}
