/*
 * Adds close-button and touch handling to the rate-us screen. With TalkBack on, the button is
 * wired to ActionClickListener with code 26; otherwise it is hidden and has no listener. For
 * non-dismissible surveys, the container routes touches to this fragment's onTouch.
 */
package app.survey4;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import app.survey.util.SurveyUtils;
import app.ui.clicks.ActionClickListener;

import settings.SurveySettings;

/**
 * Rate-us fragment whose close button is only shown while talkback is enabled.
 */
public class RateUsFragment extends BaseRateUsFragment {

    @Override
    public final void setupViews(View view, Bundle savedInstanceState) {
        super.setupViews(view, savedInstanceState);

        if (closeButton == null) {
            return;
        }

        int btnVisiblility;
        if (SurveyUtils.isTalkBackEnabled()) {
            closeButton.setOnClickListener(new ActionClickListener(this, 26));
            btnVisiblility = View.VISIBLE;
        } else {
            closeButton.setOnClickListener(null);
            btnVisiblility = View.GONE;
        }
        closeButton.setVisibility(btnVisiblility);

        if (containerView != null && survey != null) {
            if (!survey.isDismissible()) {
                // With the click listener cleared, the touch listener is the only handler left on
                // the container.
                containerView.setOnTouchListener(this);
                containerView.setOnClickListener(null);
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Touches go to the parent handler only when app rating can be shown and the survey has
        // store rating enabled.
        if (!(survey == null)) {
            if (SurveySettings.canShowAppRating() && survey.isAppStoreRatingEnabled()) {
                return super.onTouch(v, event);
            }
        }
        // Returning true consumes the touch, so nothing behind the container receives it.
        return true;
    }
}
