package Cd;

import android.content.Context;
import android.util.DisplayMetrics;

import com.soldebex.pdf.PDFViewCtrl;

import java.io.Serializable;

/**
 * The settings of a PDFViewCtrl that a reader tab applies when it creates its view
 * (com.soldebex.pdf.utils.t.b applies them; D is the view's background colour).
 */
public class d_2 implements Serializable {
    /** Directional scroll lock. */
    public boolean b = true;
    /** The minimum reference zoom at which the maximum zoom limit holds. */
    public double c = 1.0;
    /** Image smoothing. */
    public boolean d = true;
    /** Size of the rendered-content cache, in bytes. */
    public long e = 50L * 1024 * 1024;
    /** Form fields highlighted. */
    public boolean f = true;
    /** Page view mode, reference view mode (without maintained zoom) and preferred view mode. */
    public PDFViewCtrl.PageViewMode g = PDFViewCtrl.PageViewMode.FIT_PAGE;
    public PDFViewCtrl.PageViewMode h = PDFViewCtrl.PageViewMode.FIT_PAGE;
    public PDFViewCtrl.PageViewMode i = PDFViewCtrl.PageViewMode.FIT_PAGE;
    /** Zoom kept when the page changes. */
    public boolean j = true;
    /** Device pixel density, vertical (k) and horizontal (l). */
    public double k;
    public double l;
    /** Links found in the page text. */
    public boolean m = true;
    /** Thumbnails: placeholder, serial reading, overwrite the cache, cache size limit, bookmarks, maximum zoom. */
    public boolean n = true;
    public boolean o = false;
    public boolean p = false;
    public int q = 50;
    public long r = 0L;
    public double v = 2.0;
    /** Tile size and page spacings, in dp (w, y, z) and in pixels (x). */
    public int w = 2;
    public int x = 2;
    public int y = 2;
    public int z = 2;
    /** Quick scale (double tap and drag). */
    public boolean H = true;
    /** The view's background colour. */
    public int D = 0xFFE0E0E0;

    public d_2(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        l = metrics.xdpi;
        k = metrics.ydpi;
    }
}
