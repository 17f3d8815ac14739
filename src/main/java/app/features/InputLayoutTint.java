package app.features;

import android.content.res.ColorStateList;

import com.google.android.material.textfield.TextInputLayout;

/** Colours a text field's layout: its hint, floating hint and box outline take one colour. */
public final class InputLayoutTint {
    private InputLayoutTint() {
    }

    /** A null layout is left alone. */
    public static void apply(TextInputLayout layout, int color) {
        if (layout == null) {
            return;
        }
        ColorStateList colors = ColorStateList.valueOf(color);
        layout.setDefaultHintTextColor(colors);
        layout.setHintTextColor(colors);
        layout.setBoxStrokeColor(color);
    }
}
