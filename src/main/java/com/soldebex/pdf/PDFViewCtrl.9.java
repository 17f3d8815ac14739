package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.VideoView;
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment;
import com.soldebex.sdf.Obj;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import options.UrlOptions;

public class PDFViewCtrl extends ViewGroup {
    public static boolean debugScale;
    public static boolean debugVerbose;
    public PointF quickScaleStartPoint;
    public PageViewMode lastPageViewMode;
    public boolean quickScaleAbove;
    public boolean urlOpened;
    public ViewEventListener viewListener;
    public float touchDownX;
    public float touchDownY;
    public ExternalAnnotManager externalAnnotManager;
    public float touchLastX;
    public float touchLastY;
    public boolean quickScaleEnabled;
    public boolean doubleTapped;
    public float touchScale;
    public float zoomFocusX;
    public float zoomFocusY;
    public float touchSpan;
    public MotionEvent longPressEvent;
    public boolean longPressCancelled;
    public int renderState;
    public final PointF lastPointerPosition;
    public final ReentrantLock pointerLock;
    public final HashSet pendingPages;
    public int viewWidth;
    public int viewHeight;
    public int tilingRegionWidth;
    public int tilingRegionHeight;
    public int regionOffsetX;
    public int regionOffsetY;
    public int pageGap;
    public final SparseArray pageStates;
    public double targetZoom;
    public int pendingScrollY;
    public boolean hasPendingRender;
    public int touchState;
    public boolean perPageZoom;
    public final SparseIntArray pageScrollX;
    public final SparseIntArray pageScrollY;
    public boolean floatingTilesEnabled;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleGestureDetector;
    public final DelayedHandler outOfMemoryHandler;
    public final DelayedHandler layoutHandler;
    public final PageTurnHandler pageChangeHandler;
    public final DelayedHandler idleHandler;
    public final DelayedHandler longPressHandler;
    public final DelayedHandler deferredActionHandler;
    public final DelayedHandler deferredUpdateHandler;
    public final DelayedHandler updateHandler;
    public boolean controlReady;
    public final boolean readOnly;
    public boolean takingSnapshot;
    public boolean docChanged;
    public boolean scrolling;
    public boolean flinging;
    public boolean pinching;
    public boolean pinchZoomed;
    public boolean layoutPending;
    public int currentPageNumber;
    public int previousPageNumber;
    public PageChangeState pageChangeState;
    public CopyOnWriteArrayList downloadListeners;
    public boolean relayoutOnSameSize;
    public double minZoomFactor;
    public double maxZoomFactor;
    public ZoomLimitMode zoomLimitMode;
    public double refZoom;
    public double maxRefZoom;
    public double perPageRefZoom;
    public double perPageMaxRefZoom;
    public PageViewMode initialPageViewMode;
    public PageViewMode currentPageViewMode;
    public PagePresentationMode pagePresentationMode;
    public final ArrayList pendingRects;
    public boolean animationsEnabled;
    public boolean stylusScaleEnabled;
    public int renderFlags;
    public PDFDoc document;
    public final androidx.paging.N_2 pageLoader;
    public final OverScroller scroller;
    public final Matrix transformMatrix;
    public boolean touchEnabled;
    public boolean inputEnabled;
    public final PageTurnInfo pageTurnInfo;
    public int downloadProgress;
    public int downloadTotal;
    public final LayoutCallback layoutCallback;
    public long viewPtr;
    public long annotTilesPtr;

    public enum DownloadState {
        PAGE(0),
        THUMB(1),
        NAMED_DESTS(2),
        OUTLINE(3),
        FINISHED(4),
        FAILED(5),
        OPENED(6);

        private final int value;

        private DownloadState(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Declared before the static block that fills it, since static initializers run in source
         * order after the constants are built.
         */
        private static SparseArray<DownloadState> lookup = new SparseArray<DownloadState>(7);

        static {
            DownloadState[] states = values();
            for (DownloadState state : states) {
                lookup.put(state.getValue(), state);
            }
        }

        /**
         * This overloads Enum.valueOf(String). An id with no constant returns null.
         */
        public static DownloadState valueOf(int id) {
            return lookup.get(id);
        }
    }

    public enum PageChangeState {
        /**
         * ONGOING and SILENT share the value 0, so getValue cannot tell them apart.
         */
        BEGIN(-1),
        ONGOING(0),
        END(1),
        SILENT(0);

        private final int value;

        private PageChangeState(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum ZoomLimitMode {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        private final int value;

        private ZoomLimitMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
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

        private PagePresentationMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        private static SparseArray<PagePresentationMode> modeById = new SparseArray<PagePresentationMode>(9);

        static {
            PagePresentationMode[] actions = values();
            for (PagePresentationMode action : actions) {
                modeById.put(action.getValue(), action);
            }
        }

        public static PagePresentationMode valueOf(int pageMode) {
            return modeById.get(pageMode);
        }
    }

    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        /**
         * The -1 key works because SparseArray accepts negative keys.
         */
        NOT_DEFINED(-1);

        private final int value;

        private PageViewMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        private static SparseArray<PageViewMode> lookup = new SparseArray<PageViewMode>(5);

        static {
            PageViewMode[] actions = values();
            for (PageViewMode action : actions) {
                lookup.put(action.getValue(), action);
            }
        }

        public static PageViewMode valueOf(int id) {
            return lookup.get(id);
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

        private PriorEventMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        // Both coordinates are written while the lock is held, so a reader taking the same lock
        // sees an x and y from the same event.
        ReentrantLock lock = pointerLock;
        lock.lock();
        PointF position = lastPointerPosition;
        position.x = event.getX();
        position.y = event.getY();
        lock.unlock();
        ViewEventListener listener = this.viewListener;
        if (listener != null && listener.onGenericMotionEvent(event)) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        ViewEventListener listener = this.viewListener;
        // Key-up goes only to the listener. Without one it returns false, and the superclass is
        // not called.
        return listener != null ? listener.onKeyUp(keyCode, event) : false;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Pending scroll and animation flags are consumed and reset before any early return, so
        // they apply to at most one layout pass.
        int scrollY = this.pendingScrollY;
        boolean animated = this.hasPendingRender;
        this.pendingScrollY = 0;
        this.hasPendingRender = false;
        int width = right - left;
        int height = bottom - top;
        Handler layoutHandler = this.layoutHandler;
        // Same size, same document and nothing pending means no relayout. Only a queued layout
        // message is sent, and only if relayoutOnSameSize is set. Listener onLayout is not called
        // on this path.
        if (viewWidth == width && viewHeight == height && document != null && !docChanged && !layoutPending) {
            if (relayoutOnSameSize) {
                layoutHandler.removeMessages(0);
                layoutHandler.sendEmptyMessage(0);
            }
            return;
        }
        viewHeight = height;
        viewWidth = width;
        PDFDoc doc = document;
        // With a zero width or height, layoutPending and docChanged stay as they are, so the next
        // layout with a real size still runs the full path.
        if (doc != null && width > 0 && height > 0) {
            layoutPending = false;
            try {
                OnSize(viewPtr, width, height, width, false);
            } catch (Exception e) {
            }
            if (docChanged) {
                // First layout after a new document was set
                docChanged = false;
                // Presentation mode is applied before view mode, and the scroll is reset to the
                // origin, before reference zooms are taken from the new document.
                setPagePresentationMode(this.pagePresentationMode);
                setPageViewMode(this.initialPageViewMode);
                scrollTo(0, 0);
                maxRefZoom = clampZoom2(refZoom = getRefZoom());
                perPageMaxRefZoom = clampZoom2(perPageRefZoom = getDefaultZoom());
                currentPageNumber = previousPageNumber = getCurrentPage();
                ViewEventListener listener = this.viewListener;
                if (listener != null) {
                    listener.onSetDoc();
                }
            }
            updateCanvasLayout();
            if (scrollY != 0) {
                OnScroll(viewPtr, 0, scrollY, false);
            }
            scrollTo(getHScrollPos(), getVScrollPos2());
            requestRender();
        } else if (doc == null) {
            tilingRegionWidth = 0;
            tilingRegionHeight = 0;
            regionOffsetX = 0;
            regionOffsetY = 0;
        }
        if (changed && document != null && zoomLimitMode == ZoomLimitMode.RELATIVE) {
            // Keep the zoom within the relative limits after a size change
            double zoom = getZoom();
            maxRefZoom = clampZoom2(refZoom = getRefZoom());
            double pageMaxZoom = perPageMaxRefZoom = clampZoom2(perPageRefZoom = getDefaultZoom());
            boolean perPage = this.perPageZoom;
            double minZoom;
            double maxZoom;
            if (perPage) {
                minZoom = this.minZoomFactor * perPageRefZoom;
                maxZoom = maxZoomFactor * pageMaxZoom;
            } else {
                minZoom = refZoom * minZoomFactor;
                maxZoom = maxZoomFactor * maxRefZoom;
            }
            if (zoom < minZoom) {
                if (perPage) {
                    PageViewMode mode = lastPageViewMode;
                    if (mode == PageViewMode.FIT_PAGE || mode == PageViewMode.FIT_WIDTH
                            || mode == PageViewMode.FIT_HEIGHT) {
                        // The fit mode is re-applied to return above the minimum, then the mode is
                        // set back to ZOOM so the view does not stay locked to the fit.
                        setPageViewModeAnimated(mode, viewWidth / 2, viewHeight / 2, animated);
                        setPageViewMode(PageViewMode.ZOOM);
                    }
                } else {
                    PageViewMode mode = this.currentPageViewMode;
                    // A non-fit mode has no fit to restore, so the page reference mode is used
                    // instead.
                    setPageViewModeAnimated(mode != PageViewMode.FIT_PAGE && mode != PageViewMode.FIT_WIDTH
                            && mode != PageViewMode.FIT_HEIGHT
                            ? getPageRefViewMode() : mode, viewWidth / 2, viewHeight / 2, animated);
                }
            }
            if (zoom > maxZoom) {
                zoomToPoint(viewWidth / 2, viewHeight / 2, maxZoom, animated, animated);
            }
            requestRender();
        }
        if (viewHeight > 0 && viewWidth > 0 && document != null) {
            // Removing before sending keeps at most one layout message queued.
            layoutHandler.removeMessages(0);
            layoutHandler.sendEmptyMessage(0);
            ViewEventListener listener = this.viewListener;
            // onControlReady fires only once per control, since controlReady is never cleared
            // here.
            if (listener != null && !controlReady) {
                controlReady = true;
                listener.onControlReady();
            }
            layoutCallback.onLayoutComplete();
        }
        ViewEventListener listener = this.viewListener;
        if (listener != null) {
            listener.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            // Visibility 8 is View.GONE. Gone children are not measured. This view always takes
            // the exact sizes from the specs, whatever their modes.
            if (child.getVisibility() != 8) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        ViewEventListener listener = this.viewListener;
        if (listener != null) {
            listener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int[] location = {0, 0};
        getLocationOnScreen(location);
        PointF point = new PointF(event.getRawX() - location[0], event.getRawY() - location[1]);
        // Overwrites the event's coordinates with view-local ones, taken from raw screen
        // coordinates minus the view's on-screen origin. Every detector and listener below sees
        // the rewritten event.
        event.setLocation(point.x, point.y);
        super.onTouchEvent(event);
        // super.onTouchEvent has already run. Returning true without a document or with touch
        // disabled still consumes the whole gesture stream.
        if (document == null) {
            return true;
        }
        if (!touchEnabled) {
            return true;
        }
        // Run pending delayed work right away
        Handler deferredActionHandler = this.deferredActionHandler;
        // dispatchMessage runs the queued work synchronously on this thread, so deferred updates
        // are applied before this touch is interpreted.
        if (deferredActionHandler.hasMessages(0)) {
            deferredActionHandler.removeMessages(0);
            deferredActionHandler.dispatchMessage(deferredActionHandler.obtainMessage(0));
        }
        Handler deferredUpdateHandler = this.deferredUpdateHandler;
        if (deferredUpdateHandler.hasMessages(0)) {
            deferredUpdateHandler.removeMessages(0);
            deferredUpdateHandler.dispatchMessage(deferredUpdateHandler.obtainMessage(0));
        }
        // Stylus events with the side button pressed
        if (event.getToolType(0) == 2 && !stylusScaleEnabled) {
            if (event.getAction() == 211) {
                ViewEventListener listener = this.viewListener;
                if (listener != null) {
                    listener.onDown(event);
                }
            } else if (event.getAction() == 213) {
                ViewEventListener listener = this.viewListener;
                if (listener != null) {
                    listener.onMove(event, event, -1.0F, -1.0F);
                }
            } else if (event.getAction() == 212) {
                ViewEventListener listener = this.viewListener;
                if (listener != null) {
                    listener.onUp(event, PriorEventMode.OTHER);
                }
            }
        }
        boolean gestureHandled = gestureDetector.onTouchEvent(event);
        // Action 2 is ACTION_MOVE. A move is forwarded to the listener only when the gesture
        // detector did not consume it.
        if (!gestureHandled && event.getAction() == 2) {
            ViewEventListener listener = this.viewListener;
            if (listener != null) {
                listener.onMove(event, event, -1.0F, -1.0F);
            }
        }
        // The masked action 5 is ACTION_POINTER_DOWN, meaning a further finger was added.
        if (event.getPointerCount() > 1 && (event.getAction() & 0xff) == 5) {
            ViewEventListener listener = this.viewListener;
            if (listener != null) {
                listener.onPointerDown(event);
            }
        }
        // Reset for every event, so the check below reacts only to a cancellation raised while
        // this event is processed.
        longPressCancelled = false;
        ViewEventListener listener = this.viewListener;
        // Quick scale is switched off while the listener reports that an annotation is being
        // created, so a double-tap-drag cannot zoom mid-creation.
        boolean quickScaleAllowed = listener != null ? !listener.isCreatingAnnotation() : true;
        ScaleGestureDetector scaleGestureDetector = this.scaleGestureDetector;
        scaleGestureDetector.setQuickScaleEnabled(quickScaleEnabled && quickScaleAllowed);
        if (event.getAction() == 2 && quickScaleStartPoint != null) {
            // Records whether the finger is above or below the quick-scale start point, which
            // tells the scale handling which way the drag goes.
            if (event.getY() < quickScaleStartPoint.y) {
                quickScaleAbove = true;
                if (debugScale) {
                    Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: ABOVE");
                }
            } else {
                quickScaleAbove = false;
                if (debugScale) {
                    Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: BELOW");
                }
            }
        }
        scaleGestureDetector.setStylusScaleEnabled(stylusScaleEnabled);
        boolean scaleHandled = scaleGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        Handler longPressHandler = this.longPressHandler;
        if (action == 0) {
            longPressHandler.removeMessages(1);
            // A copy is kept because the framework recycles the original event after dispatch. The
            // long press fires 500 ms after the down time unless an up, a handled gesture or a
            // cancellation removes it first.
            longPressEvent = MotionEvent.obtain(event);
            longPressHandler.sendEmptyMessageAtTime(1, event.getDownTime() + 500L);
        } else if (event.getAction() == 1 || gestureHandled || longPressCancelled) {
            longPressHandler.removeMessages(1);
        }
        boolean handled = gestureHandled | scaleHandled;
        // Exactly one prior mode is reported per up event, in this order of priority: scrolling,
        // pinch that changed zoom, double tap, fling, other. The flinging flag is not cleared
        // here.
        if (event.getAction() == 1) {
            touchState = TouchState.UP;
            if (scrolling) {
                handleTouchUp(event, PriorEventMode.SCROLLING);
                scrolling = false;
                pinching = false;
            } else if (pinching && pinchZoomed) {
                handleTouchUp(event, PriorEventMode.PINCH);
                pinching = false;
            } else if (doubleTapped) {
                doubleTapped = false;
                handleTouchUp(event, PriorEventMode.DOUBLE_TAP);
            } else if (flinging) {
                handleTouchUp(event, PriorEventMode.FLING);
            } else {
                handleTouchUp(event, PriorEventMode.OTHER);
            }
        }
        return handled;
    }

    public final boolean isRendering() {
        int renderState = this.renderState;
        // Only the STARTED and IN_PROGRESS states count as rendering.
        return renderState == RenderState.IN_PROGRESS || renderState == RenderState.STARTED;
    }

    public final void openUrl(String url, String user, String password, UrlOptions options) {
        downloadProgress = 0;
        downloadTotal = 0;
        // The current document is closed and progress reset before the new download starts, so
        // progress never mixes two documents.
        closeDocument();
        try {
            // A null options object becomes a native pointer of 0, and null credentials become
            // empty strings. urlOpened is set only when the open call does not throw.
            long optionsPtr = options == null ? 0L : ((Obj) options.obj).nativePtr;
            String userName = user == null ? "" : user;
            String userPassword = password == null ? "" : password;
            OpenURL(viewPtr, url, userName, userPassword, optionsPtr);
            urlOpened = true;
        } catch (Exception e) {
            CopyOnWriteArrayList listeners = downloadListeners;
            if (listeners != null) {
                // On failure every listener gets FAILED with progress 0 and the exception message.
                // The cast requires each listener here to be a PdfViewCtrlTabBaseFragment.
                for (DownloadListener listener : (CopyOnWriteArrayList<DownloadListener>) listeners) {
                    DownloadState state = DownloadState.FAILED;
                    String message = e.getMessage();
                    ((PdfViewCtrlTabBaseFragment) listener).onDownloadEvent(state, 0, message);
                }
            }
        }
    }

    public final boolean zoomAtPoint(float x, float y, double zoom) {
        // Snapshot capture comes before the native zoom call, which uses zoomFocusX and zoomFocusY
        // truncated to whole pixels. The requested zoom is clamped first.
        captureSnapshot(x, y);
        pendingRects.clear();
        double clampedZoom = clampZoom(zoom);
        boolean result = SetZoom(viewPtr, (int) zoomFocusX, (int) zoomFocusY, clampedZoom, false);
        updateCanvasLayout();
        // Canvas layout is updated before scrolling so the scroll position fits the new content
        // size.
        scrollTo(getHScrollPos(), getVScrollPos2());
        return result;
    }

    public final void enableFloatingAnnotTiles() {
        EnableFloatingAnnotTiles(viewPtr, annotTilesPtr, 33);
        floatingTilesEnabled = true;
    }

    public final int getHScrollPos() {
        // Rounds half up for non-negative positions, so 12.5 gives 13 and 12.4 gives 12. Negative
        // values truncate toward zero, so -0.7 gives 0.
        return (int) (GetHScrollPos(viewPtr) + 0.5);
    }

    // direction: -2 first, -1 previous, 0 the given page, 1 next, 2 last
    public final boolean gotoPage(int direction, boolean animated, int pageNumber) {
        Handler pageChangeHandler = this.pageChangeHandler;
        try {
            if (document == null) {
                return false;
            }
            int currentPage = getCurrentPage();
            boolean continuous = isContinuousMode(pagePresentationMode);
            boolean moved;
            switch (direction) {
                case -2:
                    moved = GotoFirstPage(viewPtr);
                    break;
                case -1:
                    moved = GotoPreviousPage(viewPtr);
                    break;
                case 0:
                    moved = SetCurrentPage(viewPtr, pageNumber);
                    break;
                case 1:
                    moved = GotoNextPage(viewPtr);
                    break;
                case 2:
                    moved = GotoLastPage(viewPtr);
                    break;
                // An unknown direction returns false and leaves the view untouched.
                default:
                    moved = false;
                    break;
            }
            if (!moved) {
                return false;
            }
            OverScroller scroller = this.scroller;
            // A running scroll or fling is stopped so it cannot move the view away from the new
            // page.
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            if (!continuous) {
                tilingRegionWidth = GetTilingRegionWidth(viewPtr);
                tilingRegionHeight = GetTilingRegionHeight(viewPtr);
                if (!takingSnapshot) {
                    PageTurnInfo pageTurnInfo = this.pageTurnInfo;
                    // The reference zoom is recomputed on a page change unless
                    // pageTurnInfo.keepZoomOnFacingTurn is set, a facing mode is active and the
                    // two pages are exactly one apart. Per-page zoom never recomputes it here.
                    if (currentPage != pageNumber && !this.perPageZoom && (!pageTurnInfo.keepZoomOnFacingTurn || getPagePresentationMode()
                            != PagePresentationMode.FACING_COVER
                            && getPagePresentationMode() != PagePresentationMode.FACING
                            && getPagePresentationMode() != PagePresentationMode.FACING_COVER_VERT
                            && getPagePresentationMode() != PagePresentationMode.FACING_VERT
                            || Math.abs(currentPage - pageNumber) != 1)) {
                        maxRefZoom = clampZoom2(refZoom = getRefZoom());
                    }
                    pageChangeState = PageChangeState.END;
                    pageChangeHandler.removeMessages(0);
                    pageChangeHandler.sendEmptyMessage(0);
                    pageTurnInfo.turning = false;
                    int newPage = getCurrentPage();
                    updatePageState();
                    ViewEventListener listener = this.viewListener;
                    if (listener != null) {
                        listener.onPageTurning(pageTurnInfo.fromPage, newPage);
                    }
                }
            }
            int fromIndex = getDisplayPageNumber(currentPage);
            int toIndex = getDisplayPageNumber(pageNumber);
            boolean perPage = this.perPageZoom;
            SparseIntArray scrollYs = pageScrollY;
            SparseIntArray scrollXs = pageScrollX;
            // Remember the scroll position of the page being left
            if (perPage && fromIndex != toIndex) {
                scrollXs.put(fromIndex, getHScrollPos());
                scrollYs.put(fromIndex, getVScrollPos2());
            }
            if (!takingSnapshot) {
                // Integer.MIN_VALUE marks a page with no saved position. A saved position is
                // restored only in non-continuous mode with per-page zoom when the page actually
                // changes; otherwise the view scrolls, animated or not, to the position the native
                // view reports.
                int savedX = scrollXs.get(toIndex, Integer.MIN_VALUE);
                int savedY = scrollYs.get(toIndex, Integer.MIN_VALUE);
                if (!continuous && this.perPageZoom && toIndex != fromIndex && savedX != Integer.MIN_VALUE && savedY != Integer.MIN_VALUE) {
                    scrollTo(savedX, savedY);
                } else if (animated) {
                    scroller.startScroll(getScrollX(), getScrollY(), getHScrollPos() - getScrollX(), getVScrollPos2() - getScrollY());
                } else {
                    scrollTo(getHScrollPos(), getVScrollPos2());
                }
                invalidate();
            }
            if (this.perPageZoom) {
                // In per-page mode the reference zoom only ever shrinks and the max reference only
                // ever grows across visited pages. For example, pages with zoom 0.8 and 1.2 leave
                // 0.8 and clampZoom2(1.2).
                perPageRefZoom = Math.min(perPageRefZoom, getZoomForPage(pageNumber));
                perPageMaxRefZoom = clampZoom2(perPageMaxRefZoom = Math.max(perPageMaxRefZoom, getZoomForPage(pageNumber)));
            } else {
                maxRefZoom = clampZoom2(refZoom = getRefZoom());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final ExternalAnnotManager createExternalAnnotManager(String name, AnnotationManagerMode mode) {
        long managerPtr = GetExternalAnnotManager(viewPtr, name, mode.getValue());
        ExternalAnnotManager manager = new ExternalAnnotManager();
        manager.nativePtr = managerPtr;
        // Only the most recently created manager is kept in externalAnnotManager, so each call
        // replaces the previous reference.
        externalAnnotManager = manager;
        return manager;
    }

    public final void pause() {
        isAnimating = true;
        ViewEventListener listener = this.viewListener;
        if (listener != null) {
            listener.onPause();
        }
        // The listener is told of the pause before the document is destroyed, so it can still
        // reach the document.
        destroyDocument();
    }

    public final boolean drawSnapshot(Bitmap bitmap) {
        int childCount = getChildCount();
        int[] visibilities;
        // Hide all children except videos while drawing
        if (childCount > 0) {
            visibilities = new int[childCount];
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                visibilities[index] = child.getVisibility();
                if (!(child instanceof VideoView)) {
                    child.setVisibility(4);
                }
            }
        } else {
            visibilities = null;
        }
        Drawable background = getBackground();
        try {
            if (background != null) {
                setBackground(null);
            }
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            // takingSnapshot is true only for the duration of draw and is cleared in finally even
            // on OutOfMemoryError. gotoPage reads it to skip scrolling and page-turn handling.
            takingSnapshot = true;
            draw(canvas);
            return true;
        } catch (Exception e) {
            return false;
        } catch (OutOfMemoryError e) {
            if (debugLogging) {
                logWrapperMessage(4, getCallerLine(true), "Taking snapshot ran out of memory");
            } else {
                Log.e("PDFNet", "Taking snapshot ran out of memory");
            }
            // Memory exhaustion is reported through the out-of-memory handler, and the call
            // returns false instead of propagating the error.
            outOfMemoryHandler.trigger();
            return false;
        } finally {
            takingSnapshot = false;
            if (background != null) {
                setBackground(background);
            }
            if (childCount > 0) {
                for (int index = 0; index < childCount; index++) {
                    View child = getChildAt(index);
                    if (!(child instanceof VideoView)) {
                        child.setVisibility(visibilities[index]);
                    }
                }
            }
        }
    }
}
