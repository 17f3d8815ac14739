/*
 * Runs a one-time layout fix for a feature announcement screen. After a layout pass of the
 * fragment's root view, and only when that root's flag b is set, it pins the buttons container to
 * the parent bottom, pins the header to the parent top and places the content above the submit
 * button. It then unregisters itself.
 */
package survey.announcement.feature;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.instabug.survey.R_2;
import com.instabug.survey.announcements.ui.custom.DynamicRelativeLayout;

/**
 * A global layout listener that re-aligns the views around the submit button
 * once the layout has been laid out.
 *
 */
public final class ButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final FeatureAnnouncementFragment container;

    public ButtonLayoutListener(FeatureAnnouncementFragment fragment) {
        container = fragment;
    }

    @Override
    public void onGlobalLayout() {

        // If any of the four views is still null, the method returns without unregistering, so the
        // listener stays attached and tries again on the next layout pass.
        if (container.rootLayout == null ||
                container.buttonsContainer == null ||
                container.headerContainer == null ||
                container.contentView == null) {
            return;
        }

        // The root must be a DynamicRelativeLayout, or this cast throws.
        DynamicRelativeLayout dynamiclayout = (DynamicRelativeLayout) container.rootLayout;
        if (dynamiclayout.b) {
            RelativeLayout.LayoutParams previousButtonsLp = (RelativeLayout.LayoutParams) container.buttonsContainer.getLayoutParams();
            previousButtonsLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // BELOW is removed so the buttons' vertical position comes only from the parent's
            // bottom edge.
            previousButtonsLp.removeRule(RelativeLayout.BELOW);

            container.buttonsContainer.setLayoutParams(previousButtonsLp);
            previousButtonsLp = (RelativeLayout.LayoutParams) container.headerContainer.getLayoutParams();
            previousButtonsLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            container.headerContainer.setLayoutParams(previousButtonsLp);

            previousButtonsLp = (RelativeLayout.LayoutParams) container.contentView.getLayoutParams();
            previousButtonsLp.addRule(RelativeLayout.ABOVE, R_2.id_2.instabug_btn_submit);
            container.contentView.setLayoutParams(previousButtonsLp);
        }
        //make this work once in a view
        container.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

    }
}
