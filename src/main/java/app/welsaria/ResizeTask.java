/*
 * Callable that works out two values for BitmapTools.resize from the first and second sizes. The
 * larger side gets 24, and the smaller gets 24 scaled by the ratio of the two sizes.
 */
package app.welsaria;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public final class ResizeTask implements Callable {
    public final int first;
    public final int second;
    public final Bitmap bitmap;

    @Override
    public final Object call() {
        float[] scales = {24.0F, 24.0F};
        int firstSize = first;
        int secondSize = second;
        int index;
        // With first 100 and second 200, scales become 12 and 24. With 200 and 100 they become 24
        // and 12, and equal sizes keep both at 24.
        if (secondSize > firstSize) {
            index = 0;
            scales[index] = (float) firstSize / (float) secondSize * 24.0F;
        } else if (secondSize < firstSize) {
            index = 1;
            scales[index] = (float) secondSize / (float) firstSize * 24.0F;
        }

        float firstScale = scales[0];
        float secondScale = scales[1];
        return BitmapTools.resize(bitmap, firstScale, secondScale);
    }

    public ResizeTask(int first, int second, Bitmap bitmap) {
        super();
        this.first = first;
        this.second = second;
        this.bitmap = bitmap;
    }
}
