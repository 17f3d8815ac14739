/*
 * Supplies a ShapeDrawable with a top-to-bottom linear gradient through five fixed colors, rebuilt
 * for each new size.
 */
package drawables;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientFactory extends ShapeDrawable.ShaderFactory {
    public final int firstColor;
    public final int secondColor;
    public final int thirdColor;
    public final int fourthColor;
    public final int fifthColor;

    public GradientFactory(int firstColor, int secondColor, int thirdColor, int fourthColor, int fifthColor) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.fourthColor = fourthColor;
        this.fifthColor = fifthColor;
    }
    @Override
    public Shader resize(int width, int height) {
        // The x stays at the middle of the width, so the gradient varies only vertically. For
        // height 100, the colors sit at y 0, 20, 50, 80 and 100, and CLAMP extends the end colors
        // beyond that range.
        float middle = width / 2f;
        return new LinearGradient(middle, 0f, middle, height, new int[]{firstColor, secondColor, thirdColor, fourthColor, fifthColor}, new float[]{0,0.2f,0.5f,0.8f,1}, Shader.TileMode.CLAMP );
    }
}
