/*
 * Restyles the name field's underline on focus changes. Gaining focus makes it 2dp tall in the
 * theme's primary color, and losing focus sets it back to 1dp in the default underline attribute
 * color. Unlike UnderlineFocusListener, it never looks at error state or touches the layout tint.
 */
package app.dialogs;

import android.view.View;

import app.welsaria.AttrUtils;
import theme.ThemeSettings;
import app.userattributes.DataUtils;

import com.instabug.featuresrequest.R;

public final class NameUnderlineFocusListener implements View.OnFocusChangeListener {
    public final FeatureRequestFormFragment fragment;

    public NameUnderlineFocusListener(FeatureRequestFormFragment featureRequestFormFragment) {
        this.fragment = featureRequestFormFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int color;
        FeatureRequestFormFragment featureRequestFormFragment = this.fragment;
        // Without a context, neither dpToPx nor the color lookup can run, so the change is
        // skipped.
        if (featureRequestFormFragment.getContext() != null) {
            View view2 = featureRequestFormFragment.nameUnderline;
            if (view2 != null) {
                if (z) {
                    view2.getLayoutParams().height = DataUtils.dpToPx(featureRequestFormFragment.getContext(), 2.0f);
                    color = ThemeSettings.getInstance().primaryColor;
                } else {
                    view2.getLayoutParams().height = DataUtils.dpToPx(featureRequestFormFragment.getContext(), 1.0f);
                    color = AttrUtils.getColorAttr(featureRequestFormFragment.getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color);
                }
                view2.setBackgroundColor(color);
                // Changing layoutParams.height does not by itself relayout the view, so
                // requestLayout is needed for the new height to appear.
                view2.requestLayout();
                featureRequestFormFragment.nameUnderline = view2;
            }
        }
    }
}
