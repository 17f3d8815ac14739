package com.soldebex.pdf;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment;
import com.soldebex.sdf.Obj;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {
    public float anchorPageY;
    public boolean pendingPagePointUpdate;
    public boolean deferredUnlock;
    public CopyOnWriteArrayList conversionListeners;
    public boolean isUniversalConversion;
    public ArrayList scrollOffsetListeners;
    public ToolHandler toolHandler;
    public com.soldebex.filters.ContentUriFilter contentFilter;
    public ExternalAnnotManager externalAnnotManager;
    public float scaleBeginSpan;
    public float scaleFocusX;
    public float scaleFocusY;
    public boolean flingPending;
    public float scaleFactor;
    public int pinchPageNumber;
    public float pinchStartX;
    public float pinchStartY;
    public float pinchLastX;
    public float pinchLastY;
    public int lastLayoutWidth;
    public MotionEvent lastMotionEvent;
    public float pinchZoom;
    public int lastLayoutHeight;
    public boolean gestureActive;
    public int twoFingerScrollLock;
    public float twoFingerAccumY;
    public float twoFingerAccumX;
    public int anchorPageNumber;
    public float anchorPageX;
    public final ReentrantLock renderLock;
    public final ReentrantLock cacheLock;
    public final ReentrantLock layoutLock;
    public final HashSet pendingPages;
    public int viewWidth;
    public int viewHeight;
    public int canvasWidth;
    public int secondaryCanvasWidth;
    public int horizontalCanvasOffset;
    public int horizontalSlideOffset;
    public int canvasHeight;
    public int secondaryCanvasHeight;
    public int verticalCanvasOffset;
    public int verticalSlideOffset;
    public final SparseArray pageStates;
    public double currentPagePointX;
    public boolean directionLockEnabled;
    public int directionLock;
    public boolean isContinuous;
    public float lastX0;
    public float lastX1;
    public float lastY0;
    public float lastY1;
    public final ConversionListener conversionListener;
    public final ScaleGestureDetector scaleDetector;
    public final RenderWorker primaryWorker;
    public final PageChangeHandler pageChangeHandler;
    public final RenderWorker secondaryWorker;
    public final boolean adjustScrollOnModeChange;
    public boolean scaleInProgress;
    public boolean layoutPending;
    public boolean zoomEnabled;
    public boolean scrollEnabled;
    public boolean imageSmoothing;
    public boolean highlightFields;
    public int clientBackgroundColor;
    public int pageSpacing;
    public PageChangeState pageChangeState;
    public CopyOnWriteArrayList downloadListeners;
    public double minZoom;
    public double maxZoom;
    public ZoomLimitMode zoomLimitMode;
    public double relativeMinZoom;
    public double relativeMaxZoom;
    public double canvasMinZoom;
    public double canvasMaxZoom;
    public PageViewMode defaultViewMode;
    public PagePresentationMode presentationMode;
    public int renderFlags;
    public final Paint highlightPaint;
    public PDFDoc document;
    public final androidx.paging.N_2 pageLoader;
    public final OverScroller scroller;
    public final OverScroller horizontalScroller;
    public final OverScroller verticalScroller;
    public boolean pageSlidingEnabled;
    public final PageSlider pageSlider;
    public final GestureState gestureState;
    public int loadedPageCount;
    public int totalPageCount;
    public boolean isRightToLeft;
    public final LoadingState loadingState;
    public long docPtr;
    public long secondaryPtr;

    public enum PageChangeState {
        /**
         * ONGOING and SILENT share the value 0, so getValue cannot tell them apart.
         */
        BEGIN(-1),
        ONGOING(0),
        END(1),
        SILENT(0);

        private final int value;

        PageChangeState(int v) {
            value = v;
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

        PageViewMode(int v) {
            value = v;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Keyed by the int value, so valueOf(int) returns null for any value without a constant.
         */
        private static SparseArray<PageViewMode> lookup = new SparseArray<>(5);

        static {
            for (PageViewMode d : PageViewMode.values()) {
                lookup.put(d.getValue(), d);
            }
        }

        /**
         * Overloads the built-in valueOf(String). Unknown values return null rather than throwing.
         */
        public static PageViewMode valueOf(int intValue) {
            return lookup.get(intValue);
        }
    }

    public enum ZoomLimitMode {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        private final int value;

        ZoomLimitMode(int v) {
            value = v;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum DownloadState {
        PAGE(0),
        THUMB(1),
        NAMED_DESTS(2),
        OUTLINE(3),
        FINISHED(4),
        FAILED(5),
        OPENED(6);

        /**
         * Filled in the static block, which runs after all constants exist. Unknown ints return
         * null from valueOf(int).
         */
        private static SparseArray<DownloadState> lookup = new SparseArray<>(7);

        static {
            for (DownloadState d : DownloadState.values()) {
                lookup.put(d.getValue(), d);
            }
        }

        private final int value;

        DownloadState(int v) {
            value = v;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for an int with no matching state.
         */
        public static DownloadState valueOf(int intValue) {
            return lookup.get(intValue);
        }
    }

    public enum PriorEventMode {
        SCROLLING(1),
        PINCH(2),
        FLING(3),
        DOUBLE_TAP(4),
        PAGE_SLIDING(5),
        OTHER(0);

        private final int value;

        PriorEventMode(int v) {
            value = v;
        }

        public final int getValue() {
            return value;
        }
    }

    public final void onScrollGesture(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        if (gestureState.getTouchState() == 1) {
            return;
        }
        PageSlider slider = this.pageSlider;
        if (slider.disabled) {
            return;
        }
        ToolHandler activeTools = this.toolHandler;
        if (activeTools != null && activeTools.isCreatingAnnotation() && moveEvent.getPointerCount() == 2 && !scaleInProgress) {
            // two-finger scroll while creating an annotation locks to one axis once it passes a threshold
            if (this.twoFingerScrollLock == ScrollLock.UNDECIDED) {
                // Converts 16 dp to pixels using the standard 160-dpi baseline: at 480 dpi the
                // axis lock needs more than 48 px of accumulated same-direction travel.
                float threshold = Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F * 16.0F;
                twoFingerAccumX += distanceX;
                twoFingerAccumY += distanceY;
                float deltaX0 = moveEvent.getX(0) - lastX0;
                float deltaX1 = moveEvent.getX(1) - lastX1;
                float deltaY0 = moveEvent.getY(0) - lastY0;
                float deltaY1 = moveEvent.getY(1) - lastY1;
                lastX0 = moveEvent.getX(0);
                lastX1 = moveEvent.getX(1);
                lastY0 = moveEvent.getY(0);
                lastY1 = moveEvent.getY(1);
                // fingers moving apart or together on an axis reset that axis
                if (deltaX0 <= 0.0F && deltaX1 >= 0.0F || deltaX0 >= 0.0F && deltaX1 <= 0.0F) {
                    twoFingerAccumX = 0.0F;
                }
                if (deltaY0 <= 0.0F && deltaY1 >= 0.0F || deltaY0 >= 0.0F && deltaY1 <= 0.0F) {
                    twoFingerAccumY = 0.0F;
                }
                // Horizontal wins only when it also exceeds the vertical total. Vertical needs
                // only the threshold, so a tie past the threshold locks vertical. Once locked, the
                // whole accumulated distance replaces this event's step, so the content catches up
                // with the drag at once.
                if (Math.abs(twoFingerAccumX) > threshold && Math.abs(twoFingerAccumX) > Math.abs(twoFingerAccumY)) {
                    this.twoFingerScrollLock = ScrollLock.HORIZONTAL;
                    distanceX = twoFingerAccumX;
                } else if (Math.abs(twoFingerAccumY) > threshold) {
                    this.twoFingerScrollLock = ScrollLock.VERTICAL;
                    distanceY = twoFingerAccumY;
                }
            }
            if (!slider.sliding && isTwoFingerScrollAllowed()) {
                // While the lock is still undecided both distances are zeroed, so nothing scrolls
                // until one axis passes the threshold. The zeroed distances are also what the tool
                // handler receives below.
                int lock = this.twoFingerScrollLock;
                if (lock != ScrollLock.HORIZONTAL) {
                    distanceX = 0.0F;
                }
                if (lock != ScrollLock.VERTICAL) {
                    distanceY = 0.0F;
                }
                scrollBy((int) distanceX, (int) distanceY);
            }
        }
        ToolHandler moveTools = this.toolHandler;
        // A tool that consumes the move stops all viewer scrolling and page sliding for this
        // event. The two-finger scroll above has already been applied by then.
        if (moveTools != null && moveTools.onMove(downEvent, moveEvent, distanceX, distanceY)) {
            return;
        }
        if (document != null) {
            if (this.pageSlidingEnabled && !disablesPageSliding(this.presentationMode)) {
                if (!slider.sliding) {
                    // In non-continuous mode without secondary bounds the saved horizontal offset
                    // is pinned to 0 rather than the current scroll.
                    slider.savedScrollX = !slider.useSecondaryBounds && !this.isContinuous ? 0 : getScrollX();
                    slider.savedScrollY = getScrollY();
                    ArrayList list = scrollOffsetListeners;
                    if (list != null) {
                        for (ScrollOffsetListener listener : (ArrayList<ScrollOffsetListener>) list) {
                            listener.onScrollOffsetChanged(slider.savedScrollX, slider.savedScrollY);
                        }
                    }
                }
                slide: {
                    // The pageCount check guarantees the landing page clamp below has a nonzero
                    // upper bound.
                    if (slider.enabled && slider.pageCount != 0) {
                        float x = moveEvent.getX();
                        float y = moveEvent.getY();
                        PDFViewCtrl ctrl = slider.viewCtrl;
                        int scrollX = ctrl.getScrollX();
                        int scrollY = ctrl.getScrollY();
                        float stepX = slider.lastX - x;
                        float stepY = slider.lastY - y;
                        float totalX = x - slider.downX;
                        float totalY = y - slider.downY;
                        slider.lastX = x;
                        slider.lastY = y;
                        // In continuous mode the slide offsets are re-read from the current page's
                        // canvas offset on every move, so the page-relative positions below stay
                        // measured from that page.
                        if (ctrl.isContinuous) {
                            ctrl.syncCurrentCanvas();
                            if (isVerticalMode(ctrl.presentationMode)) {
                                ctrl.verticalSlideOffset = ctrl.verticalCanvasOffset = ctrl.getPageCanvasOffset(ctrl.getCurCanvasId());
                            } else {
                                ctrl.horizontalSlideOffset = ctrl.horizontalCanvasOffset = ctrl.getPageCanvasOffset(ctrl.getCurCanvasId());
                            }
                        }
                        boolean secondaryX = slider.useSecondaryBounds;
                        int pageScrollX;
                        if (secondaryX && !ctrl.isContinuous) {
                            pageScrollX = scrollX;
                        } else {
                            // Scroll position relative to the current page, used to test whether
                            // the drag has reached the page edge.
                            pageScrollX = scrollX - ctrl.horizontalSlideOffset;
                        }
                        int baseScrollX;
                        if (!secondaryX && !ctrl.isContinuous) {
                            baseScrollX = ctrl.getScrollX();
                        } else {
                            baseScrollX = ctrl.horizontalSlideOffset + Math.abs(slider.slideOffset);
                        }
                        boolean secondaryY = slider.useSecondaryBounds;
                        int pageScrollY;
                        if (secondaryY && !ctrl.isContinuous) {
                            pageScrollY = scrollY;
                        } else {
                            pageScrollY = scrollY - ctrl.verticalSlideOffset;
                        }
                        int baseScrollY;
                        if (!secondaryY && !ctrl.isContinuous) {
                            baseScrollY = ctrl.getScrollY();
                        } else {
                            baseScrollY = ctrl.verticalSlideOffset + Math.abs(slider.slideOffset);
                        }
                        // sliding starts once the drag reaches the edge of the current page
                        if (!slider.sliding) {
                            if (!isVerticalMode(ctrl.presentationMode) && Math.abs(totalX) > Math.abs(totalY)) {
                                if (totalX >= 3.0F) {
                                    if (pageScrollX <= 1.0F) {
                                        // Outside continuous mode the scroll is snapped to the
                                        // base position at most once per slide. scrollSnapped
                                        // guards against repeating it on later moves.
                                        if (scrollX != baseScrollX && !ctrl.isContinuous && !slider.scrollSnapped) {
                                            slider.scrollSnapped = true;
                                            ctrl.super$scrollTo(baseScrollX, 0);
                                        }
                                        slider.sliding = true;
                                    }
                                } else if (totalX <= -3.0F && pageScrollX + ctrl.viewWidth >= ctrl.getViewCanvasWidth() - 1.0F) {
                                    if (scrollX != baseScrollX && !ctrl.isContinuous && !slider.scrollSnapped) {
                                        slider.scrollSnapped = true;
                                        ctrl.super$scrollTo(baseScrollX, 0);
                                    }
                                    slider.sliding = true;
                                }
                            } else if (isVerticalMode(ctrl.presentationMode) && Math.abs(totalY) > Math.abs(totalX)) {
                                if (totalY >= 3.0F) {
                                    if (pageScrollY <= 1.0F) {
                                        if (scrollY != baseScrollY && !ctrl.isContinuous && !slider.scrollSnapped) {
                                            slider.scrollSnapped = true;
                                            ctrl.super$scrollTo(0, baseScrollY);
                                        }
                                        slider.sliding = true;
                                    }
                                } else if (totalY <= -3.0F && pageScrollY + ctrl.viewHeight >= ctrl.getViewCanvasHeight() - 1.0F) {
                                    if (scrollY != baseScrollY && !ctrl.isContinuous && !slider.scrollSnapped) {
                                        slider.scrollSnapped = true;
                                        ctrl.super$scrollTo(0, baseScrollY);
                                    }
                                    slider.sliding = true;
                                }
                            } else if (slider.sliding) {
                                break slide;
                            }
                        }
                        // Set to 1 when a scroller step was queued this event, so the view is
                        // invalidated only then.
                        int scrolled;
                        if (slider.sliding) {
                            // The target page and, when needed, its neighbours are prepared before
                            // moving, so they are ready as they slide into view.
                            slider.preparePage(slider.targetPage);
                            if (slider.needsPreviousPage(slider.currentPage, slider.targetPage)) {
                                slider.preparePage(slider.previousPage(slider.targetPage));
                            }
                            if (slider.needsNextPage(slider.currentPage, slider.targetPage)) {
                                slider.preparePage(slider.nextPage(slider.targetPage));
                            }
                            boolean vertical = isVerticalMode(ctrl.presentationMode);
                            PageSlider ctrlSlider = ctrl.pageSlider;
                            LoadingState loading = ctrl.loadingState;
                            if (vertical) {
                                OverScroller vScroller = ctrl.verticalScroller;
                                // A negative step means the finger moved toward the start of the
                                // document. The delta is clamped so the offset never passes 0:
                                // with baseScrollY 40 and stepY -100 the delta is -40.
                                if (stepY < 0.0F) {
                                    slider.forwardVertical = false;
                                    int delta;
                                    if (baseScrollY > 0) {
                                        delta = Math.max(-baseScrollY, (int) stepY);
                                        slider.slideOffset += delta;
                                    } else {
                                        int page = slider.currentPage;
                                        // Pages 1 and 2 both count as the start edge, so a pull
                                        // there shows the edge effect scaled by the drag's
                                        // fraction of the view height.
                                        if (page == 1 || page == 2) {
                                            ToolHandler edgeTools = ctrl.toolHandler;
                                            if (edgeTools != null) {
                                                edgeTools.onPullEdgeEffects(-1, Math.abs(stepY) / ctrl.viewHeight);
                                            }
                                        }
                                        delta = 0;
                                    }
                                    // Zero duration makes the scroller jump by delta instead of
                                    // animating.
                                    vScroller.startScroll(0, ctrl.getScrollY(), 0, delta, 0);
                                    scrolled = 1;
                                } else if (!(stepY > 0.0F)) {
                                    scrolled = 0;
                                } else {
                                    slider.forwardVertical = true;
                                    int remaining;
                                    if (ctrl.isContinuous) {
                                        // In continuous mode the room left is the canvas height
                                        // minus the view, the slider's edge margin and the current
                                        // scroll. For example, 5000 - 1000 - 20 - 3900 gives 80
                                        // px.
                                        remaining = ctrl.canvasHeight - ctrl.viewHeight - (int) ctrlSlider.edgeMargin - ctrl.getScrollY();
                                    } else {
                                        remaining = (slider.useSecondaryBounds ? ctrl.secondaryCanvasHeight : ctrl.canvasHeight) - baseScrollY - ctrl.viewHeight;
                                    }
                                    int delta;
                                    if (remaining > 0) {
                                        delta = Math.min(remaining, (int) stepY);
                                        slider.slideOffset += delta;
                                    } else {
                                        // At the last page the edge effect is pulled and the end
                                        // is marked reached. Both happen only when a tool handler
                                        // exists.
                                        if (slider.currentPage == slider.pageCount) {
                                            ToolHandler edgeTools = ctrl.toolHandler;
                                            if (edgeTools != null) {
                                                edgeTools.onPullEdgeEffects(1, Math.abs(stepY) / ctrl.viewHeight);
                                                loading.setEdgeReached(true);
                                            }
                                        }
                                        delta = 0;
                                    }
                                    vScroller.startScroll(0, ctrl.getScrollY(), 0, delta, 0);
                                    scrolled = 1;
                                }
                                // Latches once the scroll has moved more than a full view away
                                // from the page where the slide began. It is never cleared here.
                                if (!slider.movedPastPage && Math.abs(ctrl.getPageCanvasOffset(slider.startPage) - ctrl.getScrollY()) > ctrl.viewHeight) {
                                    slider.movedPastPage = true;
                                }
                            } else {
                                OverScroller hScroller = ctrl.horizontalScroller;
                                if (stepX < 0.0F) {
                                    slider.forwardHorizontal = false;
                                    int delta;
                                    if (baseScrollX > 0) {
                                        delta = Math.max(-baseScrollX, (int) stepX);
                                        slider.slideOffset += delta;
                                    } else {
                                        // Right-to-left reverses the ends: dragging backward then
                                        // reaches the last page, and that end marks the edge as
                                        // reached.
                                        pullStart: {
                                            if (!ctrl.isRightToLeft) {
                                                int page = slider.currentPage;
                                                if (page != 1 && page != 2) {
                                                    break pullStart;
                                                }
                                            } else if (slider.currentPage != slider.pageCount) {
                                                break pullStart;
                                            }
                                            ToolHandler edgeTools = ctrl.toolHandler;
                                            if (edgeTools != null) {
                                                edgeTools.onPullEdgeEffects(-1, Math.abs(stepX) / ctrl.viewWidth);
                                                if (ctrl.isRightToLeft) {
                                                    loading.setEdgeReached(true);
                                                }
                                            }
                                        }
                                        delta = 0;
                                    }
                                    hScroller.startScroll(ctrl.getScrollX(), 0, delta, 0, 0);
                                    scrolled = 1;
                                } else if (stepX > 0.0F) {
                                    slider.forwardHorizontal = true;
                                    int remaining;
                                    if (ctrl.isContinuous) {
                                        remaining = ctrl.canvasWidth - ctrl.viewWidth - (int) ctrlSlider.edgeMargin - ctrl.getScrollX();
                                    } else {
                                        remaining = (slider.useSecondaryBounds ? ctrl.secondaryCanvasWidth : ctrl.canvasWidth) - baseScrollX - ctrl.viewWidth;
                                    }
                                    int delta;
                                    if (remaining > 0) {
                                        delta = Math.min(remaining, (int) stepX);
                                        slider.slideOffset += delta;
                                    } else {
                                        // Mirror of the start-edge logic: without right-to-left
                                        // the forward end is the last page, with it the forward
                                        // end is page 1 or 2.
                                        pullEnd: {
                                            if (!ctrl.isRightToLeft) {
                                                if (slider.currentPage != slider.pageCount) {
                                                    break pullEnd;
                                                }
                                            } else {
                                                int page = slider.currentPage;
                                                if (page != 1 && page != 2) {
                                                    break pullEnd;
                                                }
                                            }
                                            ToolHandler edgeTools = ctrl.toolHandler;
                                            if (edgeTools != null) {
                                                edgeTools.onPullEdgeEffects(1, Math.abs(stepX) / ctrl.viewWidth);
                                                if (!ctrl.isRightToLeft) {
                                                    loading.setEdgeReached(true);
                                                }
                                            }
                                        }
                                        delta = 0;
                                    }
                                    hScroller.startScroll(ctrl.getScrollX(), 0, delta, 0, 0);
                                    scrolled = 1;
                                } else {
                                    scrolled = 0;
                                }
                                if (!slider.movedPastPage && Math.abs(ctrl.getPageCanvasOffset(slider.startPage) - ctrl.getScrollX()) > ctrl.viewWidth) {
                                    slider.movedPastPage = true;
                                }
                            }
                            // The BEGIN notification is posted once per slide. Removing pending
                            // messages first keeps at most one queued.
                            if (!slider.pageChangeStarted) {
                                ctrl.pageChangeState = PageChangeState.BEGIN;
                                Handler handler = ctrl.pageChangeHandler;
                                handler.removeMessages(0);
                                handler.sendEmptyMessage(0);
                                slider.pageChangeStarted = true;
                            }
                            // Keeps the landing page within 1..pageCount.
                            if (slider.landingPage <= 0) {
                                slider.landingPage = 1;
                            }
                            int landing = slider.landingPage;
                            int pageCount = slider.pageCount;
                            if (landing > pageCount) {
                                slider.landingPage = pageCount;
                            }
                        } else {
                            scrolled = 0;
                        }
                        if (scrolled != 0) {
                            ctrl.invalidate();
                        }
                    }
                }
                if (isSlidingHandled()) {
                    return;
                }
            }
            // The current page point is refreshed from the first move after the flag was set, then
            // cleared.
            if (pendingPagePointUpdate) {
                updateCurrentPagePoint(moveEvent.getX(), moveEvent.getY());
                pendingPagePointUpdate = false;
            }
            // With two fingers while creating an annotation the slide flag stays set and no
            // regular scroll happens.
            if (slider.sliding) {
                ToolHandler slideTools = this.toolHandler;
                if (slideTools != null && slideTools.isCreatingAnnotation() && moveEvent.getPointerCount() == 2) {
                    return;
                }
            }
            slider.sliding = false;
            float x = moveEvent.getX();
            float y = moveEvent.getY();
            double pageX = this.anchorPageX;
            double pageY = anchorPageY;
            int pageNumber = this.anchorPageNumber;
            // keep the anchored page point under the finger
            double[] screenPt = ConvPagePtToScreenPt(docPtr, pageX, pageY, pageNumber);
            float scrollDx = (float) screenPt[0] - x;
            float scrollDy = (float) screenPt[1] - y;
            if (directionLockEnabled) {
                // The axis is chosen once per gesture on the first move. One axis must exceed the
                // other by a factor of 1.4: distanceY 14 against distanceX 9 gives 14 > 12.6,
                // which locks vertical. Anything closer stays free.
                if (directionLock == DirectionLock.UNDECIDED) {
                    if (Math.abs(distanceY) > Math.abs(distanceX) * 1.4F) {
                        directionLock = DirectionLock.VERTICAL;
                    } else if (Math.abs(distanceX) > Math.abs(distanceY) * 1.4F) {
                        directionLock = DirectionLock.HORIZONTAL;
                    } else {
                        directionLock = DirectionLock.FREE;
                    }
                }
                // Indexes the switch map with directionLock - 1, so the lock value must be at
                // least 1. It cannot be UNDECIDED here, because the block above always replaces
                // it.
                switch (DirectionLockSwitchMap.CASES[directionLock - 1]) {
                    case 1:
                        scrollDx = 0.0F;
                        break;
                    case 2:
                        scrollDy = 0.0F;
                        break;
                    default:
                        break;
                }
            }
            scrollBy((int) scrollDx, (int) scrollDy);
        }
    }

    /**
     * Does nothing unless the mode changes or force is set. A running fling is stopped first so
     * its pending scroll does not fight the new layout.
     */
    public final void applyPageViewMode(PageViewMode viewMode, boolean force) {
        if (getPageViewMode() != viewMode || force) {
            OverScroller activeScroller = scroller;
            if (!activeScroller.isFinished()) {
                activeScroller.forceFinished(true);
                // Reconciles the view scroll with the native scroll after stopping the fling.
                // While a scroll is pending, the current page's canvas offset is removed first so
                // both positions are page-relative.
                if (adjustScrollOnModeChange && document != null) {
                    int scrollX = getScrollX();
                    int scrollY = getScrollY();
                    if (isVerticalMode(this.presentationMode)) {
                        if (isContinuous) {
                            verticalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
                        }
                        if (scrollY >= verticalCanvasOffset && isScrollPending()) {
                            scrollY -= verticalCanvasOffset;
                        }
                    } else {
                        if (isContinuous) {
                            horizontalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
                        }
                        if (scrollX >= horizontalCanvasOffset && isScrollPending()) {
                            scrollX -= horizontalCanvasOffset;
                        }
                    }

                    int dx = scrollX - getHScrollPixels();
                    int dy = scrollY - getVScrollPixels();
                    if (dx != 0 || dy != 0) {
                        scrollBy(dx, dy);
                    }
                }
            }

            // The native mode is set before the relative limits are read below, so getRefZoom and
            // getMaxRefZoom see the new mode.
            SetPageViewMode(docPtr, viewMode.getValue());
            this.defaultViewMode = viewMode;
            super.requestLayout();
            // In relative mode the zoom is clamped to limits derived from the new reference zoom.
            // For example, minZoom 0.5 with a reference zoom of 2.0 gives a floor of 1.0, so a
            // zoom of 0.8 becomes 1.0. Clamping returns before the canvas layout update and
            // scrollTo at the end.
            if (document != null && zoomLimitMode == ZoomLimitMode.RELATIVE) {
                double refZoom = getZoom();
                double maxRefZoom = relativeMaxZoom = getMaxRefZoom(relativeMinZoom = getRefZoom());
                double minZoomFactor;
                double maxZoomFactor;
                // Continuous mode clamps with the canvas limits, though the relative limits are
                // still updated above.
                if (isContinuous) {
                    minZoomFactor = minZoom * canvasMinZoom;
                    maxZoomFactor = maxZoom * canvasMaxZoom;
                } else {
                    minZoomFactor = minZoom * relativeMinZoom;
                    maxZoomFactor = maxRefZoom * maxZoom;
                }
                if (refZoom < minZoomFactor) {
                    applyZoom(minZoomFactor);
                    return;
                }
                if (refZoom > maxZoomFactor) {
                    applyZoom(maxZoomFactor);
                    return;
                }
            }
            updateCanvasLayout();
            scrollTo(getHScrollPixels(), getVScrollPixels());
        }
    }

    /**
     * No-op without a native document. A render deferred while the document was locked is
     * requested after unlocking. Failures are printed, not thrown.
     */
    public final void unlockDocument() {
        long ptr = this.docPtr;
        if (ptr == 0L) {
            return;
        }

        try {
            DocUnlock(ptr);
            if (deferredUnlock) {
                deferredUnlock = false;
                requestRender();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An active slide is finished first and the tools are told PAGE_SLIDING instead of the
     * caller's mode. A render is then requested only for a plain scroll that the tools did not
     * consume, or, with no tools, that the slide did not handle.
     */
    public final void handleTouchUp(MotionEvent motionEvent, PriorEventMode priorEventMode) {
        PageSlider slider = this.pageSlider;
        boolean handled;
        if (slider.sliding && this.document != null) {
            handled = slider.finishSliding(0.0F, 0.0F);
            priorEventMode = PriorEventMode.PAGE_SLIDING;
        } else {
            handled = false;
        }

        ToolHandler tools = this.toolHandler;
        if ((tools != null ? !tools.onUp(motionEvent, priorEventMode) : !handled) && priorEventMode == PriorEventMode.SCROLLING) {
            requestRender();
        }
    }

    /**
     * No-op without a native document. Failures are printed, not thrown.
     */
    public final void unlockDocumentRead() {
        long ptr = this.docPtr;
        if (ptr == 0L) {
            return;
        }

        try {
            DocUnlockRead(ptr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Content URIs are read through a filter kept in contentFilter. Other URIs are treated as file
     * paths and must exist. A missing file returns null before any viewer state is reset. If
     * opening fails, listeners get FAILED with the exception message, but layout is still
     * requested and the conversion is still returned.
     */
    public final DocumentConversion openUniversalDocument(Uri uri, com.instabug.library.settings.g_2 options) {
        boolean isContent = "content".equals(uri.getScheme());
        long noOptions = 0L;
        DocumentConversion conversion;
        if (isContent) {
            com.soldebex.filters.ContentUriFilter filter = contentFilter = new com.soldebex.filters.ContentUriFilter(getContext(), uri, 0);
            long optionsPtr = options != null ? ((Obj) options.d).objPtr : noOptions;
            conversion = new DocumentConversion(Convert.UniversalConversionWithFilter(filter.filterPtr, optionsPtr));
        } else {
            String path = uri.getPath();
            if (!new File(path).exists()) {
                return null;
            }
            long optionsPtr = options != null ? ((Obj) options.d).objPtr : noOptions;
            conversion = new DocumentConversion(Convert.UniversalConversion(path, optionsPtr));
        }
        // Page counts are reset only after the conversion was created, so an early null return
        // leaves the previous document's counts intact.
        this.loadedPageCount = 0;
        totalPageCount = 0;
        prepareForNewDocument();
        try {
            OpenUniversalDocumentNoDoc(docPtr, conversion.conversionPtr);
            loadingState.conversion = conversion;
            isUniversalConversion = true;
        } catch (Exception e) {
            // The download listeners are cast to the tab fragment type, so each must be one.
            CopyOnWriteArrayList list = downloadListeners;
            if (list != null) {
                for (DownloadListener listener : (CopyOnWriteArrayList<DownloadListener>) list) {
                    DownloadState state = DownloadState.FAILED;
                    String message = e.getMessage();
                    ((PdfViewCtrlTabBaseFragment) listener).onDownloadEvent(state, 0, message);
                }
            }
        }
        super.requestLayout();
        ConversionListener listener = conversionListener;
        // The list is created on first use. The contains check keeps repeated opens from
        // registering the same listener twice.
        if (conversionListeners == null) {
            conversionListeners = new CopyOnWriteArrayList<>();
        }
        if (!conversionListeners.contains(listener)) {
            conversionListeners.add(listener);
        }
        return conversion;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        ToolHandler tools = this.toolHandler;
        if (tools != null) {
            tools.onConfigurationChanged(configuration);
        }
    }
}
