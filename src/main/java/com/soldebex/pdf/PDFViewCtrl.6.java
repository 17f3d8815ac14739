package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.selritec.ui.fragments.CallbackHolder;
import com.soldebex.common.PDFNetException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {
    public static boolean debugBounds;
    public boolean needsScrollStart;
    public PointF scaleAnchorPoint;
    public float lockedScale;
    public CopyOnWriteArrayList scrollListeners;
    public PdfViewListener viewListener;
    public float docWidth;
    public float docHeight;
    public float pageScale;
    public boolean docLoaded;
    public boolean layoutPending;
    public boolean scaleLocked;
    public float baseZoom;
    public float focusX;
    public Bitmap cachedBitmap;
    public float focusY;
    public float pivotX;
    public int firstScalePage;
    public MotionEvent lastMotionEvent;
    public float pivotY;
    public int lastScalePage;
    public boolean pinching;
    public final ReentrantLock renderLock;
    public final ReentrantLock cacheLock;
    public int pausedDocCount;
    public final SparseArray pendingRects;
    public int viewWidth;
    public int viewHeight;
    public int horizontalCanvasOffset;
    public int verticalCanvasOffset;
    public boolean scaleEnabled;
    public boolean isContinuous;
    public boolean annotModeOn;
    public final android.graphics.Rect canvasRect;
    public final android.graphics.Rect annotClipRect;
    public final ScaleGestureDetector scaleDetector;
    public final DelayedHandler layoutHandler;
    public boolean controlReady;
    public boolean scaling;
    public boolean needsPageLayoutUpdate;
    public boolean needsRedraw;
    public boolean scaleGestureLocked;
    public int currentPage;
    public boolean docSet;
    public PagePresentationMode presentationMode;
    public final Paint bitmapPaint;
    public final Paint drawPaint;
    public boolean isDrawingLocked;
    public int backgroundColor;
    public final Paint boundsPaint;
    public final Paint crossPaint;
    public final Paint tileBoundsPaint;
    public final Paint directBoundsPaint;
    public final Paint debugPaint;
    public final Paint labelPaint;
    public final Paint backgroundPaint;
    public PDFDoc document;
    public final androidx.paging.N_2 pageCache;
    public final CallbackHolder fragmentHost;
    public final OverScroller scroller;
    public final Matrix drawMatrix;
    public final android.graphics.Rect srcRect;
    public final android.graphics.Rect dstRect;
    public final RectF clipRect;
    public final RectF visibleRect;
    public boolean quickScaleEnabled;
    public boolean annotationsEnabled;
    public final PageLayout annotRenderer;
    public int pageSpacingBottom;
    public final PageHighlight docHolder;
    public long docPtr;

    /**
     * Draws each visible page's rectangle, or its thumbnail when useThumbnails is set and one
     * exists, and updates the page highlight to match.
     */
    public final void drawPageRects(Canvas canvas, int scrollX, int scrollY, int left, int top, boolean useThumbnails) {
        final double[] pageRects = GetPageRects(docPtr, left, top, left + viewWidth, top + viewHeight);
        if (pageRects == null) {
            return;
        }
        // Each page takes five values: page number, left, top, right, bottom.
        final int pageCount = pageRects.length / 5;
        int offsetX = 0;
        int offsetY = 0;
        // The canvas offset only applies while a scroll is pending. Otherwise pages are drawn at
        // their reported rects.
        if (isScrollPending()) {
            if (isVerticalMode(presentationMode)) {
                if (isContinuous) {
                    // In continuous mode the offset is read fresh from the current canvas on each
                    // draw. Otherwise the last stored value is reused.
                    verticalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
                }
                offsetY = verticalCanvasOffset;
            }
            else {
                if (isContinuous) {
                    horizontalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
                }
                offsetX = horizontalCanvasOffset;
            }
        }
        // Set only when the highlighted page is drawn as a plain rectangle. If it stays false, the
        // highlight is hidden after the loop.
        boolean highlightFound = false;
        final PageHighlight highlight = docHolder;
        for (int index = 0; index < pageCount; ++index) {
            final int base = index * 5;
            final int pageNum = (int) pageRects[base];
            final Paint paint = this.bitmapPaint;
            if (useThumbnails) {
                final RectF margins = new RectF();
                final Bitmap thumbnail = getPageThumbnail(pageNum, margins);
                if (thumbnail != null) {
                    final float thumbWidth = thumbnail.getWidth();
                    final float thumbHeight = thumbnail.getHeight();
                    final float pageLeft = (float) pageRects[base + 1];
                    final float pageTop = (float) pageRects[base + 2];
                    final float pageRight = (float) pageRects[base + 3];
                    final float pageBottom = (float) pageRects[base + 4];
                    final float pageWidth = pageRight - pageLeft;
                    final float pageHeight = pageBottom - pageTop;
                    canvas.save();
                    final float shiftX = offsetX;
                    final float shiftY = offsetY;
                    try {
                        // Keeps the stretched thumbnail from spilling outside its page. The save
                        // before the try is balanced by the restore in finally.
                        canvas.clipRect(pageLeft + shiftX, pageTop + shiftY, pageRight + shiftX, pageBottom + shiftY, Region.Op.INTERSECT);
                        // Stretch the page bounds by the thumbnail's margins.
                        final float scaleX = pageWidth / (thumbWidth + margins.left + margins.right);
                        final float thumbLeft = pageLeft - margins.left * scaleX;
                        final float thumbRight = margins.right * scaleX + pageRight;
                        final float scaleY = pageHeight / (thumbHeight + margins.top + margins.bottom);
                        final float thumbTop = pageTop - margins.top * scaleY;
                        final float thumbBottom = margins.bottom * scaleY + pageBottom;
                        final float spanX = thumbRight - thumbLeft;
                        final float spanY = thumbBottom - thumbTop;
                        // Clamp the stretched thumbnail to the viewport so only the part on screen
                        // is mapped and drawn.
                        final float visibleLeft = Math.max(scrollX, thumbLeft);
                        final float visibleTop = Math.max(scrollY, thumbTop);
                        final float visibleRight = Math.min(viewWidth + scrollX, thumbRight);
                        final float visibleBottom = Math.min(viewHeight + scrollY, thumbBottom);
                        // Maps the visible span back into thumbnail pixels. This is the source
                        // side of the matrix, while visibleRect is the destination in canvas
                        // space.
                        this.clipRect.set((visibleLeft - thumbLeft) / spanX * thumbWidth,
                                (visibleTop - thumbTop) / spanY * thumbHeight,
                                (visibleRight - thumbLeft) / spanX * thumbWidth,
                                (visibleBottom - thumbTop) / spanY * thumbHeight);
                        this.visibleRect.set(visibleLeft + shiftX, visibleTop + shiftY, visibleRight + shiftX, visibleBottom + shiftY);
                        this.drawMatrix.setRectToRect(this.clipRect, this.visibleRect, Matrix.ScaleToFit.CENTER);
                        // The paint is shared with the plain rectangle path, so filtering is
                        // switched off again right after use.
                        paint.setFilterBitmap(true);
                        canvas.drawBitmap(thumbnail, this.drawMatrix, paint);
                        paint.setFilterBitmap(false);
                        if (debugBounds) {
                            canvas.drawRect(this.visibleRect, this.debugPaint);
                        }
                    }
                    finally {
                        canvas.restore();
                    }
                    // Thumbnail pages skip the plain rectangle and the highlight check below.
                    continue;
                }
            }
            final float rectLeft = (float) pageRects[base + 1] + offsetX;
            final float rectTop = (float) pageRects[base + 2] + offsetY;
            final float rectRight = (float) pageRects[base + 3] + offsetX;
            final float rectBottom = (float) pageRects[base + 4] + offsetY;
            canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, paint);
            if (pageNum == highlight.page) {
                PageHighlight.setVisible(highlight, true);
                PageHighlight.setBounds(highlight, rectLeft, rectTop, rectRight, rectBottom);
                highlightFound = true;
            }
        }
        if (!highlightFound) {
            PageHighlight.setVisible(highlight, false);
        }
    }

    /**
     * Runs the task under the document read lock. The flag ensures unlock happens only if the lock
     * was actually taken, so a throwing lockDocForRead never triggers an unlock.
     */
    public final void runWithReadLock(DocTask task) {
        boolean locked = false;
        try {
            lockDocForRead();
            locked = true;
            task.run();
        }
        finally {
            if (locked) {
                unlockDocumentRead();
            }
        }
    }

    /**
     * Returning false rejects the whole pinch gesture.
     */
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        needsScrollStart = false;
        if (!scaleEnabled) {
            return false;
        }
        if (annotationsEnabled && !isHorizontalMode(presentationMode)) {
            final PageLayout pageLayout = annotRenderer;
            if (pageLayout.enabled && document != null) {
                if (annotModeOn && viewListener != null && viewListener.isCreatingAnnotation()) {
                    return false;
                }
                // No pinch while the layout is still moving at or above its velocity threshold, or
                // while it is animating.
                if (!(Math.abs(pageLayout.velocity) < pageLayout.velocityThreshold) || pageLayout.animating) {
                    return false;
                }
                final int pageNumFromPoint = GetPageNumberFromScreenPt(docPtr, detector.getFocusX(), detector.getFocusY());
                goToPage(pageNumFromPoint);
                // Marks that the page jump already happened, so onScaleEnd does not jump again for
                // this gesture.
                pageLayout.pageJumped = true;
            }
        }
        docHolder.beginScale();
        if (viewListener != null && viewListener.onScaleBegin(detector.getFocusX(), detector.getFocusY())) {
            // The listener took over the gesture. onScaleEnd will then skip applying any zoom.
            scaleGestureLocked = true;
            return true;
        }
        if (document != null) {
            cancelRenderingAsync();
            // Defaults cover the whole document when no per-canvas page rects are available.
            firstScalePage = 1;
            lastScalePage = getPageCount();
            if (!isHorizontalMode(presentationMode)) {
                final int curCanvasId = GetCurCanvasId(docPtr);
                final double[] pageRectsOnCanvas = GetPageRectsOnCanvas(docPtr, curCanvasId);
                if (pageRectsOnCanvas.length > 0) {
                    firstScalePage = (int) pageRectsOnCanvas[0];
                    // Rects come in groups of five starting with the page number, so the last page
                    // number sits at length - 5.
                    lastScalePage = (int) pageRectsOnCanvas[pageRectsOnCanvas.length - 5];
                }
            }
            scaling = true;
            captureSnapshot(detector.getFocusX(), detector.getFocusY());
            // -1 marks these values as unset for the new gesture.
            lockedScale = -1.0f;
            scaleLocked = false;
            pivotX = -1.0f;
            pivotY = -1.0f;
            final Handler handler = layoutHandler;
            // Removing first keeps at most one delayed message 0 pending. onScaleEnd removes it
            // again.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 1000L);
        }
        return true;
    }

    /**
     * Draws one item from its bitmap, or renders it directly when a type 1 item has no bitmap yet.
     */
    public final void drawPageItem(Canvas canvas, PageItem item, int scrollX, int scrollY) {
        final android.graphics.Rect clip = annotClipRect;
        // Source rect is the clip translated into the item's own coordinates.
        final int srcLeft = clip.left - item.offsetX;
        final int srcTop = clip.top - item.offsetY;
        this.srcRect.set(srcLeft, srcTop, clip.width() + srcLeft, clip.height() + srcTop);
        final android.graphics.Rect bounds = canvasRect;
        int dstLeft = bounds.left + clip.left + scrollX;
        int dstTop = bounds.top + clip.top + scrollY;
        if (item.type == 1) {
            // Only type 1 items carry an extra shift on the destination.
            dstLeft += item.shiftX;
            dstTop += item.shiftY;
        }
        this.dstRect.set(dstLeft, dstTop, clip.width() + dstLeft, clip.height() + dstTop);
        Paint paint = this.bitmapPaint;
        boolean drawnDirectly = false;
        if (item.type == 1) {
            if (item.useAltPaint) {
                paint = this.drawPaint;
            }
            if (item.bitmap == null) {
                // No bitmap yet: render the item straight onto the canvas.
                final double zoom = getZoom();
                final int itemLeft = bounds.left + item.offsetX + scrollX;
                final int itemTop = bounds.top + item.offsetY + scrollY;
                this.dstRect.set(itemLeft, itemTop, item.width + itemLeft, item.height + itemTop);
                canvas.save();
                try {
                    canvas.clipRect(this.dstRect);
                    item.renderer.draw(canvas, itemLeft, itemTop, zoom, zoom, zoom, zoom);
                }
                catch (Exception ex) {
                    // A failed direct render is logged so the remaining items still draw. The
                    // canvas state is restored in finally either way.
                    ex.printStackTrace();
                }
                finally {
                    canvas.restore();
                }
                drawnDirectly = true;
            }
        }
        if (!drawnDirectly) {
            canvas.drawBitmap(item.bitmap, this.srcRect, this.dstRect, paint);
        }
        if (debugBounds) {
            final int type = item.type;
            if (type == 0) {
                canvas.drawText(String.valueOf(item.id) + "-t", this.dstRect.left, this.dstRect.bottom, this.labelPaint);
                canvas.drawRect(this.dstRect, this.boundsPaint);
                canvas.drawLine(this.dstRect.left, this.dstRect.top, this.dstRect.right, this.dstRect.bottom, this.crossPaint);
                canvas.drawRect(this.dstRect, this.crossPaint);
                // Type 0 items return after their debug marks.
                return;
            }
            if (type == 1) {
                canvas.drawRect(this.dstRect, drawnDirectly ? this.directBoundsPaint : this.tileBoundsPaint);
            }
        }
    }

    public final boolean tryLockDoc() {
        final long docPtr = this.docPtr;
        // A zero pointer means there is no native view, so nothing is locked and the native call
        // is skipped.
        if (docPtr == 0L) {
            return false;
        }
        return DocTryLock(docPtr, 500);
    }

    public final void onScaleEnd(ScaleGestureDetector detector) {
        // Cleared before any early return so the control never stays in scaling state.
        scaling = false;
        if (isSlidingMode()) {
            return;
        }
        updateCanvasLayout();
        if (!scaleEnabled) {
            return;
        }
        final PageLayout pageLayout = annotRenderer;
        if (!pageLayout.pageJumped && annotationsEnabled && !isHorizontalMode(presentationMode) && pageLayout.enabled && document != null) {
            if (!(Math.abs(pageLayout.velocity) < pageLayout.velocityThreshold) || pageLayout.animating) {
                return;
            }
            final int pageNumFromPoint = GetPageNumberFromScreenPt(docPtr, detector.getFocusX(), detector.getFocusY());
            goToPage(pageNumFromPoint);
            pageLayout.pageJumped = true;
        }
        if (!scaleGestureLocked && document != null) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            final float scaleFactor = detector.getScaleFactor();
            // Example: baseZoom 1.5 with scale factor 2 requests clampZoom(3.0). When the scale is
            // locked, lockedScale replaces the detector's factor.
            final float zoom = (float) (scaleLocked ? clampZoom(baseZoom * lockedScale) : clampZoom(baseZoom * scaleFactor));
            layoutHandler.removeMessages(0);
            if (scaleLocked) {
                // A locked scale is applied without the focus anchor. Otherwise the zoom is
                // anchored at the gesture focus point.
                applyZoom(zoom);
            }
            else {
                setZoomAt((int) focusX, (int) focusY, zoom);
            }
        }
        // Reset so the next gesture may jump pages again.
        pageLayout.pageJumped = false;
        scaleAnchorPoint = null;
        if (viewListener != null && !isSlidingMode()) {
            viewListener.onScaleEnd(detector.getFocusX(), detector.getFocusY());
            invalidate();
        }
        invalidate();
        docHolder.endScale();
    }

    public final void setDocHelper(PDFDoc doc, boolean alreadySet) throws PDFNetException {
        // Rendering is stopped and the cache cleared under renderLock before the document changes,
        // so no render step works on the old document's cache.
        cancelRendering();
        final ReentrantLock lock = this.renderLock;
        lock.lock();
        try {
            pageCache.k(2);
            fragmentHost.reset();
        }
        finally {
            lock.unlock();
        }
        // When alreadySet is true, the native view already holds doc and only the Java reference
        // is updated.
        if (!alreadySet) {
            try {
                SetDoc(docPtr, doc.nativePtr);
                document = doc;
            }
            catch (Exception ex) {
                // On native failure the reference is dropped and the view repainted before
                // rethrowing with the original message.
                document = null;
                invalidate();
                throw new PDFNetException("", 0L, "PDFViewCtrl.java", "setDocHelper", ex.getMessage());
            }
        }
        else {
            document = doc;
        }
        if (document == null) {
            throw new PDFNetException("", 0L, "PDFViewCtrl.java", "setDocHelper", "PDFDoc is null");
        }
        notifyClose();
        final PdfViewListener listener = this.viewListener;
        if (listener != null) {
            // controlReady is only set when a listener is present to be told.
            controlReady = true;
            listener.onControlReady();
        }
        docSet = true;
        // Both flags force a full page layout and redraw on the layout requested below.
        needsPageLayoutUpdate = true;
        needsRedraw = true;
        super.requestLayout();
    }

    public final boolean tryLockDocRead(int timeout) {
        final long docPtr = this.docPtr;
        // Same zero-pointer guard as tryLockDoc. The timeout is passed through unchanged.
        if (docPtr == 0L) {
            return false;
        }
        return DocTryLockRead(docPtr, timeout);
    }
}
