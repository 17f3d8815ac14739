package com.soldebex.pdf;

import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * View group wrapping a native viewer: nearly every operation forwards to a static native method,
 * passing docPtr as the first argument.
 */
public class PDFViewCtrl extends ViewGroup {

    /**
     * Null until the first addScrollListener call creates it.
     */
    public CopyOnWriteArrayList scrollListeners;
    public com.soldebex.filters.DocumentFilter documentFilter;
    public float focusX;
    public float focusY;
    public int gestureState;
    public float lastScale;
    public boolean isZooming;
    public int scrollDirection;
    public float scaleFactor;
    public int touchSlop;
    public int viewWidth;
    public int viewHeight;
    public int contentWidth;
    public int contentHeight;
    public int cachedPageOffset;
    public int coverOffset;
    public int horizontalCanvasOffset;
    public int maxScrollXRelative;
    public int cachedPageSpacing;
    public int extraTop;
    public int verticalCanvasOffset;
    public int extraBottom;
    public boolean isPaused;
    public boolean isContinuous;
    public final GestureDetector gestureDetector;
    public int activePointerId;
    public double currentZoom;
    public double minZoom;
    public double maxZoom;
    public int rotation;
    public final Paint backgroundPaint;
    public final Paint borderPaint;
    public final Paint shadowPaint;
    public final Paint highlightPaint;
    public final OverScroller scroller;
    public final RectF tempRect;
    public final AnnotRenderer annotRenderer;
    public boolean isRightToLeft;
    /**
     * Handle passed to every native call; requestRender treats 0 as having no native viewer and
     * returns without rendering.
     */
    public long docPtr;

    // Page layout modes and their native values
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

        private final int value;

        PagePresentationMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Filled in the static block below, after all constants exist, and keyed by the native
         * value rather than the ordinal.
         */
        private static SparseArray<PagePresentationMode> modeById = new SparseArray<PagePresentationMode>(PagePresentationMode.values().length);

        static {
            for (PagePresentationMode type : PagePresentationMode.values()) {
                modeById.put(type.getValue(), type);
            }
        }

        /**
         * Overloads the generated valueOf(String). Returns null for any value outside 1 to 9, such
         * as 0 or 10, so callers must check for null.
         */
        public static PagePresentationMode valueOf(int intValue) {
            PagePresentationMode rv = modeById.get(intValue);
            return rv;
        }
    }

    /**
     * Operation codes 1 to 4 pick normal or multiply-blend drawing, as bitmap or vector; codes
     * from 128 up manage annotation bitmaps. Tile types run from 0 for the final render to 3 for a
     * low-resolution preview.
     */
    public class RenderCallback {
        private static final int ANNOT_OPERATION_CLEAR_ALL_ANNOT_BITMAPS = 130;
        private static final int ANNOT_OPERATION_MULT_BLEND_ANNOT_BITMAP = 2;
        private static final int ANNOT_OPERATION_MULT_BLEND_ANNOT_VECTOR = 4;
        private static final int ANNOT_OPERATION_NORMAL_ANNOT_BITMAP = 1;
        private static final int ANNOT_OPERATION_NORMAL_ANNOT_VECTOR = 3;
        private static final int ANNOT_OPERATION_REMOVE_ANNOT_BITMAP = 129;
        private static final int ANNOT_OPERATION_REINDEX_ANNOT_BITMAP = 132;
        private static final int ANNOT_OPERATION_RESIZE_ANNOT_BITMAP = 128;
        private static final int ANNOT_OPERATION_ANNOT_RENDERS_COMPLETE = 131;
        private static final int TILE_TYPE_FINAL_RENDER = 0;
        private static final int TILE_TYPE_LOW_RES_PREVIEW = 3;
        private static final int TILE_TYPE_OFFSCREEN_RENDER = 2;
        private static final int TILE_TYPE_PROGRESSIVE_RENDER = 1;
    }

    private static native boolean CanRedo(long docPtr);

    private static native boolean CanUndo(long docPtr);

    private static native void CancelAllThumbRequests(long docPtr);

    private static native void CancelFindText(long docPtr);

    private static native void CancelRendering(long docPtr);

    private static native void CancelRenderingAsync(long docPtr);

    private static native void ClearSelection(long docPtr);

    private static native void CloseDoc(long docPtr);

    private static native double[] ConvCanvasPtToScreenPt(long docPtr, double canvasX, double canvasY);

    private static native double[] ConvPagePtToCanvasPt(long docPtr, double x, double y, int pageNum);

    private static native double[] ConvPagePtToScreenPt(long docPtr, double x, double y, int pageNum);

    private static native double[] ConvScreenPtToCanvasPt(long docPtr, double screenX, double screenY);

    private static native double[] ConvScreenPtToPagePt(long docPtr, double screenX, double screenY, int pageNum);

    private static native void Destroy(long docPtr);

    private static native void DestroyRenderData(long docPtr, long signaturePaint, long colorPostProcessPaint,
                                                 long deviceTransform1, long colorPostProcessMode, long colorPostProcessMap,
                                                 long InvalidationObj);

    private static native void DoProgressiveRender(long docPtr);

    private static native void DocLock(long docPtr, boolean shust);

    private static native void DocLockRead(long docPtr);

    /**
     * Both try-lock variants take a timeout in milliseconds and report whether the lock was taken.
     */
    private static native boolean DocTryLock(long docPtr, int milliseconds);

    private static native boolean DocTryLockRead(long docPtr, int milliseconds);

    private static native void DocUnlock(long docPtr);

    private static native void DocUnlockRead(long docPtr);

    private static native void DownloaderFinishedDownload(long docPtr, long nativeDownloader);

    private static native boolean DownloaderIsCorrectDoc(long docPtr, long nativeDownloader);

    private static native void DownloaderOpened(long docPtr, long nativeDownloader);

    private static native void DownloaderUpdateOutline(long docPtr, long nativeDownloader);

    private static native boolean DownloaderUpdatePage(long docPtr, long nativeDownloader, int objnum, int pageNumber);

    private static native void DownloaderUpdateThumb(long docPtr, long nativeDownloader, int objnum, int pageNumber);

    private static native void EnableFloatingAnnotTiles(long docPtr, long nativeFloatingAnnot, int canvasid);

    private static native void EnableUndoRedo(long docPtr);

    private static native void ExecuteAction(long docPtr, long digPtr);

    private static native void FindTextAsync(long docPtr, String txt, boolean case_sensitive, boolean page_number, boolean wholeword, boolean predefhighlight, int pageStart);

    private static native long[] GetAllCanvasPixelSizes(long docPtr);

    private static native int GetAnnotTypeUnder(long docPtr, double x, double y);

    private static native long GetAnnotationAt(long docPtr, int x, int y, double tolerance_x, double tolerance_y);

    private static native long[] GetAnnotationListAt(long docPtr, int x, int y, int pageNumber, int tolerance);

    private static native long[] GetAnnotationsOnPage(long docPtr, int pageNum);

    private static native double GetCanvasHeight(long docPtr);

    private static native double GetCanvasWidth(long docPtr);

    private static native int GetColorPostProcessMode(long docPtr);

    private static native int GetCurCanvasId(long docPtr);

    private static native int GetCurrentPage(long docPtr);

    private static native long GetDeviceTransform(long docPtr, int canvasID);

    private static native long GetExternalAnnotManager(long docPtr, String xfdf, int pageNum);

    private static native double GetFindTextProgress(long docPtr);

    private static native double GetHScrollPos(long docPtr);

    private static native LinkInfo GetLinkAt(long docPtr, int x, int y);

    private static native String GetNextRedoInfo(long docPtr);

    private static native String GetNextUndoInfo(long docPtr);

    private static native long GetOCGContext(long docPtr);

    private static native int GetPageBox(long docPtr);

    private static native int GetPageNumberFromScreenPt(long docPtr, double screenX, double screenY);

    private static native int GetPagePresentationMode(long docPtr);

    private static native double[] GetPageRects(long docPtr, double pageX1, double pageY1, double pageX2, double pageY2);

    private static native double[] GetPageRectsOnCanvas(long docPtr, int pageNum);

    private static native int GetPageRefViewMode(long docPtr);

    private static native int[] GetPageSpacing(long docPtr);

    private static native int GetPageViewMode(long docPtr);

    private static native int GetPagesCount(long docPtr);

    private static native long GetPostProcessedColor(long docPtr, long colorValue);

    private static native double GetRefZoom(long docPtr, int pageNumber);

    private static native double GetRefZoomForPage(long docPtr, int destPageNumber, int sourcePageNumber);

    private static native int GetRotation(long docPtr);

    private static native long GetScreenRectForAnnot(long docPtr, long annotField, int pageNum);

    private static native long GetSelection(long docPtr, int pagenum);

    private static native int GetSelectionBeginPage(long docPtr);

    private static native int GetSelectionEndPage(long docPtr);

    private static native void GetThumbAsync(long docPtr, long nativePage, long renderCallback);

    private static native int GetTilingRegionHeight(long docPtr);

    private static native int GetTilingRegionWidth(long docPtr);

    private static native double GetVScrollPos(long docPtr);

    private static native int[] GetVisiblePages(long docPtr);

    private static native double GetZoom(long docPtr);

    private static native boolean GotoFirstPage(long docPtr);

    private static native boolean GotoLastPage(long docPtr);

    private static native boolean GotoNextPage(long docPtr);

    private static native boolean GotoPreviousPage(long docPtr);

    private static native boolean HasSelection(long docPtr);

    private static native boolean HasSelectionOnPage(long docPtr, int pageNum);

    private static native void HideAnnotation(long docPtr, long annotHiddenField);

    private static native boolean IsFinishedRendering(long docPtr, boolean ShowTree);

    private static native boolean IsThereTextInRect(long docPtr, double pageX1, double pageY1, double pageX2, double pageY2);

    private static native void OnScroll(long docPtr, int dx, int dy, boolean PageChanged);

    private static native void OnSize(long docPtr, int w, int h, int oldw, boolean pagesReloaded);

    private static native void OpenURL(long docPtr, String urlType, String baseUrlType, String pageArgs, long urlMap);

    private static native void OpenUniversalDocumentNoDoc(long docPtr, long sourceDocPtr);

    /**
     * The only instance native method; it receives the render callback, while all the others are
     * static and keyed by docPtr.
     */
    private native long[] PDFViewCtrlCreate(RenderCallback renderCallback);

    private static native void PrepareAnnotsForMouse(long docPtr, int pageNum, double x, double y);

    private static native void PrepareWords(long docPtr, int y);

    private static native void PurgeMemory(long docPtr);

    private static native String Redo(long docPtr);

    private static native void RefreshAndUpdate(long docPtr, long viewChangeCollection);

    private static native void RequestRender(long docPtr);

    private static native void RotateClockwise(long docPtr);

    private static native void RotateCounterClockwise(long docPtr);

    private static native boolean Select(long docPtr, double screenX1, double screenY1, double screenX2, double screenY2);

    private static native boolean SelectByHighlights(long docPtr, long tooltip);

    private static native boolean SelectByRect(long docPtr, double x1, double y1, double x2, double y2);

    private static native boolean SelectBySelection(long docPtr, long doctypeQuadrilateralPtr);

    private static native boolean SelectByStructWithSmartSnapping(long docPtr, double screenX1, double screenY1, double screenX2, double screenY2);

    private static native String SelectionGetAsUnicode(long docPtr);

    private static native double[] SelectionGetQuads(long docPtr);

    private static native void SetAntiAliasing(long docPtr, boolean enabled);

    private static native void SetBackgroundColor(long docPtr, byte red, byte green, byte blue, byte alpha);

    private static native void SetCaching(long docPtr, boolean enabled);

    private static native void SetColorPostProcessColors(long docPtr, int textBackgroundColor, int textForegroundColor);

    private static native void SetColorPostProcessMapFile(long docPtr, long textColor);

    private static native void SetColorPostProcessMode(long docPtr, int colorPostProcMode);

    private static native boolean SetCurrentPage(long docPtr, int newPage);

    private static native void SetDefaultPageColor(long docPtr, byte resId, byte red, byte green);

    private static native void SetDevicePixelDensity(long docPtr, double dpiX, double dpiY);

    private static native void SetDoc(long docPtr, long newDocPtr);

    private static native void SetDrawAnnotations(long docPtr, boolean drawAnnots);

    private static native void SetFieldHighlightColor(long docPtr, long fieldSolidBrush);

    private static native void SetGamma(long docPtr, double exponent);

    private static native void SetHighlightFields(long docPtr, boolean highlightFields);

    private static native void SetHorizontalAlign(long docPtr, int hAlign);

    private static native void SetImageSmoothing(long docPtr, boolean smoothingEnabled);

    private static native long SetJavaScriptEventCallback(long docPtr, JavaScriptEventProc callback, Object customData);

    private static native void SetMemInfo(long docPtr, double memForFourBackingStores, double inactiveMem);

    private static native void SetOCGContext(long docPtr, long ctx);

    private static native void SetOverprint(long docPtr, int overprint);

    private static native void SetPageBorderVisibility(long docPtr, boolean visible);

    private static native void SetPageBox(long docPtr, int page_box);

    private static native void SetPagePresentationMode(long docPtr, int newMode);

    private static native void SetPageRefViewMode(long docPtr, int pageRef);

    private static native void SetPageSpacing(long docPtr, int left, int right, int top, int bottom);

    private static native void SetPageTransparencyGrid(long docPtr, boolean renderContentInBackground);

    private static native void SetPageViewMode(long docPtr, int pageViewType);

    private static native void SetPathHinting(long docPtr, boolean pathHint);

    private static native void SetRequiredFieldBorderColor(long docPtr, long fillRectPointer);

    private static native void SetRightToLeftLanguage(long docPtr, boolean rightToLeftLayout);

    private static native void SetSignatureHighlightColor(long docPtr, long fillColorBrush);

    private static native void SetTextSelectionMode(long docPtr, int textSelectionMode);

    private static native void SetUrlExtraction(long docPtr, boolean enable);

    private static native void SetVerticalAlign(long docPtr, int vAlign);

    private static native boolean SetZoom(long docPtr, double zoom, boolean tileBased);

    private static native boolean SetZoom(long docPtr, int x, int y, double zoomScalar, boolean tileBased);

    private static native void SetupThumbnails(long docPtr, boolean visitedPages, boolean showAnnots, boolean thumbNails, int numberOfRows, long client, double unusedThumbTimeout);

    private static native void ShowAnnotation(long docPtr, long annotHiddenField);

    private static native boolean SmartZoom(long docPtr, int x, int y);

    private static native double[] SnapToNearestInDoc(long docPtr, double lowerBoundX, double lowerBoundY);

    private static native void TakeSnapshot(long docPtr, String filename);

    private static native String Undo(long docPtr);

    private static native void Update(long docPtr, long field);

    private static native void Update(long docPtr, long annotHiddenField, int invalidRect);

    private static native void Update(long docPtr, boolean updatePageLayout);

    private static native void UpdateField(long docPtr, long field);

    private static native void UpdatePageLayout(long docPtr);

    private static native boolean WereAnnotsForMousePrepared(long docPtr, int pageNum);

    private static native boolean WereWordsPrepared(long docPtr, int y);


    /**
     * Has no effect.
     *
     * @param listener The error report listener
     */
    public void setErrorReportListener(SearchListener listener) {}

    /**
     * Has no effect.
     *
     * @param duration The duration of the PDFViewCtrl Zoom animation
     */
    public void setBuiltInZoomAnimationDuration(int duration) {}

    /**
     * Has no effect.
     *
     * @param duration The duration of the PDFViewCtrl Page Sliding animation
     */
    public void setBuiltInPageSlidingAnimationDuration(int duration) {}

    /**
     * Has no effect.
     *
     * @param thresh The threshold for page sliding animation
     */
    public void setBuiltInPageSlidingThreshSpeed(int thresh) {}

    /**
     * The constructor is private, so instances come only from inside this class or from native
     * code, as GetLinkAt returns one. Until set, the rectangle is all zeros and the URL is "".
     */
    public static class LinkInfo {
        private double mX1 = 0;
        private double mX2 = 0;
        private double mY1 = 0;
        private double mY2 = 0;
        private String mUrl = "";

        private LinkInfo() {}

        /**
         * Gets the link rectangle on the screen.
         *
         * @return The link rectangle on the screen
         */
        public Rect getRect() {
            // If building the Rect throws, the exception is swallowed and null is returned, so
            // callers must handle a null rectangle.
            try {
                return new Rect(mX1, mY1, mX2, mY2);
            } catch (PDFNetException ex) {
            }
            return null;
        }

        /**
         * Gets the link URL.
         *
         * @return The link URL
         */
        public String getURL() {
            return mUrl;
        }
    }

    /**
     * Null until the first addZoomListener call creates it.
     */
    public ArrayList zoomListeners;

    /**
     * Adds a zoom change listener.
     *
     * @param listener The zoom change listener.
     */
    public final void addZoomListener(ZoomListener listener) {
        if (this.zoomListeners == null) {
            this.zoomListeners = new ArrayList();
        }

        // Duplicates are rejected using equals(), so adding the same listener twice keeps a single
        // entry.
        if (this.zoomListeners.contains(listener)) {
            return;
        }
        this.zoomListeners.add(listener);
    }

    /**
     * Adds a scroll listener.
     *
     * @param listener The scroll listener
     */
    public final void addScrollListener(ScrollListener listener) {
        // A copy-on-write list lets listeners be added or removed while another thread iterates
        // it; iterators see a snapshot taken when they start.
        if (this.scrollListeners == null) {
            this.scrollListeners = new CopyOnWriteArrayList();
        }
        if (!this.scrollListeners.contains(listener)) {
            this.scrollListeners.add(listener);
        }
    }

    /**
     * Recomputes the cached canvas offsets for the current presentation mode. Vertical modes write
     * only the vertical fields and horizontal modes only the horizontal ones. Every early return
     * skips the copy into extraTop/extraBottom or coverOffset/maxScrollXRelative at the end.
     */
    public final void updateLayout() {
        // isVert comes from the presentationMode field, while mode below comes from
        // getPagePresentationMode().
        boolean isVert = isVerticalMode(presentationMode);
        PagePresentationMode mode = getPagePresentationMode();
        int cp = getPageCount();
        int dx = 0;
        // In continuous layout, offsets come from the native canvas offsets and are refreshed only
        // while isReadyForInput() is false.
        if (this.isContinuous) {
            if (!isReadyForInput()) {
                // cp2 starts one past the last page. FACING adds 2 when page cp+1 is not wide and
                // 3 when it is; FACING_COVER does the reverse. For example, with cp = 10, FACING
                // and page 11 not wide, cp2 = 12.
                int cp2 = cp + 1;
                if (mode == PagePresentationMode.FACING || mode == PagePresentationMode.FACING_VERT) {
                    cp2 = cp + (!isWidePage(cp2) ? 2 : 3);
                } else if (mode == PagePresentationMode.FACING_COVER || mode == PagePresentationMode.FACING_COVER_VERT) {
                    cp2 = cp + (isWidePage(cp2) ? 2 : 3);
                    // Right-to-left facing-cover layout looks up the canvas offset of -1 instead
                    // of cp2.
                    dx = -1;
                }
                if (isVert) {
                    this.verticalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
                    this.cachedPageSpacing = getPageCanvasOffset(cp2);
                    return;
                }
                this.horizontalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
                // Right-to-left layout uses the offset of dx, which is 0 or -1, in place of the
                // offset one past the last page.
                this.cachedPageOffset = !this.isRightToLeft ? getPageCanvasOffset(cp2) : getPageCanvasOffset(dx);
            }
            return;
        } else if (isVert) {
            // In paged layout, offsets are zeroed whenever the view and content sizes differ along
            // the paging axis. They are computed below only when the two are equal.
            if (this.viewHeight != this.contentHeight) {
                this.cachedPageSpacing = 0;
                this.verticalCanvasOffset = 0;
                return;
            }
        } else if (this.viewWidth != this.contentWidth) {
            this.cachedPageOffset = 0;
            this.horizontalCanvasOffset = 0;
            return;
        }

        // Continuous mode values match none of these branches, so the cached values stay as they
        // were and are then copied below.
        if (mode == PagePresentationMode.SINGLE) {
            // One page per view width plus a gap between neighbours. For example, cp = 5,
            // viewWidth = 1000 and pageSpacing = 10 give 5×1000 + 4×10 = 5040.
            this.cachedPageOffset = (int) (((cp - 1) * this.annotRenderer.pageSpacing) + (this.viewWidth * cp));
            this.horizontalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
        } else if (mode == PagePresentationMode.FACING) {
            // Two pages share each spread, so ceil(cp/2) spreads are needed. For example, cp = 5
            // gives 3 spreads: 3×1000 + 2×10 = 3020.
            this.cachedPageOffset = (int) ((((int) Math.ceil(((double) cp) / 2.0d)) * this.viewWidth) + (this.annotRenderer.pageSpacing * (((int) Math.ceil(((double) cp) / 2.0d)) - 1)));
            this.horizontalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
        } else if (mode == PagePresentationMode.FACING_COVER) {
            // The cover stands alone, hence ceil((cp+1)/2). For example, cp = 4 gives 3 spreads
            // (3020), whereas FACING with 4 pages gives 2 spreads.
            this.cachedPageOffset = (int) ((((int) Math.ceil(((double) (cp + 1)) / 2.0d)) * this.viewWidth) + (this.annotRenderer.pageSpacing * (((int) Math.ceil(((double) (cp + 1)) / 2.0d)) - 1)));
            this.horizontalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
        } else if (mode == PagePresentationMode.SINGLE_VERT) {
            // Same sums as the horizontal modes, but using viewHeight.
            this.cachedPageSpacing = (int) (((cp - 1) * this.annotRenderer.pageSpacing) + (this.viewHeight * cp));
            this.verticalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
        } else if (mode == PagePresentationMode.FACING_VERT) {
            this.cachedPageSpacing = (int) ((((int) Math.ceil(((double) cp) / 2.0d)) * this.viewHeight) + (this.annotRenderer.pageSpacing * (((int) Math.ceil(((double) cp) / 2.0d)) - 1)));
            this.verticalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
        } else if (mode == PagePresentationMode.FACING_COVER_VERT) {
            this.cachedPageSpacing = (int) ((((int) Math.ceil(((double) (cp + 1)) / 2.0d)) * this.viewHeight) + (this.annotRenderer.pageSpacing * (((int) Math.ceil(((double) (cp + 1)) / 2.0d)) - 1)));
            this.verticalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
        }
        // The vertical results go to extraTop/extraBottom and the horizontal ones to
        // coverOffset/maxScrollXRelative.
        if (isVert) {
            this.extraTop = this.cachedPageSpacing;
            this.extraBottom = this.verticalCanvasOffset;
            return;
        }
        this.coverOffset = this.cachedPageOffset;
        this.maxScrollXRelative = this.horizontalCanvasOffset;
    }

    /**
     * The page is clamped to 1..page count; with 0 pages the result is still [1]. Facing modes
     * also put the previous page first unless clamping makes it equal. For example, with 10 pages:
     * pg = 5 gives [4, 5], pg = 1 gives [1], and pg = 12 gives [10]. Continuous modes match
     * neither branch and return an empty list.
     */
    public final ArrayList getVisiblePageNumbers(int pg) {
        ArrayList arrayList = new ArrayList();
        if (getPagePresentationMode() == PagePresentationMode.SINGLE || getPagePresentationMode() == PagePresentationMode.SINGLE_VERT) {
            arrayList.add(Integer.valueOf(Math.max(1, Math.min(pg, getPageCount()))));
        } else if (getPagePresentationMode() == PagePresentationMode.FACING || getPagePresentationMode() == PagePresentationMode.FACING_COVER || getPagePresentationMode() == PagePresentationMode.FACING_VERT || getPagePresentationMode() == PagePresentationMode.FACING_COVER_VERT) {
            int to = Math.max(1, Math.min(pg, getPageCount()));
            arrayList.add(Integer.valueOf(to));
            int to2 = Math.max(1, Math.min(pg - 1, getPageCount()));
            if (to2 != to) {
                arrayList.add(0, Integer.valueOf(to2));
            }
        }
        return arrayList;
    }

    /**
     * Performs the next redo operation.
     *
     * @return The information of the redone operation.
     */
    public final String getRedoInfo() {
        if (this.externalAnnotManager != null) {
            return ExternalAnnotManager.Redo(externalAnnotManager.impl);
        }
        return Redo(this.docPtr);
    }

    public CopyOnWriteArrayList scrollSubscribers;

    /**
     * Adds a scroll subscriber.
     *
     * @param subscriber The scroll subscriber
     */
    public final void addScrollSubscriber(SuggestionClickAction subscriber) {
        // No duplicate check here, unlike the listener adders, so adding the same subscriber twice
        // stores it twice.
        if (this.scrollSubscribers == null) {
            this.scrollSubscribers = new CopyOnWriteArrayList();
        }
        this.scrollSubscribers.add(subscriber);
    }

    /**
     * Returns the type of an annot located at a given point in the PDFViewCtrl
     *
     * @param x the x coordinate of the point
     * @param y the y coordinate of the point
     * @return the annotation type, or 28 if the lookup fails.
     */
    public final int getAnnotTypeAt(double x, double y) {
        // Native failures never propagate. The stack trace is printed and 28 is returned in place
        // of a type.
        try {
            return GetAnnotTypeUnder(this.docPtr, x, y);
        } catch (Exception e) {
            e.printStackTrace();
            return 28;
        }
    }

    /**
     * Updates the pdf view control from a viewChangeCollection.
     *
     * @param viewChangeCollection the collection of data that will be used to update the pdf view control.
     */
    public final void refreshView(ViewChangeCollection viewChangeCollection) {
        // Passing null throws NullPointerException when impl is read.
        RefreshAndUpdate(this.docPtr, viewChangeCollection.impl);
    }

    public PDFDoc document;

    /**
     * Gets an annotation at the given point in the PDFViewCtrl
     *
     * @param x The position for x-axis
     * @param y The position y-axis
     * @return the annot located at a given point in the PDFViewCtrl
     */
    public final Annot getAnnotAt(int x, int y) {
        // Returns null when no document is open or when the native lookup or the Annot constructor
        // throws.
        Annot annot = null;
        if (this.document != null) {
            // Hit tolerance is 15 dp horizontally and 7 dp vertically, converted to pixels so it
            // covers the same physical size at any screen density.
            double tolerance_x = dpToPx(15);
            double tolerance_y = dpToPx(7);
            try {
                annot = new Annot(GetAnnotationAt(this.docPtr, x, y, tolerance_x, tolerance_y), this);
            } catch (Exception ex) {
            }
        }
        return annot;
    }

    /**
     * Requests for rendering the view.
     */
    public final void requestRender() {
        // Does nothing without a native handle or while paused.
        if (this.docPtr == 0 || this.isPaused) {
            return;
        }
        try {
            RequestRender(this.docPtr);
        } catch (Exception e) {
            // After the first failure, the cache is cleared and the render is tried once more. A
            // second failure is logged only when it has a message and is never rethrown.
            Log.e("PDFNet", "RR1 " + e.getMessage());
            clearCache();
            try {
                RequestRender(this.docPtr);
            } catch (Exception e2) {
                if (e2.getMessage() != null) {
                    Log.e("PDFNet", "RR2 " + e2.getMessage());
                }
            }
        }
    }

    /**
     * When non-null, getRedoInfo sends redo here in place of the document's own stack.
     */
    public ExternalAnnotManager externalAnnotManager;
    /**
     * Read by updateLayout to decide between vertical and horizontal offsets.
     */
    public PagePresentationMode presentationMode;
}
