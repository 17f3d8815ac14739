/*
 * Draws a square menu icon whose shape follows iconState. setIconState stores the new state and
 * asks for a redraw, and draw rebuilds the path from scratch each time. The path sits on a grid
 * scaled from the smaller side of the bounds, so the icon stays square inside non-square bounds.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.instabug.library.ui.custom.MaterialMenuDrawable;

/**
 * The feedback kit's menu icon: a burger, a back arrow, an X or a check, drawn in one colour with
 * lines as thick as the stroke; rtlEnabled mirrors it for right-to-left layouts.
 */
public class MenuArrowDrawable extends Drawable {
    private static final int SIZE_DP = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private MaterialMenuDrawable.IconState iconState = MaterialMenuDrawable.IconState.BURGER;
    public boolean rtlEnabled;

    public MenuArrowDrawable(Context context, int color, MaterialMenuDrawable.Stroke stroke) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width is scaled by the screen density, so a width of 2 draws 4 pixels at
        // density 2.
        paint.setStrokeWidth(stroke.strokeWidth * density);
    }

    public void setIconState(MaterialMenuDrawable.IconState iconState) {
        this.iconState = iconState;
        // Without this call the view would keep showing the old shape until something else
        // triggers a redraw.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        // Empty bounds fall back to the intrinsic size, so at density 2 the grid uses 48 pixels.
        if (size <= 0) {
            size = SIZE_DP * density;
        }
        // For a 100-pixel square at the origin, the lines run from x 20 to x 80, with rows at y
        // 25, 50 and 75.
        float left = bounds.left + size * 0.2f;
        float right = bounds.left + size * 0.8f;
        float top = bounds.top + size * 0.25f;
        float middle = bounds.top + size * 0.5f;
        float bottom = bounds.top + size * 0.75f;
        Path path = new Path();
        switch (iconState) {
            case ARROW:
                path.moveTo(left, middle);
                path.lineTo(right, middle);
                // The arrowhead's arms reach a quarter of the size past the tip, to x 45 in that
                // example.
                path.moveTo(left + size * 0.25f, top);
                path.lineTo(left, middle);
                path.lineTo(left + size * 0.25f, bottom);
                break;
            case X:
                path.moveTo(left, top);
                path.lineTo(right, bottom);
                path.moveTo(right, top);
                path.lineTo(left, bottom);
                break;
            case CHECK:
                path.moveTo(left, middle);
                path.lineTo(left + size * 0.2f, bottom);
                path.lineTo(right, top);
                break;
            // Any state not listed above draws the three burger bars.
            default:
                for (float y : new float[]{top, middle, bottom}) {
                    path.moveTo(left, y);
                    path.lineTo(right, y);
                }
        }
        // Saving and restoring the canvas keeps the mirroring from affecting later drawing.
        canvas.save();
        if (rtlEnabled) {
            // This flips x about the icon's vertical centre, so the arrow points the other way.
            canvas.scale(-1, 1, bounds.left + size / 2, middle);
        }
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (SIZE_DP * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (SIZE_DP * density);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
