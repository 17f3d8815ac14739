/*
 * Holds viewer display, scroll, zoom and cache settings and writes them into an Android Parcel.
 * The Context constructor sets defaults, some of them derived from display density, the screenSize
 * point passed to u0_2.I and the VM heap limit. writeToParcel emits all 25 fields in an order that
 * differs from their declaration order.
 */
package app.settings;

import android.content.Context;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.utils.u0_2;

public final class ViewerSettings implements Parcelable {

    /**
     * The Parcelable contract looks up this static CREATOR field to rebuild instances.
     */
    public static final Creator<ViewerSettings> CREATOR = new ViewerSettingsCreator(0);

    public boolean singlePageMode;
    public boolean continuousScroll;
    public boolean smoothScroll;
    public PDFViewCtrl.PageViewMode portraitMode;
    public PDFViewCtrl.PageViewMode landscapeMode;
    public PDFViewCtrl.PageViewMode tabletMode;
    public boolean doubleTapZoom;
    public int zoomStep;
    public boolean smoothRendering;
    public boolean reflowEnabled;
    public boolean keepScreenOn;
    public boolean pageBorders;
    public long diskCacheBytes;
    public double zoomDelta;
    public int prefetchRadius;
    public int pageBufferSize;
    public int rotation;
    public int scrollDirection;
    public int backgroundColor;
    public int highlightColor;
    public boolean nightMode;
    public double displayDensity;
    public int tileSize;
    public double scrollThreshold;
    public long cacheLimitMb;

    public ViewerSettings(Context context) {
        singlePageMode = true;
        continuousScroll = true;
        smoothScroll = true;
        portraitMode = PDFViewCtrl.PageViewMode.FIT_PAGE;
        landscapeMode = PDFViewCtrl.PageViewMode.FIT_PAGE;
        tabletMode = PDFViewCtrl.PageViewMode.FIT_PAGE;
        doubleTapZoom = true;
        zoomStep = 1;
        smoothRendering = true;
        reflowEnabled = false;
        keepScreenOn = true;
        pageBorders = true;
        // 50 × 1024 × 1024 is 52,428,800, computed in int without overflow and then widened to
        // long.
        diskCacheBytes = 50 * 1024 * 1024;
        zoomDelta = 0.1;
        prefetchRadius = 3;
        pageBufferSize = 3;
        rotation = 0;
        scrollDirection = 0;
        boolean viewCtrlFlag = PDFViewCtrl.x3;
        backgroundColor = 0xFFE5E9E8;
        highlightColor = 0xFF212121;
        displayDensity = context.getResources().getDisplayMetrics().density;
        Point screenSize = new Point(0, 0);
        u0_2.I(context, screenSize);
        // A quarter of the larger coordinate left in screenSize after the u0_2.I call: 1080 by
        // 2400 gives 600, and a point still at (0, 0) gives 0.
        tileSize = Math.max(screenSize.x, screenSize.y) / 4;
        // maxMemory is in bytes, so dividing by 1,048,576 gives whole megabytes; the cast then
        // drops the fraction, so 513 MB gives 128.
        long totalMb = Runtime.getRuntime().maxMemory() / 1048576L;
        cacheLimitMb = (long) (totalMb * 0.25);
        double density = displayDensity;
        // Density 2.75 gives 1.375.
        scrollThreshold = 0.5 * density;
    }

    /**
     * Leaves every field at its Java default: false, 0 or null.
     */
    public ViewerSettings() {}

    /**
     * 0 means that no file descriptors are written.
     */
    public int describeContents() { return 0; }

    /**
     * Parcel stores no field names, so a reader must take values back in exactly this order and
     * type. Booleans are written as one byte, 1 or 0, and each view mode as its getValue int.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (singlePageMode ? 1 : 0));
        dest.writeDouble(scrollThreshold);
        dest.writeByte((byte) (continuousScroll ? 1 : 0));
        dest.writeLong(cacheLimitMb);
        dest.writeByte((byte) (smoothScroll ? 1 : 0));
        dest.writeInt(portraitMode.getValue());
        dest.writeInt(landscapeMode.getValue());
        dest.writeInt(tabletMode.getValue());
        dest.writeByte((byte) (doubleTapZoom ? 1 : 0));
        dest.writeInt(zoomStep);
        dest.writeDouble(displayDensity);
        dest.writeByte((byte) (smoothRendering ? 1 : 0));
        dest.writeByte((byte) (reflowEnabled ? 1 : 0));
        dest.writeByte((byte) (keepScreenOn ? 1 : 0));
        dest.writeByte((byte) (pageBorders ? 1 : 0));
        dest.writeInt(tileSize);
        dest.writeLong(diskCacheBytes);
        dest.writeDouble(zoomDelta);
        dest.writeInt(prefetchRadius);
        dest.writeInt(pageBufferSize);
        dest.writeInt(rotation);
        dest.writeInt(scrollDirection);
        dest.writeInt(backgroundColor);
        dest.writeInt(highlightColor);
        dest.writeByte((byte) (nightMode ? 1 : 0));
    }

}
