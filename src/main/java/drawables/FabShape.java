/*
 * Draws the face of a floating action button as a Shape, choosing the picture by kind. Kind 0
 * treats the button as a MuteFloatingActionButton and branches on its field E. In one branch it
 * draws a filled red circle; in the other, a black outline circle crossed by a diagonal line. Any
 * other kind treats the button as a StopFloatingActionButton. It draws an outline circle, red when
 * enabled and light gray otherwise, with a filled rounded square. All circles are centered at
 * (center, center) with radius diameter / 2.
 */
package drawables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

import com.instabug.bug.view.floatingactionbutton.FloatingActionButton;
import com.instabug.bug.view.floatingactionbutton.MuteFloatingActionButton;
import com.instabug.bug.view.floatingactionbutton.StopFloatingActionButton;

public final class FabShape extends Shape {
    public final FloatingActionButton button;
    public final float diameter;
    public final float center;
    public final float strokeWidth;
    public final float length;
    public final int kind;

    /**
     * The parameter order differs from the field order: strokeWidth comes before center, diameter
     * and length.
     */
    public FabShape(FloatingActionButton button, float strokeWidth, float center, float diameter, float length, int kind) {
        this.kind = kind;
        this.button = button;
        this.strokeWidth = strokeWidth;
        this.center = center;
        this.diameter = diameter;
        this.length = length;
    }
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The cast in each branch must match the button's class, or draw throws
        // ClassCastException.
        switch (kind){
            case 0:
                if(((MuteFloatingActionButton)button).E) {
                    paint.setColor(Color.RED);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setStrokeWidth(strokeWidth);
                    canvas.drawCircle(center, center, diameter / 2, paint);
                }
                else {
                    paint.setColor(Color.BLACK);
                    paint.setStrokeWidth(strokeWidth);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(center, center, diameter / 2, paint);
                    paint.setColor(Color.BLACK);
                    paint.setStrokeWidth(strokeWidth);
                    // The line runs 45 degrees, shifted down by the stroke width. For example,
                    // length 20 and stroke 2 give a line from (0,2) to (20,22).
                    canvas.drawLine(0f, strokeWidth, length, length + strokeWidth, paint);
                }
                break;
            default:
                boolean mStopEnabled = ((StopFloatingActionButton) button).isEnabled();
                int color = mStopEnabled? Color.RED : Color.parseColor("#D1D1D6");
                paint.setColor(color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                float radius = diameter/2.0f;
                canvas.drawCircle(center, center, radius, paint);

                // The paint style changes to FILL after the circle, so the square is filled while
                // the circle stays an outline.
                paint.setStyle(Paint.Style.FILL);
                RectF rect = new RectF(0,0, length,length);
                // Insetting by half the stroke on each side keeps the square inside the length
                // box. With length 20 and stroke 2, it spans (1,1) to (19,19), with corners of
                // radius 4.
                rect.inset(strokeWidth /2,strokeWidth /2);
                canvas.drawRoundRect(rect,4,4, paint);
                break;
        }
    }
}
