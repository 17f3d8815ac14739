package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {

    // Stack depth used when looking up the calling line for log messages
    public static int stackDepthOffset = 2;

    // Logs when the zoom hits its limits
    public static boolean debugBounds;

    // Routes snapshot errors through the native logger
    public static boolean debugLogging;

    // Enables caller line lookup for log messages
    public static boolean debugFlag;

    public float pinchStartScale;
    public boolean longPressEnabled;
    public PointF scaleAnchorPoint;
    public float density;

    // Touch state
    public boolean isLongPressing;

    boolean zoomAtMin;
    boolean zoomAtMax;
    public boolean isFlinging;
    public ArrayList scrollListeners;
    public PdfViewListener viewListener;
    public com.soldebex.filters.FilterHandler filterHandler;
    public ExternalAnnotManager externalAnnotManager;
    public float fallbackPivot;
    public int currentPageNumber;
    public int pageOffset;

    // Zoom anchor
    protected float baseZoom2;
    protected float focusX;

    // Tiling / bitmap caching
    protected Bitmap cachedBitmap;
    protected float focusY;
    public int backgroundColor;
    protected float docWidth;
    public int currentPage;
    protected boolean snapshotDirty;
    protected int flingDirectionY;
    protected float pagePointX;
    public final ReentrantLock renderLock;
    protected final ReentrantLock tileLock;
    protected final PointF currentMousePosition;
    protected final SparseArray pendingRects;

    // Visible and content dimensions
    public int viewWidth;
    public int viewHeight;
    public int contentWidth;
    public int contentHeight;
    protected int coverOffset;
    protected int currentPageIndex;
    protected final SparseArray canvasCache;
    double minZoom2;
    protected boolean isAnimating;
    public boolean isContinuous;

    // Scroller positions
    protected final SparseIntArray canvasScrollXMap;
    protected final SparseIntArray canvasScrollYMap;
    protected final GestureDetector gestureDetector;
    public final DelayedHandler bitmapCache;
    protected final PageDrawHandler drawHandler;
    final boolean isZoomEnabled;
    protected boolean needsScrollStart;
    public boolean deferredUnlock;
    protected final SparseArray pageCacheMap;
    public boolean docLoaded;
    protected boolean isZooming;
    protected int canvasId2;
    protected int currentCanvasId;
    public PageChangeState pageChangeState;
    public boolean docSet;

    // Zoom limits
    public double minZoom;
    public double maxZoom;
    public ZoomLimitMode zoomLimitMode;
    public double relativeMinZoom;
    protected double minZoomLimit;
    public double canvasMinZoom;
    public double canvasMaxZoom;
    public PagePresentationMode presentationMode;
    protected int verticalCanvasOffset;
    protected boolean pageToggled;
    protected int pageOffset2;
    public final Paint crossPaint;
    final Paint paintSelect;
    protected final Paint paintText;
    protected final Paint highlightPaint;
    protected final Paint highlightPaint2;
    protected final Paint debugPaint;
    public final Paint debugPaintA;
    public final Paint debugPaintB;
    protected final Paint labelPaint;

    // Document and canvas
    public PDFDoc document;
    public final OverScroller scroller;
    public final OverScroller verticalScroller;
    public final OverScroller flingScroller;
    protected final RectF clipRect;
    protected boolean zooming;
    public final PageLayout pageLayout;
    protected int currentPageBeforeGesture;
    public boolean isRightToLeft;
    public final PageHighlight pageHighlight;
    public long docPtr;
    public long nativeBuffer;

    /**
     * A helper class that contains Link information.
     */
    public static class LinkInfo {

        /**
         * The bounding rectangle of this link.
         */
        private double mX1 = 0.0;
        private double mX2 = 0.0;
        private double mY1 = 0.0;
        private double mY2 = 0.0;

        private String mUrl = "";

        private LinkInfo() {
        }

        public Rect getRect() {
            try {
                if (false) {
                    throw (PDFNetException) null;
                }
                return new Rect(mX1, mY1, mX2, mY2);
            } catch (PDFNetException e) {
                return null;
            }
        }

        /**
         * The URL of this link.
         */
        public String getURL() {
            return this.mUrl;
        }
    }

    /**
     * The state of a page change event: -1 for begin, 0 for ongoing or silent, 1 for end.
     */
    public enum PageChangeState {

        BEGIN(-1),

        ONGOING(0),

        END(1),

        /**
         * SILENT shares value 0 with ONGOING, so getValue alone cannot tell them apart.
         */
        SILENT(0);

        private final int value;

        PageChangeState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum ZoomLimitMode {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        ZoomLimitMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        private final int value;
    }

    /**
     * An enumeration of all supported page layout/view modes.
     */
    public enum PagePresentationMode {

        SINGLE(1),

        SINGLE_CONT(2),

        FACING(3),

        FACING_CONT(4),

        FACING_COVER(5),

        FACING_COVER_CONT(6),

        SINGLE_VERT(7),

        FACING_VERT(8),

        FACING_COVER_VERT(9);

        private static SparseArray<PagePresentationMode> modeById = new SparseArray<PagePresentationMode>(PagePresentationMode.values().length);

        static {
            for (PagePresentationMode mode : PagePresentationMode.values()) {
                modeById.put(mode.value, mode);
            }
        }

        PagePresentationMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        private final int value;

        /**
         * Returns null for an unknown id, unlike the name-based valueOf, which throws.
         */
        public static PagePresentationMode valueOf(int mode) {
            return modeById.get(mode);
        }
    }

    /**
     * Returns 0 unless debugFlag is set. Outer callers read frame stackDepthOffset; inner callers
     * read one frame further.
     */
    public static int getCallerLine(boolean outer) {
        // Stack offset depth of where log call was made
        if (PDFViewCtrl.debugFlag) {

            // inner callers sit one frame further up the stack
            int stackOffset = outer ? 0 : 1;

            // Get the current stack
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();

            int depth = PDFViewCtrl.stackDepthOffset;

            // Fall back to the last frame when the stack is too shallow
            if (depth + stackOffset >= stack.length) {
                stackOffset = (stack.length - 1) - depth;
            }

            // Return the caller line number
            return stack[depth + stackOffset].getLineNumber();
        }
        return 0;
    }

    /**
     * Native errors are swallowed, so the viewer keeps running even if the downloader notice
     * fails.
     */
    public static void notifyDownloaderOpened(PDFViewCtrl view, long downloader) {
        try {
            DownloaderOpened(view.docPtr, downloader);
        } catch (Exception e) {
        }
    }

    public static void logWrapperMessage(int levelValue, int callerLine, String message) {
        try {
            PDFNetInternalTools.LogMessage(levelValue, (("WRAPPER - " + android.os.Process.myTid() + " - ") + callerLine) + ": " + message, "PDFViewCtrl.java", callerLine);
        } catch (Exception ignored) {
        }
    }

    public static void notifyDownloaderFinished(PDFViewCtrl view, long downloader) {
        try {
            DownloaderFinishedDownload(view.docPtr, downloader);
        } catch (Exception e) {
        }
    }

    public static void notifyDownloaderPageUpdated(PDFViewCtrl view, long downloader, int pageNumber, int status) {
        try {
            DownloaderUpdatePage(view.docPtr, downloader, pageNumber, status);
        } catch (Exception e) {
        }
    }

    /**
     * Only the three *_VERT modes count as vertical. Continuous facing modes do not.
     */
    public static boolean isVerticalMode(PagePresentationMode mode) {
        return mode == PagePresentationMode.SINGLE_VERT
                || mode == PagePresentationMode.FACING_VERT
                || mode == PagePresentationMode.FACING_COVER_VERT;
    }

    /**
     * Follows an action and its next actions, returning false on a null or already visited
     * action; action types 0 and 9 stop the walk.
     */
    public static boolean checkActionChain(Obj obj, HashSet visited) {
        // The visited set is keyed by the native handle, so a chain that loops back returns false
        // instead of recursing forever. Recursion depth grows with the chain length.
        boolean valid = false;
        if (obj != null) {
            try {
                if (false) {
                    throw (PDFNetException) null;
                }
                Long handle = obj.ptr;
                if (!visited.contains(handle)) {
                    visited.add(handle);
                    Action action = new Action(obj);
                    int type = Action.GetType(action.ptr);
                    // Only types other than 0 and 9 require their next action to pass. A failing
                    // next action makes the whole chain false.
                    if (type != 0 && type != 9 && !checkActionChain(Obj.create(Action.GetNext(action.ptr), action.ref), visited)) {
                        return valid;
                    }
                    valid = true;
                }
            } catch (PDFNetException e) {
                e.printStackTrace();
            }
        }
        return valid;
    }

    /**
     * Reads in 1024-byte chunks until end of stream. The stream is not closed here; the caller
     * keeps ownership of it.
     */
    public static byte[] readAllBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int read = stream.read(buffer);
            if (read == -1) {
                return output.toByteArray();
            }
            output.write(buffer, 0, read);
        }
    }

    /**
     * Errors are swallowed. The result is empty, or holds the annotations wrapped before the
     * failure.
     */
    public final ArrayList getAnnotationsInRect(int pageNumber, int x, int y, int tolerance) {
        ArrayList<Annot> annotations = new ArrayList<Annot>();
        try {
            long[] annots = GetAnnotationListAt(docPtr, pageNumber, x, y, tolerance);
            for (int i = 0; i < annots.length; i++) {
                Annot annot = new Annot(annots[i], this);
                annotations.add(annot);
            }
        } catch (Exception e) {
        }
        return annotations;
    }

    /**
     * isAnimating is cleared before any layout or refresh. Pages are refreshed only with both a
     * native handle and a document, and the listener is told last.
     */
    public final void resumeView() {
        isAnimating = false;
        if (docSet) {
            super.requestLayout();
        }
        if (docPtr != 0 && document != null) {
            refreshPages();
        }
        if (viewListener != null) {
            viewListener.onResume();
        }
    }

    /**
     * A negative limit disables that side of the clamp. With ZoomLimitMode.NONE the value is
     * returned unchanged and zoomAtMin/zoomAtMax keep their previous values.
     */
    public final double clampZoom(double newZoom) {
        if (zoomLimitMode == ZoomLimitMode.NONE) return newZoom;

        double min, max;
        // Relative limits are factors of a base zoom. Continuous modes use the canvas limits;
        // other modes use relativeMinZoom and minZoomLimit. Example: minZoom 0.5 with
        // canvasMinZoom 2 gives an effective minimum of 1.0.
        if (zoomLimitMode == ZoomLimitMode.RELATIVE) {
            if (isContinuous) {
                min = minZoom * canvasMinZoom;
                max = maxZoom * canvasMaxZoom;
            } else {
                min = minZoom * relativeMinZoom;
                max = maxZoom * minZoomLimit;
            }
        } else {
            min = minZoom;
            max = maxZoom;
        }

        // zoom is out of range, clamp it to the limits
        if (min >= 0 && newZoom < min) {
            if (debugBounds) Log.d(PDFViewCtrl.class.getName(), "scale: hit MIN_ZOOM");
            zoomAtMin = true;
            newZoom = min;
        } else {
            zoomAtMin = false;
        }

        // The maximum is checked after the minimum clamp. If min exceeds max, the result is max
        // and both flags end up true.
        if (max >= 0 && newZoom > max) {
            if (debugBounds) Log.d(PDFViewCtrl.class.getName(), "scale: hit MAX_ZOOM");
            zoomAtMax = true;
            return max;
        } else {
            zoomAtMax = false;
        }

        return newZoom;
    }

    /**
     * Errors are swallowed. The result is empty, or holds the annotations wrapped before the
     * failure.
     */
    public final ArrayList getPageAnnotations(int pageNumber) {
        ArrayList<Annot> annotations = new ArrayList<Annot>();
        try {
            long[] annots = GetAnnotationsOnPage(docPtr, pageNumber);
            for (int i = 0; i < annots.length; i++) {
                Annot annot = new Annot(annots[i], this);
                annotations.add(annot);
            }
        } catch (Exception e) {
        }
        return annotations;
    }

    public final void rotateClockwise() {
        RotateClockwise(docPtr);
    }

    /**
     * Each page takes five doubles, and only fields 1 to 4 (two corners) are read. The result is
     * the union box of all pages plus spacing on both sides. Example: pages spanning x 10..610
     * with spacingX 20 give a width of 600 + 40 = 640. With no pages, the size is just the doubled
     * spacing.
     */
    public final void getContentSize(int[] displaySize) {

        int gx1 = 0, gy1 = 0, gx2 = 0, gy2 = 0;

        double[] rects = GetPageRects(docPtr, 0, 0, contentWidth, contentHeight);
        if (rects.length > 0) {
            gx1 = (int) Math.min(rects[1], rects[3]);
            gx2 = (int) Math.max(rects[1], rects[3]);
            gy1 = (int) Math.min(rects[2], rects[4]);
            gy2 = (int) Math.max(rects[2], rects[4]);

            // Each step casts to int, so fractional edges are truncated as they accumulate.
            for (int i = 5; i < rects.length; i += 5) {
                gx1 = (int) Math.min(rects[i + 1], Math.min(rects[i + 3], gx1));
                gx2 = (int) Math.max(rects[i + 1], Math.max(rects[i + 3], gx2));
                gy1 = (int) Math.min(rects[i + 2], Math.min(rects[i + 4], gy1));
                gy2 = (int) Math.max(rects[i + 2], Math.max(rects[i + 4], gy2));
            }
        }

        int[] spacing = GetPageSpacing(docPtr);
        int spacingX = spacing[2];
        int spacingY = spacing[3];
        displaySize[0] = (gx2 - gx1) + ((spacingX + spacingX));
        displaySize[1] = (gy2 - gy1) + ((spacingY + spacingY));
    }

    public final void rotateCounterClockwise() {
        RotateCounterClockwise(docPtr);
    }

    public final LinkInfo getLinkInfoAt(int x, int y) {
        LinkInfo linkInfo = GetLinkAt(docPtr, x, y);
        return linkInfo;
    }

    /**
     * Uses the real scroll position when the content is exactly view-wide or the mode is
     * continuous, and coverOffset otherwise. Example: viewWidth 1000 with scrollX 200 probes x =
     * 700.
     */
    public final int getCenterPage() {
        int scrollPos = (viewWidth == contentWidth || isContinuous) ? getScrollX() : coverOffset;
        int screenCenterX = viewWidth / 2;
        int centralPageX = screenCenterX + scrollPos;
        int centralCanvas = getCanvasIdForPage(centralPageX);
        return centralCanvas;
    }

    /**
     * Zoom and focus are recorded before the early return, so a reused snapshot still scales
     * around the new point.
     */
    public final void captureSnapshot(final float rx, final float ry) {
        baseZoom2 = (float) getZoom();
        focusX = rx;
        focusY = ry;

        // Try to use existing cached snapshot
        // could happen if user flings while animating
        if (!snapshotDirty && cachedBitmap != null && pendingRects.size() > 0) {
            return;
        }
        try {
            PDFViewCtrl.this.tileLock.lock();
            try {
                // The bitmap is replaced only when the view size changed. The old one goes back to
                // the pool first, and a new ARGB_8888 bitmap is created if the pool has none.
                if (cachedBitmap == null || cachedBitmap.getWidth() != viewWidth || cachedBitmap.getHeight() != viewHeight) {
                    RenderCacheHolder.lock.release(cachedBitmap);
                    cachedBitmap = RenderCacheHolder.lock.obtain(viewWidth, viewHeight);
                    cachedBitmap = cachedBitmap == null ? Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888) : cachedBitmap;
                }

                // snapshotDirty is cleared only on a successful draw, so a failed draw is retried
                // on the next call.
                if (drawToBitmap(cachedBitmap)) {
                    snapshotDirty = false;
                    canvasId2 = getCurCanvasId();
                    if (pendingRects.size() == 0) {
                        Log.e("DRAW", "Error, we got a snapshot, but rects are empty");
                    }
                } else {
                    Log.e("DRAW", "Error, couldn't take a snapshot");
                    bitmapCache.handleSnapshotFailure();
                }
            } finally {
                PDFViewCtrl.this.tileLock.unlock();
            }
        } catch (Exception ex) {
            return;
        } catch (OutOfMemoryError e) {
            if (debugLogging) {
                logWrapperMessage(4, getCallerLine(true), "No snapshot due to out of memory");
            } else {
                Log.e("PDFNet", "No snapshot due to out of memory");
            }
            bitmapCache.handleSnapshotFailure();
        }
    }

    public final int getPageNumberFromPoint(double x, double y) {
        return GetPageNumberFromScreenPt(docPtr, x, y);
    }

    public final void selectRegion(double x1, double y1, double x2, double y2) {
        Select(docPtr, x1, y1, x2, y2);
    }

    /**
     * Any running scroll is aborted before the layout flags are reset, so a late scroll cannot act
     * on the new target. Vertical modes use flingScroller and the others use verticalScroller.
     */
    public final void goToPage(int pageNum) {
        gotoPage(0, false, pageNum);
        this.pageLayout.targetPage = pageNum;
        this.pageLayout.lastPage = -1;
        PDFViewCtrl owner = this.pageLayout.viewCtrl;
        OverScroller activeScroller;
        if (isVerticalMode(owner.presentationMode)) {
            activeScroller = owner.flingScroller;
        } else {
            activeScroller = owner.verticalScroller;
        }
        if (!activeScroller.isFinished()) {
            activeScroller.abortAnimation();
        }
        this.pageLayout.horizontalReset = false;
        this.pageLayout.verticalReset = false;
        this.pageLayout.snapX = false;
        this.pageLayout.snapY = false;
        this.pageLayout.pageSnapped = false;
        this.pageLayout.layoutChanged = false;
        this.pageLayout.scrollPending = false;
        this.pageLayout.scaleChanged = false;
        this.pageLayout.offsetX = 0;
        this.pageLayout.offsetY = 0;
        // Listeners always see the offset reset to 0,0, even when it was already zero.
        if (owner.scrollListeners != null) {
            for (ScrollOffsetListener listener : (ArrayList<ScrollOffsetListener>) owner.scrollListeners) {
                listener.onScrollOffsetChanged(this.pageLayout.offsetX, this.pageLayout.offsetY);
            }
        }
        this.pageLayout.scrollEvents = 0;

        owner.pageChangeState = PageChangeState.END;
        // check if there are any pending messages with this code, and remove them before sending
        Handler handler = owner.drawHandler;
        // Removing queued messages first leaves at most one pending message 0.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);

        this.pageLayout.pendingRedraw = false;
        owner.pageCacheMap.clear();
        owner.pageHighlight.reset();
        owner.invalidate();
        // In non-continuous modes the page switch is handled by the redraw alone, and no scroll
        // position is set here.
        if (!this.isContinuous) {
            return;
        }
        if (isVerticalMode(this.presentationMode)) {
            int newWidth = Math.max(0, parseFloat(GetPageRectsOnCanvas(this.docPtr, this.pageLayout.targetIndex)) - this.viewWidth);
            int newHeight = this.contentHeight - this.viewHeight;
            // When moving back, the view starts at the far end of the target page. When moving
            // forward, it starts at the origin. The same page keeps its position.
            if (this.pageLayout.currentPage > this.pageLayout.targetIndex) {
                scrollTo(newWidth, newHeight);
            } else if (this.pageLayout.currentPage < this.pageLayout.targetIndex) {
                scrollTo(0, 0);
            }
            // Integer.MIN_VALUE marks a page with no remembered scroll position.
            int indexOfKey = this.canvasScrollXMap.get(this.pageLayout.targetIndex, Integer.MIN_VALUE);
            if (this.pageLayout.currentPage != this.pageLayout.targetIndex) {
                if (indexOfKey != Integer.MIN_VALUE) {
                    scrollTo(indexOfKey, getVScrollPos2());
                }
            } else if (this.pageLayout.restorePending) {
                this.pageLayout.restorePending = false;
                if (indexOfKey != Integer.MIN_VALUE) {
                    scrollTo(indexOfKey, this.pageLayout.anchorVertical - getPageCanvasOffset(this.pageLayout.currentPage));
                    return;
                }
                int displayPageNumber = getDisplayPageNumber(this.pageLayout.currentPage);
                int i = 0;
                if (this.pageLayout.anchorPosition >= displayPageNumber) {
                    i = newWidth;
                }
                scrollTo(i, this.pageLayout.anchorVertical - getPageCanvasOffset(this.pageLayout.currentPage));
                return;
            }
            return;
        }
        int newWidth2 = this.contentWidth - this.viewWidth;
        int newHeight2 = Math.max(0, parsePageIndex(GetPageRectsOnCanvas(this.docPtr, this.pageLayout.targetIndex)) - this.viewHeight);
        // In right-to-left layouts the horizontal ends are swapped: moving back lands at x 0,
        // moving forward at the right edge.
        if (this.isRightToLeft) {
            if (this.pageLayout.currentPage > this.pageLayout.targetIndex) {
                scrollTo(0, newHeight2);
            } else if (this.pageLayout.currentPage < this.pageLayout.targetIndex) {
                scrollTo(newWidth2, 0);
            }
        } else if (this.pageLayout.currentPage > this.pageLayout.targetIndex) {
            scrollTo(newWidth2, newHeight2);
        } else if (this.pageLayout.currentPage < this.pageLayout.targetIndex) {
            scrollTo(0, 0);
        }
        int indexOfKey2 = this.canvasScrollYMap.get(this.pageLayout.targetIndex, Integer.MIN_VALUE);
        int i2 = 0;
        if (this.pageLayout.currentPage != this.pageLayout.targetIndex) {
            if (indexOfKey2 != Integer.MIN_VALUE) {
                scrollTo(getHScrollPixels(), indexOfKey2);
            }
        } else if (this.pageLayout.restorePending) {
            this.pageLayout.restorePending = false;
            if (indexOfKey2 != Integer.MIN_VALUE) {
                scrollTo(this.pageLayout.anchorHorizontal - getPageCanvasOffset(this.pageLayout.currentPage), indexOfKey2);
                return;
            }
            int displayPageNumber2 = getDisplayPageNumber(this.pageLayout.currentPage);
            if (this.pageLayout.anchorPosition >= displayPageNumber2) {
                i2 = newHeight2;
            }
            scrollTo(this.pageLayout.anchorHorizontal - getPageCanvasOffset(this.pageLayout.currentPage), i2);
        }
    }

    /**
     * The two screen corners may convert to page points in either order. Taking min and max per
     * axis keeps x1 <= x2 and y1 <= y2.
     */
    public final Rect getAnnotRectInPage(Annot annot, int pageNumber) {
        Rect screenRect = getAnnotScreenRect(annot, pageNumber);

        double[] pt1 = ConvScreenPtToPagePt(docPtr, Rect.GetX1(screenRect.ptr), Rect.GetY1(screenRect.ptr), pageNumber);
        double x1 = pt1[0];
        double y1 = pt1[1];
        double[] pt2 = ConvScreenPtToPagePt(docPtr, Rect.GetX2(screenRect.ptr), Rect.GetY2(screenRect.ptr), pageNumber);
        double x2 = pt2[0];
        double y2 = pt2[1];

        double x_min = (x1 < x2 ? x1 : x2);
        double x_max = (x1 > x2 ? x1 : x2);
        double y_min = (y1 < y2 ? y1 : y2);
        double y_max = (y1 > y2 ? y1 : y2);

        return new Rect(x_min, y_min, x_max, y_max);
    }

    /**
     * Nothing changes unless the selection succeeded. Layout is refreshed only outside
     * single-column modes, before the scroll is reapplied at the current position.
     */
    public final void selectHighlights(Highlights highlights) {
        if (SelectByHighlights(docPtr, highlights.ptr)) {
            if (!isSingleColumnMode(presentationMode)) {
                refreshLayout();
            }
            scrollTo(getHScrollPixels(), PDFViewCtrl.this.getVScrollPos2());
            invalidate();
        }
    }

    public final ColorPt getPostProcessedColor(ColorPt rgb) {
        long c = GetPostProcessedColor(docPtr, rgb.ptr);
        return new ColorPt(c);
    }

    public final boolean selectRect(double x1, double y1, double x2, double y2) {
        return SelectByRect(docPtr, x1, y1, x2, y2);
    }

    public final Rect getAnnotScreenRect(Annot annot, int pageNumber) {
        return new Rect(GetScreenRectForAnnot(docPtr, annot.ptr, pageNumber));
    }

    public final boolean selectWithSmartSnapping(double x1, double y1, double x2, double y2) {
        return SelectByStructWithSmartSnapping(docPtr, x1, y1, x2, y2);
    }
}
