/*
 * Restyles one form field's underline and layout tint when that field gains or loses focus.
 * Gaining focus makes the underline 2dp tall. If the layout has error enabled, both the layout and
 * the underline take the error color; otherwise the layout gets the theme's primary tint and the
 * underline gets f_2.a().a. Losing focus restores the primary tint, the default underline
 * attribute color and a 1dp height. Each branch returns early without a context or without its
 * underline view.
 */
package app.dialogs;

import android.view.View;

import app.welsaria.AttrUtils;
import androidx.core.content.ContextCompat;
import app.features.InputLayoutTint;
import theme.ThemeSettings;
import app.userattributes.DataUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.instabug.featuresrequest.R;

/**
 * Styles a field's underline on focus changes: index 0 is the title field,
 * 1 the description field and any other value the e-mail field.
 */
public final class UnderlineFocusListener implements View.OnFocusChangeListener {
    /**
     * c0 passes 0, 1 or 2, and the value stays fixed for the listener's lifetime.
     */
    public final int index;

    public final FeatureRequestFormFragment fragment;

    public UnderlineFocusListener(FeatureRequestFormFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        View view2;
        int color;
        // The three branches run the same steps and differ only in which fragment fields they use
        // and how they guard a null layout.
        switch (this.index) {
            case 0:
                FeatureRequestFormFragment fragment = this.fragment;
                // The title branch also needs titleLayout up front because it calls isErrorEnabled
                // on it with no later check, while the other branches test their layout inline.
                if (fragment.getContext() == null || (view2 = fragment.titleUnderline) == null || fragment.titleLayout == null) {
                    return;
                }
                if (z) {
                    view2.getLayoutParams().height = DataUtils.dpToPx(fragment.getContext(), 2.0f);
                    TextInputLayout textInputLayout = fragment.titleLayout;
                    // Error state is read from the layout, which setFieldError turns on and off. A
                    // title left invalid therefore keeps the error color when focused again.
                    if (textInputLayout.isErrorEnabled()) {
                        InputLayoutTint.apply(fragment.titleLayout, ContextCompat.getColor(fragment.getContext(), R.color.ib_fr_add_comment_error));
                        view2.setBackgroundColor(ContextCompat.getColor(fragment.getContext(), R.color.ib_fr_add_comment_error));
                    } else {
                        InputLayoutTint.apply(textInputLayout, ThemeSettings.getInstance().primaryColor);
                        com.instabug.library.settings.a.o().getClass();
                        // The focused underline color comes from f_2.a().a rather than
                        // ThemeSettings, so it is chosen apart from the layout's primary tint.
                        view2.setBackgroundColor(com.instabug.library.settings.f_2.a().a);
                    }
                } else {
                    // On blur the layout tint is reset to primary and the underline to the default
                    // color even when the layout is in error, so error colors set by setFieldError
                    // are replaced.
                    InputLayoutTint.apply(fragment.titleLayout, ThemeSettings.getInstance().primaryColor);
                    view2.setBackgroundColor(AttrUtils.getColorAttr(fragment.getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                    view2.getLayoutParams().height = DataUtils.dpToPx(fragment.getContext(), 1.0f);
                }
                // requestLayout makes the changed height take effect, since a color change alone
                // would only redraw.
                view2.requestLayout();
                fragment.titleUnderline = view2;
                return;
            case 1:
                FeatureRequestFormFragment fragment2 = this.fragment;
                if (fragment2.getContext() == null || (view2 = fragment2.descriptionUnderline) == null) {
                    return;
                }
                if (z) {
                    view2.getLayoutParams().height = DataUtils.dpToPx(fragment2.getContext(), 2.0f);
                    TextInputLayout textInputLayout2 = fragment2.descriptionLayout;
                    // A null descriptionLayout counts as not in error, so it takes the
                    // primary-tint path.
                    if (textInputLayout2 != null && textInputLayout2.isErrorEnabled()) {
                        InputLayoutTint.apply(fragment2.descriptionLayout, ContextCompat.getColor(fragment2.getContext(), R.color.ib_fr_add_comment_error));
                        color = ContextCompat.getColor(fragment2.getContext(), R.color.ib_fr_add_comment_error);
                    } else {
                        InputLayoutTint.apply(fragment2.descriptionLayout, ThemeSettings.getInstance().primaryColor);
                        com.instabug.library.settings.a.o().getClass();
                        color = com.instabug.library.settings.f_2.a().a;
                    }
                    view2.setBackgroundColor(color);
                } else {
                    InputLayoutTint.apply(fragment2.descriptionLayout, ThemeSettings.getInstance().primaryColor);
                    view2.setBackgroundColor(AttrUtils.getColorAttr(fragment2.getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                    view2.getLayoutParams().height = DataUtils.dpToPx(fragment2.getContext(), 1.0f);
                }
                view2.requestLayout();
                fragment2.descriptionUnderline = view2;
                return;
            default:
                FeatureRequestFormFragment fragment3 = this.fragment;
                if (fragment3.getContext() == null || (view2 = fragment3.emailUnderline) == null) {
                    return;
                }
                if (z) {
                    view2.getLayoutParams().height = DataUtils.dpToPx(fragment3.getContext(), 2.0f);
                    TextInputLayout textInputLayout3 = fragment3.emailLayout;
                    // This branch also copies the e-mail layout's error state into the name
                    // layout's error-enabled flag. It does so only on focus gain, and losing focus
                    // leaves the name layout as it was.
                    if (textInputLayout3 != null && textInputLayout3.isErrorEnabled()) {
                        TextInputLayout textInputLayout4 = fragment3.nameLayout;
                        if (textInputLayout4 != null) {
                            textInputLayout4.setErrorEnabled(true);
                        }
                        InputLayoutTint.apply(fragment3.emailLayout, ContextCompat.getColor(fragment3.getContext(), R.color.ib_fr_add_comment_error));
                        color = ContextCompat.getColor(fragment3.getContext(), R.color.ib_fr_add_comment_error);
                    } else {
                        TextInputLayout textInputLayout5 = fragment3.nameLayout;
                        if (textInputLayout5 != null) {
                            textInputLayout5.setErrorEnabled(false);
                        }
                        InputLayoutTint.apply(fragment3.emailLayout, ThemeSettings.getInstance().primaryColor);
                        com.instabug.library.settings.a.o().getClass();
                        color = com.instabug.library.settings.f_2.a().a;
                    }
                    view2.setBackgroundColor(color);
                } else {
                    InputLayoutTint.apply(fragment3.emailLayout, ThemeSettings.getInstance().primaryColor);
                    view2.setBackgroundColor(AttrUtils.getColorAttr(fragment3.getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                    view2.getLayoutParams().height = DataUtils.dpToPx(fragment3.getContext(), 1.0f);
                }
                // As in the other branches, requestLayout applies the new underline height set by
                // either path above.
                view2.requestLayout();
                fragment3.emailUnderline = view2;
                return;
        }
    }
}
