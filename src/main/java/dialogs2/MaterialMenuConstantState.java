/*
 * Recreates a MenuIconDrawable from the one it wraps, as Drawable.ConstantState requires.
 * newDrawable passes the source's color, animation duration, stroke, size, icon width, circle
 * radius, stroke width and density to the constructor. It then copies the icon state, RTL flag and
 * circle visibility onto the new instance.
 */
package dialogs2;

import android.graphics.drawable.Drawable;

import com.instabug.library.ui.custom.MaterialMenuDrawable$Stroke;

public final class MaterialMenuConstantState extends Drawable.ConstantState {
    public final MenuIconDrawable drawable;
    /**
     * Returned as-is by getChangingConfigurations and stays 0 unless a caller assigns it.
     */
    public int changingConfigs;

    public MaterialMenuConstantState(MenuIconDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable newDrawable() {
        int color = drawable.paint.getColor();
        long duration = drawable.animator.getDuration();
        MaterialMenuDrawable$Stroke stroke = drawable.stroke;
        int width = drawable.width;
        int height = drawable.height;
        float iconWidth = drawable.iconWidth;
        float circleRadius = drawable.circleRadius;
        float strokeWidth = drawable.strokeWidth;
        float density = drawable.density;
        MenuIconDrawable drawable =
                new MenuIconDrawable(
                        color
                        , stroke
                        , duration
                        , width
                        , height
                        , iconWidth
                        , circleRadius
                        , strokeWidth
                        , density);
        // These state fields are set after construction because the constructor does not take
        // them. invalidateSelf after each change requests a redraw.
        drawable.setIconState(this.drawable.iconState);
        drawable.rtlEnabled = this.drawable.rtlEnabled;
        drawable.invalidateSelf();
        drawable.circleVisible = this.drawable.circleVisible;
        drawable.invalidateSelf();
        return drawable;
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigs;
    }
}
