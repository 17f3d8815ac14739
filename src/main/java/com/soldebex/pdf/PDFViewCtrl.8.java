package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.filters.FilterHandler;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A view for displaying {@link PDFDoc} objects.
 */
public class PDFViewCtrl extends ViewGroup {

    // draw tile outlines in debug colours
    public static boolean debugBounds;
    // route draw errors through the native logger
    public static boolean debugLogging;

    public float density;
    public PdfViewListener viewListener;
    public FilterHandler filterHandler;
    public ExternalAnnotManager externalAnnotManager;
    public float densityScale;
    public float xDivFix;
    public float yDivFix;
    public boolean rotationEnabled;
    public float docWidth;
    public int maxPieceDimen;
    public int maxDoubleTapZoomDimen;
    public float docHeight;
    public float pinchStartScale;
    public Bitmap cachedBitmap;
    public int currentPageIndex;
    public float gesturePageY;
    public final ReentrantLock renderLock;
    public final ReentrantLock tileLock;
    public final SparseArray<android.graphics.Rect> pendingRects;
    public final HashSet pendingPages;
    public int viewWidth;
    public int viewHeight;
    public int contentWidth;
    public int contentHeight;
    public int cachedPageOffset;
    public int horizontalCanvasOffset;
    public int cachedPageSpacing;
    public int verticalCanvasOffset;
    public final SparseArray realPageInfo;
    public boolean isContinuous;
    public final android.graphics.Rect viewportRect;
    public final android.graphics.Rect tileBoundsRect;
    public final android.graphics.Rect canvasRect;
    public final android.graphics.Rect dirtyRect;
    public final android.graphics.Rect annotClipRect;
    public final RectF tempSrcRect;
    public final RectF tempDstRect;
    public final RectF tempTileRect;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public final DelayedHandler bitmapCache;
    public final UpdateHandler handler;
    public final DelayedHandler pageBitmapCache;
    public final boolean hardwareAccelerated;
    public boolean isLocked;
    public boolean pendingRedraw;
    public boolean doubleTapZoomAnimating;
    public int canvasId2;
    public PageState currentState;
    public double relativeMinZoom;
    public PagePresentationMode presentationMode;
    public final PageTile[] pageSpacingArray;
    public final ArrayList<Integer> pendingRedrawRects;
    public final Paint bitmapPaint;
    public boolean interactionEnabled;
    public final Paint debugPaintA;
    public final Paint debugPaintB;
    public final Paint highlightPaint2;
    public final Paint debugPaintD;
    public PDFDoc document;
    public final androidx.paging.N_2 pageLoader;
    public final OverScroller scroller;
    public final OverScroller flingScroller;
    public final OverScroller verticalScroller;
    public final Matrix drawMatrix2;
    public final Matrix drawMatrix;
    public final RectF clipRect;
    public final RectF visibleRect;
    public boolean builtInPageSlidingEnabled;
    public boolean annotationsEnabled;
    public boolean docLoaded;
    public final PageLayout annotRenderer;
    public final TileCache tileCache;
    public int canvasId;
    public final PageHighlight docHolder;
    public long docPtr;
    public long nativeBuffer;

    @Override
    public final void onDraw(Canvas canvas) {
        android.graphics.Rect canvasTmp = canvasRect;
        TileCache cache = tileCache;
        android.graphics.Rect viewportTmp = viewportRect;
        ReentrantLock lock = renderLock;
        android.graphics.Rect tileBoundsTmp = tileBoundsRect;
        androidx.paging.N_2 loader = pageLoader;
        PageLayout pageLayout = annotRenderer;

        // With no document nothing is drawn, and the method returns before the render lock is
        // taken.
        if (document == null) {
            return;
        }

        // The flag is true only while renderLock is held. It is set right after lock() returns, so
        // the finally block unlocks only a lock this call actually took.
        boolean unlocked = false;
        try {
            lock.lock();
            unlocked = true;
            boolean vertical = isVerticalMode(presentationMode);
            int pageNum = getCurCanvasId();

            int scrollX = getScrollX();
            int scrollY = getScrollY();

            // shift the scroll position by the offset of the current canvas
            if (isScrollPending()) {
                if (vertical) {
                    if (isContinuous) {
                        verticalCanvasOffset = getPageCanvasOffset(pageNum);
                    }
                    scrollY -= verticalCanvasOffset;
                } else {
                    if (isContinuous) {
                        horizontalCanvasOffset = getPageCanvasOffset(pageNum);
                    }
                    scrollX -= horizontalCanvasOffset;
                }
            }

            int renderMode = cache.getRenderMode();

            // In render mode 2, each pooled Rect named in pendingRedrawRects goes back to
            // RenderManager and is dropped from pendingRects.
            if (renderMode == 2) {
                docHolder.reset();

                for (Integer pendingRect : pendingRedrawRects) {
                    int docId = pendingRect;
                    android.graphics.Rect lockedRect = pendingRects.get(docId, null);
                    if (lockedRect != null) {
                        RenderManager.INSTANCE.release(lockedRect);
                        pendingRects.remove(docId);
                    }
                }
            }

            // Message 0 is posted only if one is not already queued, so repeated frames do not
            // stack duplicates.
            if (!isReadyForInput() && !isLocked && !handler.hasMessages(0)) {
                handler.sendEmptyMessage(0);
            }

            // Outside non-continuous mode, a missing entry for the current canvas makes the code
            // call loader.h with that id and then repeat the lookup. The lookup can still return
            // null.
            PageTile page = (PageTile) ((SparseArray) loader.d).get(pageNum);
            if (page == null && !isNonContinuousMode(presentationMode)) {
                int curCanvasId = getCurCanvasId();
                if ((PageTile) ((SparseArray) loader.d).get(curCanvasId) == null) {
                    loader.h(curCanvasId);
                }
                page = (PageTile) ((SparseArray) loader.d).get(pageNum);
            }

            // Only slot 0 of pageSpacingArray is filled, so tileCount is always 0 or 1.
            int tileCount;
            if (page != null) {
                pageSpacingArray[0] = page;
                tileCount = 1;
            } else {
                tileCount = 0;
            }

            boolean tilesDrawn = false;

            if (PageLayout.isActive(pageLayout)) {
                int secondPageNum = PageLayout.getCurrentPage(pageLayout);
                if (PageLayout.useCenterPage(pageLayout)) {
                    if (vertical) {
                        secondPageNum = getCenterPageIndex();
                    } else {
                        secondPageNum = getCenterPage();
                    }
                }
                // The thumbnail results are OR-ed together. If none of the current, previous or
                // next page rendered a thumbnail, docHolder is marked as not drawn.
                boolean firstPageThumbRendered = drawThumbnail(canvas, secondPageNum, !isLocked);

                // Draw full-res page if not scaling
                if (!loader.j(2)) {
                    drawFullResTile(canvas, secondPageNum);
                }

                if (PageLayout.hasPrevious(pageLayout, secondPageNum, secondPageNum)) {
                    int previousPageNum = PageLayout.getPrevious(pageLayout, secondPageNum);
                    firstPageThumbRendered |= drawThumbnail(canvas, previousPageNum, !isLocked);
                    // Draw full-res page if not scaling
                    if (!loader.j(2)) {
                        drawFullResTile(canvas, previousPageNum);
                    }
                }

                if (PageLayout.hasNext(pageLayout, secondPageNum, secondPageNum)) {
                    int nextPageNum = PageLayout.getNext(pageLayout, secondPageNum);
                    firstPageThumbRendered |= drawThumbnail(canvas, nextPageNum, !isLocked);
                    // Draw full-res page if not scaling
                    if (!loader.j(2)) {
                        drawFullResTile(canvas, nextPageNum);
                    }
                }

                if (!firstPageThumbRendered) {
                    PageHighlight.setDrawn(docHolder, false);
                }

                // Once the page layout has drawn its pages, the native page-rect pass and the
                // incomplete-coverage fallback in the tile loop are both skipped.
                tilesDrawn = true;
            }

            // xOff and yOff shift every page item drawn below. In locked mode the loop replaces
            // them with the negated scroll position.
            int xOff = 0, yOff = 0;
            if (isScrollPending()) {
                if (isVerticalMode(presentationMode)) {
                    if (isContinuous) {
                        verticalCanvasOffset = getPageCanvasOffset(pageNum);
                    }
                    yOff = verticalCanvasOffset;
                    xOff = 0;
                } else {
                    if (isContinuous) {
                        horizontalCanvasOffset = getPageCanvasOffset(pageNum);
                    }
                    xOff = horizontalCanvasOffset;
                    yOff = 0;
                }
            }

            // In locked mode, page rects are drawn without the incomplete flag and the cached
            // rects are cleared. The loop below then records fresh ones.
            if (isLocked) {
                drawPageRects(canvas, scrollX, scrollY, scrollX, scrollY, false);
                pendingRects.clear();
            }

            // Render mode 1 skips the tile loop entirely and draws from cache.tileRects further
            // down.
            if (renderMode == 1) {
                tileCount = 0;
            }

            // loop through the tiles
            for (int i = 0; i < tileCount; i++) {
                boolean incomplete;

                page = pageSpacingArray[i];
                if (!loader.j(2) && !tilesDrawn) {
                    viewportTmp.set(scrollX, scrollY, viewWidth + scrollX, scrollY + viewHeight);

                    if (isLocked) {
                        xOff = -scrollX;
                        yOff = -scrollY;
                    }

                    // The result is a flat array with five entries per page: page number, left,
                    // top, right, bottom. Two visible pages give a length of 10.
                    double[] pageRects = GetPageRects(docPtr,
                            viewportTmp.left, viewportTmp.top,
                            viewportTmp.right, viewportTmp.bottom);

                    int len = pageRects.length;
                    incomplete = false;

                    // each entry holds the page number followed by its four coordinates
                    for (int j = 0; j < len; j += 5) {
                        int pageCount = (int) pageRects[j];

                        // Adding 0.5 before the int cast rounds positive values to nearest: 10.6
                        // becomes 11. The cast truncates toward zero, so -2.7 becomes -2.2 and
                        // then -2.
                        tileBoundsTmp.set((int) (pageRects[j + 1] + 0.5), (int) (pageRects[j + 2] + 0.5),
                                (int) (pageRects[j + 3] + 0.5), (int) (pageRects[j + 4] + 0.5));
                        // canvasTmp keeps the unclipped page bounds, because intersect() below
                        // overwrites tileBoundsTmp.
                        canvasTmp.set(tileBoundsTmp);

                        if (!tileBoundsTmp.intersect(viewportTmp)) {
                            continue;
                        }

                        // dirtyRect is the visible part of the page in page-local coordinates. A
                        // page at (100,200)-(700,1000) in a viewport of (0,0)-(500,800) gives
                        // (0,0)-(400,600).
                        dirtyRect.set(tileBoundsTmp.left - canvasTmp.left, tileBoundsTmp.top - canvasTmp.top,
                                tileBoundsTmp.right - canvasTmp.left, tileBoundsTmp.bottom - canvasTmp.top);

                        // The coverage estimate sums the clipped areas of the items. Overlapping
                        // items are counted more than once, so filled can exceed the area truly
                        // covered.
                        int tileArea = tileBoundsTmp.width() * tileBoundsTmp.height();
                        int filled = 0;

                        // draw the items of this page that overlap the visible part of the page
                        Iterator iterator = loader.i(pageCount, 0).a.values().iterator();

                        while (iterator.hasNext()) {
                            PageItem pageItem = (PageItem) iterator.next();

                            int annotLeft = pageItem.x;
                            int annotTop = pageItem.y;
                            annotClipRect.set(annotLeft, annotTop, pageItem.width + annotLeft, pageItem.height + annotTop);

                            if (annotClipRect.intersect(dirtyRect)) {
                                filled = annotClipRect.width() * annotClipRect.height() + filled;
                                drawPageItem(canvas, pageItem, xOff, yOff);
                            }
                        }

                        // Items in this list are drawn unless their id is in pendingPages, whether
                        // or not they overlap dirtyRect.
                        for (PageItem item : (ArrayList<PageItem>) loader.l(pageCount)) {
                            int annotLeft = item.x;
                            int annotTop = item.y;
                            annotClipRect.set(annotLeft, annotTop, item.width + annotLeft, item.height + annotTop);

                            if (!pendingPages.contains(item.id)) {
                                drawPageItem(canvas, item, xOff, yOff);
                            }
                        }

                        // Partial coverage marks the tile incomplete. Full coverage in locked mode
                        // records where the page sits relative to the viewport, keyed by page
                        // number, for use with cachedBitmap later.
                        if (tileArea > filled) {
                            incomplete = true;
                        } else if (isLocked) {
                            android.graphics.Rect caching = RenderManager.INSTANCE.acquire();
                            caching.set(canvasTmp.left - viewportTmp.left, canvasTmp.top - viewportTmp.top,
                                    canvasTmp.right - viewportTmp.left, canvasTmp.bottom - viewportTmp.top);
                            pendingRects.put(pageCount, caching);
                        }
                    }
                } else {
                    incomplete = true;
                }

                // The incomplete-coverage fallback runs only when not locked and the page layout
                // has not already drawn.
                if (!isLocked && incomplete && !tilesDrawn) {
                    drawPageRects(canvas, scrollX, scrollY, scrollX, scrollY, true);
                }
            }

            if (page == null) {
                drawPageRects(canvas, scrollX, scrollY, scrollX, scrollY, false);
            }

            if (!isLocked) {
                Matrix matrix = drawMatrix2;
                Paint paint = bitmapPaint;

                ReentrantLock tileLockLocal = tileLock;

                if (renderMode == 1) {
                    // tileLock is reentrant, so the nested lock around cachedBitmap on the same
                    // thread does not block. Each lock() has its own unlock() in a finally.
                    tileLockLocal.lock();

                    try {
                        paint.setFilterBitmap(true);
                        SparseArray bitmapMap = cache.tileRects;

                        for (int i = 0; i < bitmapMap.size(); i++) {
                            int tileKey = cache.tileRects.keyAt(i);
                            RectF dst = tempDstRect;
                            // The cached rect is copied into tempDstRect so the entry in
                            // cache.tileRects is not changed.
                            dst.set((RectF) bitmapMap.get(tileKey));

                            Bitmap bitmap = getPageThumbnail(tileKey, tempSrcRect);

                            if (bitmap != null) {
                                canvas.drawBitmap(bitmap, null, dst, paint);
                            } else {
                                // A page without a thumbnail gets a plain rectangle drawn with the
                                // bitmap paint as a placeholder.
                                canvas.drawRect(dst.left, dst.top, dst.right, dst.bottom, paint);
                            }

                            android.graphics.Rect shiftRect = pendingRects.get(tileKey);
                            if (shiftRect == null) {
                                continue;
                            }

                            tempTileRect.set(shiftRect);
                            // This maps the page's area in cachedBitmap onto the tile. CENTER
                            // keeps the aspect ratio, so a mismatched shape is letterboxed inside
                            // dst.
                            matrix.setRectToRect(tempTileRect, dst, Matrix.ScaleToFit.CENTER);

                            canvas.save();

                            try {
                                canvas.clipRect(dst.left, dst.top, dst.right, dst.bottom);

                                tileLockLocal.lock();

                                try {
                                    Bitmap cached = cachedBitmap;
                                    if (cached != null) {
                                        canvas.drawBitmap(cached, matrix, paint);
                                    }
                                } finally {
                                    tileLockLocal.unlock();
                                }

                                if (debugBounds) {
                                    Paint mainPaint = debugPaintA;
                                    // Debug colours cycle on tileKey % 4. A negative key gives a
                                    // negative remainder and stays on debugPaintA.
                                    if (tileKey % 4 == 1) {
                                        mainPaint = debugPaintB;
                                    }
                                    if (tileKey % 4 == 2) {
                                        mainPaint = highlightPaint2;
                                    }
                                    if (tileKey % 4 == 3) {
                                        mainPaint = debugPaintD;
                                    }
                                    canvas.drawRect(dst, mainPaint);
                                }
                            } finally {
                                canvas.restore();
                            }
                        }

                        // Filtering is turned off again, and another frame is requested each time
                        // this mode draws, so it keeps redrawing until the mode changes.
                        paint.setFilterBitmap(false);
                        postInvalidateOnAnimation();
                    } finally {
                        tileLockLocal.unlock();
                    }
                } else {
                    // The double-tap end callback fires once, on the first frame outside render
                    // mode 1 after the flag was set.
                    if (doubleTapZoomAnimating) {
                        doubleTapZoomAnimating = false;
                        PdfViewListener listener = viewListener;
                        if (listener != null) {
                            listener.onDoubleTapZoomAnimationEnd();
                        }
                    }

                    tileLockLocal.lock();

                    // stretch the cached bitmap over the pages it was rendered for
                    try {
                        if (cachedBitmap != null && pendingRects.size() > 0) {
                            int windowX = getScrollX();
                            int windowY = getScrollY();
                            // The unshifted window in scroll coordinates is used at the end to
                            // decide whether any cached rect is still on screen.
                            RectF originalWindowFrame = new RectF(windowX, windowY, viewWidth + windowX, viewHeight + windowY);

                            // only use the ones that are not completely offscreen
                            boolean doDraw = true;
                            int canvasOffsetX = 0, canvasOffsetY = 0;
                            if (isScrollPending()) {
                                if (isVerticalMode(presentationMode)) {
                                    canvasOffsetY = getPageCanvasOffset(canvasId2);
                                } else {
                                    canvasOffsetX = getPageCanvasOffset(canvasId2);
                                }
                                // The cached bitmap is skipped entirely when the current canvas
                                // does not overlap the window.
                                doDraw = RectF.intersects(new RectF(canvasOffsetX, canvasOffsetY,
                                        contentWidth + canvasOffsetX, contentHeight + canvasOffsetY), originalWindowFrame);
                            }

                            if (doDraw) {
                                int shiftX, shiftY;
                                // While pages slide, fling or snap, the bitmap follows the page
                                // layout's offset. In continuous mode that offset is made relative
                                // to the canvas.
                                if (tilesDrawn && (isContinuous || PageLayout.isSliding(pageLayout)
                                        || PageLayout.isFlinging(pageLayout) || PageLayout.isSnapping(pageLayout))) {
                                    shiftX = PageLayout.getOffsetX(pageLayout) - (isContinuous ? canvasOffsetX : 0);
                                    shiftY = PageLayout.getOffsetY(pageLayout) - (isContinuous ? canvasOffsetY : 0);
                                } else {
                                    shiftX = 0;
                                    shiftY = 0;
                                }

                                int frameLeft = windowX - canvasOffsetX;
                                int frameTop = windowY - canvasOffsetY;

                                // get a list of the cached rects that intersect our window frame
                                double[] pageRects = GetPageRects(docPtr, frameLeft, frameTop,
                                        frameLeft + viewWidth, frameTop + viewHeight);

                                if (pageRects != null) {
                                    boolean intersects = false;
                                    // set up the transformation matrix for each page and draw the bitmap
                                    for (int i = 0; i < pageRects.length; i += 5) {
                                        int tileKey = (int) pageRects[i];
                                        android.graphics.Rect pendingRect = pendingRects.get(tileKey);
                                        if (pendingRect == null) {
                                            continue;
                                        }

                                        clipRect.set(pendingRect.left, pendingRect.top, pendingRect.right, pendingRect.bottom);
                                        RectF dst = visibleRect;
                                        dst.set((float) pageRects[i + 1] + canvasOffsetX - shiftX,
                                                (float) pageRects[i + 2] + canvasOffsetY - shiftY,
                                                (float) pageRects[i + 3] + canvasOffsetX - shiftX,
                                                (float) pageRects[i + 4] + canvasOffsetY - shiftY);
                                        // This maps the rect recorded for the page in cachedBitmap
                                        // onto the page's current position on screen.
                                        matrix.setRectToRect(clipRect, dst, Matrix.ScaleToFit.CENTER);

                                        canvas.save();
                                        try {
                                            if (isScrollPending()) {
                                                // dst is clipped to the canvas content bounds. A
                                                // miss is only logged, and drawing still goes ahead
                                                // with the unclipped rect.
                                                if (!dst.intersect(new RectF(canvasOffsetX, canvasOffsetY,
                                                        canvasOffsetX + contentWidth, contentHeight + canvasOffsetY))) {
                                                    Log.e("DRAW", "these should intersect");
                                                }
                                            }

                                            canvas.clipRect(dst.left, dst.top, dst.right, dst.bottom);

                                            tileLockLocal.lock();

                                            try {
                                                Bitmap cached = cachedBitmap;
                                                if (cached != null) {
                                                    canvas.drawBitmap(cached, matrix, paint);
                                                }
                                            } finally {
                                                tileLockLocal.unlock();
                                            }

                                            if (debugBounds) {
                                                Paint mainPaint = debugPaintA;
                                                if (tileKey % 4 == 1) {
                                                    mainPaint = debugPaintB;
                                                }
                                                if (tileKey % 4 == 2) {
                                                    mainPaint = highlightPaint2;
                                                }
                                                if (tileKey % 4 == 3) {
                                                    mainPaint = debugPaintD;
                                                }
                                                canvas.drawRect(dst, mainPaint);
                                            }
                                        } finally {
                                            canvas.restore();
                                            // This is computed in finally, so a rect counts as
                                            // visible even if its draw threw.
                                            intersects |= RectF.intersects(originalWindowFrame, dst);
                                        }
                                    }

                                    // If no recorded rect touches the window, the cached rects are
                                    // cleared. Later frames then skip this block through the
                                    // size() check.
                                    if (!intersects) {
                                        pendingRects.clear();
                                    }
                                }
                            }
                        }
                    } finally {
                        tileLockLocal.unlock();
                    }
                }
            }

            // draw the edge ripple when scrolling
            if (annotationsEnabled && !isNonContinuousMode(presentationMode)) {
                if (viewListener != null) {
                    boolean drawEdges;
                    if (isVerticalMode(presentationMode)) {
                        drawEdges = viewListener.onDrawEdgeEffects(canvas, getScrollX(), cachedPageSpacing);
                    } else {
                        drawEdges = viewListener.onDrawEdgeEffects(canvas, cachedPageOffset, getScrollY());
                    }
                    if (drawEdges) {
                        postInvalidateOnAnimation();
                    }
                }
            }
            // The render lock is released before the listener draws. Resetting the flag stops the
            // finally block from unlocking a second time.
            lock.unlock();
            unlocked = false;

            if (viewListener != null && (!isReadyForInput() || isLocked)) {
                boolean restore = false;
                // In locked mode the listener draws on a canvas shifted by the negative scroll
                // offset, and the canvas is restored afterwards.
                if (isLocked) {
                    canvas.save();
                    canvas.translate(-getScrollX(), -getScrollY());
                    restore = true;
                }

                viewListener.onDraw(canvas, drawMatrix);

                if (restore) {
                    canvas.restore();
                }
            }
        } catch (final Exception ex) {
            // Exceptions with a null message are dropped without logging. The lock is still
            // released in finally.
            if (ex.getMessage() != null) {
                if (debugLogging) {
                    final String msg = "OnDraw Error: " + ex.getMessage();
                    logWrapperMessage(4, getCallerLine(true), msg);
                } else {
                    Log.e("PDFNet", "onDraw Error: " + ex.getMessage());
                }
            }
        } finally {
            if (unlocked) {
                lock.unlock();
            }
        }
    }
}
