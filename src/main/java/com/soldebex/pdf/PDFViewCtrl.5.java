package com.soldebex.pdf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.selritec.ui.fragments.CallbackHolder;
import com.soldebex.common.Matrix2D;
import com.soldebex.common.PDFNetException;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {
    public static boolean debugLogging;

    public enum ZoomLimitMode {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        private final int value;

        ZoomLimitMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        private final int value;
        private static SparseArray<PageViewMode> lookup = new SparseArray<PageViewMode>(5);

        static {
            for (PageViewMode viewMode : PageViewMode.values()) {
                lookup.put(viewMode.value, viewMode);
            }
        }

        PageViewMode(int v) {
            value = v;
        }

        public final int getValue() {
            return value;
        }

        public static PageViewMode valueOf(int viewModeValue) {
            return lookup.get(viewModeValue);
        }
    }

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
        private static SparseArray<PagePresentationMode> modeById =
                new SparseArray<PDFViewCtrl.PagePresentationMode>(9);

        static {
            for (PagePresentationMode m : PagePresentationMode.values()) {
                modeById.put(m.value, m);
            }
        }

        PagePresentationMode(int v) {
            value = v;
        }

        public final int getValue() {
            return value;
        }

        public static PagePresentationMode valueOf(int presentationModeValue) {
            return modeById.get(presentationModeValue);
        }
    }

    public final CallbackHolder fragmentHost;

    public final ReentrantLock renderLock;

    // Guards currentMousePosition.
    public final ReentrantLock mousePositionLock;
    // Read through getCurrentMousePosition(), which returns a copy.
    public final PointF currentMousePosition;

    public final ReentrantLock destroyLock;
    public EditProfileFragment dialog;
    public PdfViewListener viewListener;
    public com.soldebex.filters.FilterHandler filterHandler;
    public final DelayedHandler bitmapCache;
    public final DelayedHandler pageBitmapCache;

    public float accumulatedScaleX;
    public float gestureScreenX;
    public float accumulatedScaleY;
    public float gestureScreenY;
    public float scaleAtScaleBegin;
    public float scaleAtScaleEnd;

    // Last screen point converted by updatePagePoint(), in page coordinates.
    public float pagePointX;
    public float pagePointY;
    public int pagePointPage;

    public int prevCurrentPage;
    public boolean wasScrolling;
    public MotionEvent lastMotionEvent;

    public int displayCutoutTop;
    public int displayCutoutBottom;
    public int verticalCanvasOffset;

    public int viewWidth;
    public int viewHeight;
    public int contentWidth;
    public int contentHeight;
    public int currentPageIndex;

    public final SparseArray pageStates;

    public boolean directionalLockEnabled;
    public boolean isContinuous;
    public final GestureDetector gestureDetector;
    public final boolean detectPageByVisibleArea;
    public boolean annotationsEnabled;
    public boolean layoutPending;
    public int pageSpacingVert;

    public ZoomLimitMode zoomLimitMode;
    public double minZoom;
    public double maxZoom;
    public double relativeMinZoom;
    public double maxZoom2;
    public double canvasMinZoom;
    public double canvasMaxZoom;

    public PageViewMode defaultViewMode;

    // The preferred view mode.
    public PageViewMode pageViewMode;

    public PagePresentationMode presentationMode;
    public boolean longPressEnabled;
    public boolean stylusScaleEnabled;
    public boolean quickScaleEnabled;

    public int backgroundColor;

    public PDFDoc document;
    public ExternalAnnotManager mExternalAnnotManager;
    public final androidx.paging.N_2 pageLoader;

    public final OverScroller scroller;
    public final OverScroller verticalScroller;
    public final OverScroller flingScroller;

    public final Matrix drawMatrix;

    public boolean pageSlidingEnabled;
    public final TileLayout annotRenderer;
    public int lookupHint;

    public long docPtr;
    public long nativeBuffer;
    public final long blankRenderPtr;

    /**
     * Returns the cached thumbnail of the given page, cropped to the page box and rotated
     * to the page rotation. The remaining sub-pixel crop offsets are written to cropOffsets.
     *
     * @param pageNum     page number
     * @param cropOffsets receives the crop offsets
     * @return the thumbnail, or null if there is none
     */
    public final Bitmap getRotatedThumbnail(int pageNum, RectF cropOffsets) {
        // Returns null when no entry exists for the page, or when the entry holds no bitmap. Any
        // failure while reading the crop box zeroes cropOffsets and leaves the bitmap uncropped. A
        // failed rotation returns the stored thumbnail unchanged, without crop or rotation.
        ThumbnailEntry entry = (ThumbnailEntry) ((SparseArray) fragmentHost.thumbnails).get(pageNum);
        if (entry == null) {
            return null;
        }
        Bitmap thumbnail = entry.bitmap;
        Rect pageRect = entry.pageRect;
        Rect cropRect = entry.cropRect;
        if (thumbnail == null) {
            return null;
        }
        int pageRotation = getPageRotation();
        int width = thumbnail.getWidth();
        int height = thumbnail.getHeight();
        int x = 0;
        int y = 0;
        boolean locked = false;
        // The document read lock is released in the finally block only if it was acquired, so a
        // throwing lockDocForRead() never leads to an unmatched unlock.
        try {
            lockDocForRead();
            locked = true;
            // A page box of 1 means no cropping applies, so the offsets are zeroed and the whole
            // thumbnail is used.
            if (GetPageBox(docPtr) != 1 && pageRect != null && cropRect != null) {
                if (Rect.Height(pageRect.impl) > 0.0 && Rect.Width(cropRect.impl) > 0.0) {
                    // Crop box margins as fractions of the page rect.
                    double leftMargin = (Rect.GetX1(cropRect.impl) - Rect.GetX1(pageRect.impl))
                            / Rect.Width(pageRect.impl);
                    double rightMargin = (Rect.GetX2(pageRect.impl) - Rect.GetX2(cropRect.impl))
                            / Rect.Width(pageRect.impl);
                    double topMargin = (Rect.GetY2(pageRect.impl) - Rect.GetY2(cropRect.impl))
                            / Rect.Height(pageRect.impl);
                    double bottomMargin = (Rect.GetY1(cropRect.impl) - Rect.GetY1(pageRect.impl))
                            / Rect.Height(pageRect.impl);
                    int rotation = Page.GetRotation(document.getPage(pageNum).impl);
                    // Map the margins onto the sides of the thumbnail for the page's own rotation.
                    double left;
                    double right;
                    double top;
                    double bottom;
                    // The page's own rotation turns the thumbnail, so each PDF margin lands on a
                    // different bitmap side. For rotation 1, the PDF bottom margin becomes the
                    // bitmap's left side.
                    if (rotation == 1) {
                        left = bottomMargin;
                        right = topMargin;
                        top = leftMargin;
                        bottom = rightMargin;
                    } else if (rotation == 2) {
                        left = rightMargin;
                        right = leftMargin;
                        top = bottomMargin;
                        bottom = topMargin;
                    } else if (rotation == 3) {
                        left = topMargin;
                        right = bottomMargin;
                        top = rightMargin;
                        bottom = leftMargin;
                    } else {
                        left = leftMargin;
                        right = rightMargin;
                        top = topMargin;
                        bottom = bottomMargin;
                    }
                    // Example: width 100, left 0.105, right 0.1 gives scaledLeft 10.5, so x = 10
                    // and the left offset is 0.5. scaledRight is 90, so rightEdge = 90, the right
                    // offset is 0, and the new width is 80.
                    double scaledLeft = left * width;
                    double scaledRight = (1.0 - right) * width;
                    double scaledTop = top * height;
                    double scaledBottom = (1.0 - bottom) * height;
                    x = (int) scaledLeft;
                    // The left and top edges are floored and the right and bottom edges are
                    // ceiled, so the source rect always covers the crop. The fractions left over
                    // go into cropOffsets.
                    int rightEdge = (int) Math.ceil(scaledRight);
                    y = (int) scaledTop;
                    int bottomEdge = (int) Math.ceil(scaledBottom);
                    cropOffsets.set((float) (scaledLeft - x), (float) (scaledTop - y),
                            (float) (rightEdge - scaledRight), (float) (bottomEdge - scaledBottom));
                    width = rightEdge - x;
                    height = bottomEdge - y;
                }
            } else {
                cropOffsets.set(0.0F, 0.0F, 0.0F, 0.0F);
            }
        } catch (Exception e) {
            cropOffsets.set(0.0F, 0.0F, 0.0F, 0.0F);
        } finally {
            if (locked) {
                unlockDocumentRead();
            }
        }

        // The view rotation is applied to the bitmap below, so the offsets are turned the same way
        // to stay attached to the matching bitmap sides.
        float degrees;
        if (pageRotation == 1) {
            float left = cropOffsets.left;
            cropOffsets.left = cropOffsets.bottom;
            cropOffsets.bottom = cropOffsets.right;
            cropOffsets.right = cropOffsets.top;
            cropOffsets.top = left;
            degrees = 90.0F;
        } else if (pageRotation == 2) {
            float left = cropOffsets.left;
            cropOffsets.left = cropOffsets.right;
            cropOffsets.right = left;
            float top = cropOffsets.top;
            cropOffsets.top = cropOffsets.bottom;
            cropOffsets.bottom = top;
            degrees = 180.0F;
        } else if (pageRotation == 3) {
            float left = cropOffsets.left;
            cropOffsets.left = cropOffsets.top;
            cropOffsets.top = cropOffsets.right;
            cropOffsets.right = cropOffsets.bottom;
            cropOffsets.bottom = left;
            degrees = 270.0F;
        } else {
            degrees = 0.0F;
        }
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The source rect x, y, width, height must lie inside the thumbnail, or createBitmap
            // throws and the fallback below is used.
            return Bitmap.createBitmap(thumbnail, x, y, width, height, matrix, true);
        } catch (Exception e) {
            // Fall back to the unrotated thumbnail.
        } catch (OutOfMemoryError e) {
            if (debugLogging) {
                String s = androidx.privacysandbox.ads.adservices.java.internal.a.e(pageNum,
                        "Rotate thumbnail for page ", " ran out of memory");
                logWrapperMessage(4, getCallerLine(true), s);
            } else {
                Log.e("PDFNet", "Rotate thumbnail for page " + pageNum + " ran out of memory");
            }
            // On out of memory the bitmap cache is asked to release memory, and the unrotated
            // thumbnail is returned.
            bitmapCache.onLowMemory();
        }
        return thumbnail;
    }

    public final boolean isScrollPending() {
        // Non-continuous presentation modes never report a pending scroll. The other modes check
        // the axis they scroll along: height for vertical modes, width for the rest.
        if (isNonContinuous(presentationMode)) {
            return false;
        } else if (isPagePresentationVertical(presentationMode)) {
            return (annotRenderer.active || isContinuous || viewHeight == contentHeight);
        } else {
            return (annotRenderer.active || isContinuous || viewWidth == contentWidth);
        }
    }

    public final void RelayoutPages() {
        final CallbackHolder fragmentHost = this.fragmentHost;
        // The native layout is updated first so that the canvas layout, and the layout requested
        // next, see the new page positions.
        UpdatePageLayout(docPtr);
        updateCanvasLayout();

        layoutPending = true;
        super.requestLayout();

        boolean wasFinished = false;
        renderLock.lock();
        try {
            SparseArray pageThumbnails = (SparseArray) fragmentHost.thumbnails;

            // Crop rects are recomputed below for the current page box.
            int key = 0;
            // The keys are copied into an array first, so changing entries never disturbs
            // iteration over the SparseArray.
            int[] page_nums = new int[pageThumbnails.size()];
            for (int i = 0; i < page_nums.length; ++i) {
                key = pageThumbnails.keyAt(i);
                page_nums[i] = key;
            }
            for (int i = 0; i < page_nums.length; ++i) {
                key = page_nums[i];
                ((ThumbnailEntry) ((SparseArray) fragmentHost.thumbnails).get(key)).cropRect = null;
            }

            // Crop rects are refilled only for a page box other than 1. With page box 1 they stay
            // null, which getRotatedThumbnail treats as no crop.
            int page_box = getPageBox();
            if (page_box != 1) {
                boolean doc_locked = false;
                try {
                    lockDocForRead();
                    doc_locked = true;
                    PDFDoc doc = getDoc();
                    for (int i = 0; i < page_nums.length; ++i) {
                        key = page_nums[i];
                        // Keys outside 1 to the page count are skipped, so thumbnails kept for
                        // pages that no longer exist never reach getPage().
                        if (key <= 0 || key > getPageCount()) {
                            continue;
                        }
                        ThumbnailEntry entry = (ThumbnailEntry) ((SparseArray) fragmentHost.thumbnails).get(key);
                        Page pdfPage = doc.getPage(key);
                        if (pdfPage != null) {
                            entry.cropRect = pdfPage.getBox(page_box);
                        }
                    }
                } catch (PDFNetException e) {
                    e.printStackTrace();
                } finally {
                    if (doc_locked) {
                        unlockDocumentRead();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            renderLock.unlock();
        }

        if (document != null && zoomLimitMode == ZoomLimitMode.RELATIVE) {
            try {
                // The rendering state is read before cancelRendering(), so rendering is restarted
                // below only if it was still running.
                wasFinished = IsFinishedRendering(docPtr, false);
            } catch (Exception exception) {
                //Do nothing.
            }

            // The zoom is captured before the reference zooms are recomputed, so it can be
            // compared against the new limits.
            double zoom = getZoom();
            cancelRendering();

            relativeMinZoom = getRefZoom();
            maxZoom2 = clampZoom2(relativeMinZoom);

            canvasMinZoom = getDefaultZoom();
            canvasMaxZoom = clampZoom2(canvasMinZoom);

            if (isContinuous) {
                setPageViewMode(pageViewMode);
            }

            // In relative mode minZoom and maxZoom are factors. Example: minZoom 0.5 and a
            // reference zoom of 2.0 give a lower limit of 1.0.
            double dynamicMinZoom = isContinuous ? (minZoom * canvasMinZoom) : (minZoom * relativeMinZoom);
            double dynamicMaxZoom = isContinuous ? (maxZoom * canvasMaxZoom) : (maxZoom * maxZoom2);

            if (zoom < dynamicMinZoom) {
                applyZoom(dynamicMinZoom);
            }

            if (zoom > dynamicMaxZoom) {
                applyZoom(dynamicMaxZoom);
            }

            if (!wasFinished) {
                requestRendering();
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        // dispose() returns at once when docPtr is 0, so running it here after an explicit dispose
        // does nothing.
        dispose();
    }

    /**
     * Converts a screen point to page coordinates on the page under it, or on the
     * current page if no page is under it.
     *
     * @param x screen x
     * @param y screen y
     */
    public final void updatePagePoint(float x, float y) {
        double screenX = x;
        double screenY = y;
        // A page number of 0 or less means no page lies under the point, so the current page is
        // used for the conversion.
        if ((this.pagePointPage = GetPageNumberFromScreenPt(docPtr, screenX, screenY)) <= 0) {
            this.pagePointPage = getCurrentPage();
        }
        double[] pagePoint = ConvScreenPtToPagePt(docPtr, screenX, screenY, this.pagePointPage);
        pagePointX = (float) pagePoint[0];
        pagePointY = (float) pagePoint[1];
    }

    /**
     * Releases the document and the native rendering resources.
     */
    public final void dispose() {
        if (docPtr == 0) {
            return;
        }
        // The suppressor is disabled while pending bitmaps are flushed and rendering is cancelled,
        // then enabled again before the document is torn down.
        BitmapSuppressor suppressor = RenderCacheHolder.suppressor;
        suppressor.enabled = false;
        suppressor.flush();
        RenderManager.instance.cancelAll();
        suppressor.enabled = true;
        if (viewListener != null) {
            viewListener.onDestroy();
        }
        // destroyLock is released only in the finally block of the next try. Errors from
        // dismissing the dialog are caught here so they cannot skip that release.
        destroyLock.lock();
        try {
            Dialog dialog = this.dialog;
            if (dialog != null && dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            // Dismissal failures are ignored.
        }
        try {
            pause();
            renderLock.lock();
            try {
                // Loaded pages and thumbnails are cleared under renderLock so rendering never sees
                // them half cleared.
                pageLoader.k(2);
                fragmentHost.clearThumbnails();
            } finally {
                renderLock.unlock();
            }

            // pause() is called both before and after closing the document.
            CloseDoc(docPtr);
            document = null;
            pause();

            // docPtr and nativeBuffer are zeroed only after their native destroy calls succeed. A
            // failed Destroy leaves docPtr set, so a later dispose() runs again.
            if (docPtr != 0) {
                try {
                    Destroy(docPtr);
                    docPtr = 0;
                } catch (Exception e1) {
                }
            }
            clearHandlerCallbacks();
            if (nativeBuffer != 0) {
                try {
                    DestroyRenderData(nativeBuffer, 0, 0, 0, 0, 0, blankRenderPtr);
                    nativeBuffer = 0;
                } catch (Exception e1) {
                }
            }
            if (filterHandler != null) {
                filterHandler.release();
                filterHandler = null;
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e("PDFNet", e.getMessage());
            }
        } finally {
            destroyLock.unlock();
        }
    }

    /**
     * Returns whether the content fits the view.
     *
     * @return true if the page is fit to view
     */
    public final boolean isFitToView() {
        // Non-continuous modes always report false. The other modes fit when both dimensions match
        // or when annotRenderer is active.
        if (isNonContinuous(presentationMode))
            return false;

        return ((viewWidth == contentWidth && viewHeight == contentHeight) || annotRenderer.active);
    }

    /**
     * Returns true if annotations were prepared for mouse input on the given page.
     *
     * @param pageNumber page number
     * @return true if WereAnnotsForMousePrepared; otherwise false
     */
    public final boolean isAnnotMousePrepared(int pageNumber) {
        boolean wereAnnotsPrepared = false;
        try {
            // Any exception from the native query is logged and reported as false.
            wereAnnotsPrepared = WereAnnotsForMousePrepared(docPtr, pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wereAnnotsPrepared;
    }

    /**
     * Returns the pixel sizes of all canvases.
     *
     * @return canvas pixel sizes
     */
    public long[] getAllCanvasPixelSizes() {
        return GetAllCanvasPixelSizes(docPtr);
    }

    /**
     * Returns current document canvasHeight.
     *
     * @return canvasHeight
     */
    public double getCanvasHeight() {
        return GetCanvasHeight(docPtr);
    }

    /**
     * Returns current document canvasWidth.
     *
     * @return canvasWidth
     */
    public double getCanvasWidth() {
        return GetCanvasWidth(docPtr);
    }

    public int getClientBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Returns current document page color post processing mode.
     */
    public int getColorPostProcessMode() {
        return GetColorPostProcessMode(docPtr);
    }

    public int getCurCanvasId() {
        return GetCurCanvasId(docPtr);
    }

    public PointF getCurrentMousePosition() {
        ReentrantLock lock = mousePositionLock;
        lock.lock();
        PointF position = new PointF(currentMousePosition.x, currentMousePosition.y);
        lock.unlock();
        return position;
    }

    public int getCurrentPage() {
        // Returns 0 when no document is open.
        if (document == null) {
            return 0;
        }
        // While page sliding is active, the page comes from annotRenderer rather than the native
        // view.
        if (pageSlidingEnabled && annotRenderer.active) {
            return annotRenderer.currentPage;
        }
        PagePresentationMode mode = presentationMode;
        // While the scroller is still running in non-continuous or facing modes, and
        // detectPageByVisibleArea is set, the page showing the most area wins over the native
        // current page.
        if (!scroller.isFinished() && detectPageByVisibleArea && (isNonContinuous(mode)
                || mode == PagePresentationMode.FACING
                || mode == PagePresentationMode.FACING_CONT || mode == PagePresentationMode.FACING_COVER
                || mode == PagePresentationMode.FACING_COVER_CONT || mode == PagePresentationMode.FACING_VERT
                || mode == PagePresentationMode.FACING_COVER_VERT)) {
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            double viewLeft = scrollX;
            double viewTop = scrollY;
            double[] rects = GetPageRects(docPtr, viewLeft, viewTop, viewWidth + scrollX, viewHeight + scrollY);
            if (rects != null && rects.length != 0) {
                // Each entry is {page, x1, y1, x2, y2}; pick the page with the largest visible area.
                int count = rects.length / 5;
                int bestPage = 0;
                double bestArea = 0.0;
                for (int i = 0; i < count; i++) {
                    int offset = i * 5;
                    double x1 = rects[offset + 1];
                    double y1 = rects[offset + 2];
                    double x2 = rects[offset + 3];
                    double y2 = rects[offset + 4];
                    // Each page rect is clipped to the visible window before its area is taken.
                    // Example: a page from y 0 to 1000 in a window from y 400 to 1200 keeps a
                    // height of 600.
                    if (x1 < viewLeft) {
                        x1 = viewLeft;
                    }
                    if (y1 < viewTop) {
                        y1 = viewTop;
                    }
                    double viewRight = viewWidth + scrollX;
                    if (x2 > viewRight) {
                        x2 = viewRight;
                    }
                    double viewBottom = viewHeight + scrollY;
                    if (y2 > viewBottom) {
                        y2 = viewBottom;
                    }
                    double area = (y2 - y1) * (x2 - x1);
                    if (area < 0.0) {
                        area = -area;
                    }
                    if (area > bestArea) {
                        bestPage = (int) rects[offset];
                        bestArea = area;
                    }
                }
                // The chosen page is capped at the page count. If no rect has a positive area, 0
                // is returned.
                return bestPage > getPageCount() ? getPageCount() : bestPage;
            }
        }
        return GetCurrentPage(docPtr);
    }

    public Matrix2D getDeviceTransform() {
        // -1 is passed to the native call as stated.
        long transform = GetDeviceTransform(docPtr, -1);
        return new Matrix2D(transform);
    }

    public boolean getDirectionalLockEnabled() {
        return directionalLockEnabled;
    }

    public int getDisplayCutoutBottom() {
        return displayCutoutBottom;
    }

    public int getDisplayCutoutTop() {
        return displayCutoutTop;
    }

    public PDFDoc getDoc() {
        return document;
    }

    public ExternalAnnotManager getExternalAnnotManager() {
        ExternalAnnotManager manager = mExternalAnnotManager;
        if (manager == null) {
            // Fails fast when no ExternalAnnotManager is set, rather than returning null.
            throw new NullPointerException("ExternalAnnotManager is not set");
        }
        return manager;
    }

    public int getHScrollPos() {
        if (isContinuous) {
            return getContinuousHScrollPos();
        }
        return getScrollX();
    }

    public boolean getLongPressEnabled() {
        return longPressEnabled;
    }

    public String getNextRedoInfo() {
        ExternalAnnotManager manager = mExternalAnnotManager;
        // When an ExternalAnnotManager is set, its undo history takes precedence over the
        // document's.
        if (manager != null) {
            return ExternalAnnotManager.GetNextRedoInfo(manager.impl);
        }
        return GetNextRedoInfo(docPtr);
    }

    public String getNextUndoInfo() {
        ExternalAnnotManager manager = mExternalAnnotManager;
        if (manager != null) {
            return ExternalAnnotManager.GetNextUndoInfo(manager.impl);
        }
        return GetNextUndoInfo(docPtr);
    }

    public com.soldebex.pdf.ocg.Context getOCGContext() {
        long contextPtr = GetOCGContext(docPtr);
        com.soldebex.pdf.ocg.Context context;
        // A native pointer of 0 yields null rather than an empty context.
        if (contextPtr == 0L) {
            context = null;
        } else {
            context = new com.soldebex.pdf.ocg.Context();
            context.impl = contextPtr;
            context.viewCtrl = this;
        }
        return context;
    }

    public int getPageBox() {
        return GetPageBox(docPtr);
    }

    public int getPageCount() {
        return GetPagesCount(docPtr);
    }

    public PagePresentationMode getPagePresentationMode() {
        PagePresentationMode mode = this.presentationMode;
        // The vertical modes are returned from the stored field. All other modes are read from the
        // native value, which gives null if it matches no known id.
        if (mode != null && (mode == PagePresentationMode.SINGLE_VERT || mode == PagePresentationMode.FACING_VERT
                || mode == PagePresentationMode.FACING_COVER_VERT)) {
            return mode;
        }
        return PagePresentationMode.valueOf(GetPagePresentationMode(docPtr));
    }

    /**
     * Returns the current page view mode of the ref document.
     *
     * @return current page view mode
     */
    public PageViewMode getPageRefViewMode() {
        // PageViewMode.valueOf gives null for a native value with no enum entry. -1 maps to
        // NOT_DEFINED.
        return PageViewMode.valueOf(GetPageRefViewMode(docPtr));
    }

    public int getPageRotation() {
        return GetRotation(docPtr);
    }

    public Matrix getPageSlidingCanvasTransform() {
        // Returns a copy, so changes made by the caller never reach drawMatrix.
        Matrix matrix = new Matrix();
        matrix.set(drawMatrix);
        return matrix;
    }

    /**
     * Returns the current page view mode of the document.
     *
     * @return current page view mode
     */
    public PageViewMode getPageViewMode() {
        return PageViewMode.valueOf(GetPageViewMode(docPtr));
    }

    /**
     * Returns the preferred page view mode.
     *
     * @return page view mode
     */
    public PageViewMode getPreferredViewMode() {
        return pageViewMode;
    }

}
