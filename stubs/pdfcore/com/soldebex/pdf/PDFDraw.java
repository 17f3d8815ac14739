/*
 * Stand-in for the PDF core's page rasterizer (a renderer that can't be had here): draws a page
 * as a plain page of the page's proportions (white, or clear when the page is set transparent,
 * with a grey frame) at the set resolution or image size. It draws no page content.
 */
package com.soldebex.pdf;

import android.graphics.Bitmap;

import com.soldebex.common.Handles;
import com.soldebex.common.PDFNetException;

public class PDFDraw {
    /** The settings: resolution, width, height, transparent page. */
    static final class Settings {
        double dpi = 92;
        int width;
        int height;
        boolean preserveAspect = true;
        boolean transparent;
        boolean antiAliasing = true;
    }

    public final long d;

    public PDFDraw() {
        d = Handles.of(new Settings());
    }

    static Settings settings(long handle) {
        return Handles.get(handle);
    }

    public static void SetDPI(long handle, double dpi) {
        Settings settings = settings(handle);
        settings.dpi = dpi;
        settings.width = 0;
        settings.height = 0;
    }

    public static void SetImageSize(long handle, int width, int height, boolean preserveAspect) {
        Settings settings = settings(handle);
        settings.width = width;
        settings.height = height;
        settings.preserveAspect = preserveAspect;
    }

    public static void SetPageTransparent(long handle, boolean transparent) {
        settings(handle).transparent = transparent;
    }

    public static void SetAntiAliasing(long handle, boolean antiAliasing) {
        settings(handle).antiAliasing = antiAliasing;
    }

    /** The page drawn as a bitmap. */
    public Bitmap c(Page page) throws PDFNetException {
        Settings settings = settings(d);
        double w = page.f();
        double h = page.e();
        int width;
        int height;
        if (settings.width > 0 && settings.height > 0) {
            width = settings.width;
            height = settings.height;
            if (settings.preserveAspect) {
                double scale = Math.min(width / w, height / h);
                width = (int) Math.round(w * scale);
                height = (int) Math.round(h * scale);
            }
        } else {
            width = (int) Math.round(w * settings.dpi / 72.0);
            height = (int) Math.round(h * settings.dpi / 72.0);
        }
        if (width <= 0 || height <= 0) {
            throw new PDFNetException("", 0L, "PDFDraw", "GetBitmap", "Empty page size");
        }
        int[] pixels = ViewerCore.plainPage(width, height);
        if (settings.transparent) {
            for (int i = 0; i < pixels.length; i++) {
                if (pixels[i] == 0xffffffff) {
                    pixels[i] = 0;
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Frees the settings. */
    public void a() throws PDFNetException {
        Handles.free(d);
    }
}
