/*
 * Static wrappers over PrecomputedText.Params.Builder and ImageDecoder calls, each doing one
 * platform call on the object passed in.
 */
package app.welsaria;

import android.graphics.ImageDecoder;
import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class TextCompat {
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
    /**
     * The built Params is discarded, and only the build call runs.
     */
    public static void buildParams(PrecomputedText.Params.Builder paramsBuilder) {
        paramsBuilder.build();
    }

    public static void setLowRamMemoryPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }
    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
    /**
     * ALLOCATOR_HARDWARE bitmaps stay in graphics memory and cannot be changed, while
     * ALLOCATOR_SOFTWARE ones can be read and written on the CPU.
     */
    public static void useHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void checkSource(Object source) {
        // Only casts, so a source of any other type throws ClassCastException.
        ImageDecoder.Source decoderSource = (ImageDecoder.Source) source;
    }
}
