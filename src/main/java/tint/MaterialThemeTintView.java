/*
 * Compound-button view that can tint itself with a color list derived from three theme attributes.
 * The list is built lazily on first use, cached, and applied or cleared through
 * setUseMaterialThemeColors. onAttachedToWindow reapplies it when the flag is set but no tint is
 * present.
 */
package tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.soldebex.pdf.controls.s2_2;

import app.delegate.LayoutMode;
import compat.CompoundButtonTints;

public final class MaterialThemeTintView extends LayoutMode {
    public static final int[][] enabledCheckedStates;

    static {
        // The rows are enabled-checked, enabled-unchecked, disabled-checked and
        // disabled-unchecked. ColorStateList picks the first matching row, and each row lines up
        // with the same index in the colors array.
        enabledCheckedStates = (new int[][]{
                {android.R.attr.state_enabled, android.R.attr.state_checked},
                {android.R.attr.state_enabled, -android.R.attr.state_checked},
                {-android.R.attr.state_enabled, android.R.attr.state_checked},
                {-android.R.attr.state_enabled, -android.R.attr.state_checked}
        });
    }

    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialThemeTintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built once and reused; later calls return the cached list even if the theme
        // attributes change.
        if (this.tintList == null) {
            int aquatic = s2_2.f(this, 2130968871);
            int logoBlue = s2_2.f(this, 2130968890);
            int surfaceColor = s2_2.f(this, 2130968913);
            int[] colors = new int[4];
            colors[0] = s2_2.i(surfaceColor, 1.0F, aquatic);
            colors[1] = s2_2.i(surfaceColor, 0.54F, logoBlue);
            colors[2] = s2_2.i(surfaceColor, 0.38F, logoBlue);
            colors[3] = s2_2.i(surfaceColor, 0.38F, logoBlue);
            this.tintList = new ColorStateList(enabledCheckedStates, colors);
        }

        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint set elsewhere is kept; only a missing tint is replaced.
        if (this.useMaterialThemeColors && CompoundButtonTints.getButtonTintList(this) == null) {
            this.setUseMaterialThemeColors(true);
        }

    }

    public void setUseMaterialThemeColors(boolean enabled) {
        this.useMaterialThemeColors = enabled;
        if (enabled) {
            CompoundButtonTints.setButtonTintList(this, this.getMaterialThemeColorsTintList());
        } else {
            CompoundButtonTints.setButtonTintList(this, (ColorStateList) null);
        }

    }
}
