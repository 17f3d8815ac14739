package com.soldebex.pdf;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.selritec.ui.fragments.CallbackHolder;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {
    public static boolean z3;
    public PageViewMode C2;
    public ArrayList G2;
    public CopyOnWriteArrayList L1;
    public boolean M1;
    public CopyOnWriteArrayList R1;
    public ArrayList T1;
    public ArrayList U1;
    public j_2 V1;
    public v_2 a2;
    public int[] a3;
    public float b1;
    public float c1;
    public float d1;
    public float e1;
    public float f1;
    public boolean f2;
    public float g1;
    public boolean h0;
    public float h1;
    public int i1;
    public int j1;
    public float k1;
    public Thread w3;
    public float z1;
    public final ReentrantLock M;
    public int P;
    public int Q;
    public int R;
    public int S;
    public int T;
    public final SparseArray U;
    public final HashSet W;
    public int L0;
    public int M0;
    public int N0;
    public int O0;
    public int P0;
    public int Q0;
    public int R0;
    public int S0;
    public int T0;
    public int U0;
    public int V0;
    public final RectF X0;
    public final RectF Y0;
    public final SparseArray Z0;
    public final SparseArray a1;
    public double v1;
    public boolean z2;
    public final SparseIntArray A2;
    public final SparseIntArray B2;
    public boolean E2;
    public boolean Z2;
    public final ScaleGestureDetector f3;
    public final y_2 g3;
    public final y_2 h3;
    public final y_2 i3;
    public final y_2 v3;
    public boolean n;
    public boolean q;
    public boolean w;
    public final SparseArray J2;
    public boolean d0;
    public boolean e0;
    public t J1;
    public int H1;
    public boolean I1;
    public CopyOnWriteArrayList N1;
    public int O1;
    public int P1;
    public PageChangeState Q1;
    public CopyOnWriteArrayList K1;
    public boolean S1;
    public double q1;
    public double r1;
    public ZoomLimitMode s1;
    public double w1;
    public PageViewMode b2;
    public PageViewMode c2;
    public PagePresentationMode d2;
    public final Z_2[] K0;
    public final ArrayList V;
    public int z;
    public final Paint w0;
    public boolean e2;
    public int E;
    public final Paint y0;
    public final Paint I0;
    public final Paint J0;
    public PDFDoc b;
    public final androidx.paging.N_2 k;
    public final CallbackHolder l_3;
    public final OverScroller e;
    public final RectF v0;
    public boolean i2;
    public final E_2 k2;
    public final b0_2 h;
    public boolean o2;
    public final I_2 H2;
    public long c3;
    public long d3;

    public enum DownloadState {
        PAGE(0),
        THUMB(1),
        NAMED_DESTS(2),
        OUTLINE(3),
        FINISHED(4),
        FAILED(5),
        OPENED(6);

        /**
         * Lookup table for valueOf(int). Keys are the numeric codes, not the ordinals.
         */
        private static SparseArray<DownloadState> b = new SparseArray<>(7);
        private final int a;

        static {
            DownloadState[] states = values();
            for (DownloadState state : states) {
                b.put(state.a, state);
            }
        }

        DownloadState(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }

        /**
         * An overload beside the generated valueOf(String). It returns null for a code with no
         * constant, because SparseArray.get does so for an absent key.
         */
        public static DownloadState valueOf(int value) {
            return b.get(value);
        }
    }

    public enum ZoomLimitMode {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        private final int a;

        ZoomLimitMode(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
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

        private static SparseArray<PagePresentationMode> b = new SparseArray<>(9);
        private final int a;

        static {
            PagePresentationMode[] modes = values();
            for (PagePresentationMode mode : modes) {
                b.put(mode.a, mode);
            }
        }

        PagePresentationMode(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }

        /**
         * Returns null for codes outside 1..9.
         */
        public static PagePresentationMode valueOf(int value) {
            return b.get(value);
        }
    }

    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        private static SparseArray<PageViewMode> b = new SparseArray<>(5);
        private final int a;

        static {
            PageViewMode[] modes = values();
            for (PageViewMode mode : modes) {
                b.put(mode.a, mode);
            }
        }

        PageViewMode(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }

        /**
         * NOT_DEFINED is stored under key -1, so valueOf(-1) returns it. Any other unknown code
         * gives null.
         */
        public static PageViewMode valueOf(int value) {
            return b.get(value);
        }
    }

    // Offset of the given page on the canvas along the scrolling axis
    public final int I0(int page) {
        PagePresentationMode presentationMode = getPagePresentationMode();
        boolean vertical = u(presentationMode);
        int result = 0;
        int rightToLeft;
        if (!vertical && o2) {
            rightToLeft = 1;
        } else {
            rightToLeft = 0;
        }
        int pageCount = getPageCount();
        boolean continuous = this.z2;
        E_2 layout = this.k2;
        if (continuous) {
            int realPageCount;
            // In cover modes when U0(pageCount) holds, or in facing modes when it fails, one extra
            // slot is counted. This keeps the last spread complete.
            if ((presentationMode != PagePresentationMode.FACING_COVER
                    && presentationMode != PagePresentationMode.FACING_COVER_VERT || !U0(pageCount))
                    && (presentationMode != PagePresentationMode.FACING
                    && presentationMode != PagePresentationMode.FACING_VERT || U0(pageCount))) {
                realPageCount = pageCount;
            } else {
                realPageCount = pageCount + 1;
            }
            int pageStep;
            if (presentationMode != PagePresentationMode.SINGLE
                    && presentationMode != PagePresentationMode.SINGLE_VERT) {
                pageStep = 2;
            } else {
                pageStep = 1;
            }
            // Build the cached offset table once per canvas layout
            if (!v0() && !Z2) {
                int pageSpacing = (int) layout.k;
                long[] canvasSizes = getAllCanvasPixelSizes();
                // Returns before Z2 is set, so the build is retried on the next call.
                if (canvasSizes == null || canvasSizes.length == 0) {
                    return 0;
                }
                (this.a3 = new int[pageCount + 2])[0] = 0;
                int pageOrdinal;
                if (presentationMode != PagePresentationMode.FACING
                        && presentationMode != PagePresentationMode.FACING_VERT) {
                    // Facing spreads start at ordinal 2. Only the ordinals the loop visits get a
                    // value; the others stay 0.
                    pageOrdinal = 1;
                } else {
                    pageOrdinal = 2;
                }
                int sizeIndex;
                // Sizes are read in groups of three, taking the middle value of each group.
                // Right-to-left reading walks the groups from the last one backwards.
                if (rightToLeft == 0) {
                    sizeIndex = 1;
                } else {
                    sizeIndex = canvasSizes.length - 2;
                }
                int sizeStep = rightToLeft == 0 ? 3 : -3;
                int accumulated = 0;
                // Each filled slot is the running total of the earlier sizes plus spacing. For
                // example, single mode with sizes 800 and 900 and spacing 10 gives a3[1] = 810 and
                // a3[2] = 1720.
                while (pageOrdinal <= realPageCount) {
                    int[] offsets = this.a3;
                    accumulated += (int) canvasSizes[sizeIndex] + pageSpacing;
                    offsets[pageOrdinal] = accumulated;
                    pageOrdinal += pageStep;
                    sizeIndex += sizeStep;
                }
                Z2 = true;
            }
            int[] offsets = this.a3;
            if (offsets != null && offsets.length != 0) {
                // Right-to-left mirrors the index against the last page. FACING_COVER counts one
                // fewer, because of the extra slot added above.
                if (rightToLeft != 0) {
                    int lastPage = presentationMode == PagePresentationMode.FACING_COVER ? realPageCount - 1 : realPageCount;
                    return offsets[Math.min(offsets.length - 1, Math.max(0, lastPage - page))];
                }
                // A page's offset is the total of the slots before it: with the numbers above,
                // page 2 reads a3[1] = 810. The index is clamped, so an out-of-range page never
                // throws.
                return offsets[Math.min(offsets.length - 1, Math.max(0, page - pageStep))];
            }
            return 0;
        }
        // The non-continuous branch mirrors the page number itself. For 10 single pages, page 10
        // maps to 1 and page 1 maps to 10.
        if (rightToLeft != 0) {
            // Reverse the page order for right-to-left reading
            int firstPage;
            if (getPagePresentationMode() == PagePresentationMode.FACING) {
                if (!U0(pageCount)) {
                    pageCount++;
                }
                firstPage = 2;
            } else {
                if (getPagePresentationMode() == PagePresentationMode.FACING_COVER && U0(pageCount)) {
                    pageCount++;
                }
                firstPage = 1;
            }
            page = firstPage + (pageCount - page);
        }
        int slot;
        float base;
        float spacing;
        if (presentationMode != PagePresentationMode.SINGLE
                && presentationMode != PagePresentationMode.SINGLE_VERT) {
            if (presentationMode != PagePresentationMode.FACING
                    && presentationMode != PagePresentationMode.FACING_VERT) {
                if (presentationMode != PagePresentationMode.FACING_COVER
                        && presentationMode != PagePresentationMode.FACING_COVER_VERT) {
                    // Modes not matched above, such as SINGLE_CONT, give offset 0 here.
                    return result;
                }
                int viewSize = vertical ? M0 : L0;
                // Cover mode pairs pages 2-3, 4-5 and so on. Page 1 and page 2 both fall in slot
                // 0.
                slot = (page + 1) / 2 - 1;
                base = viewSize * slot;
                spacing = layout.k;
            } else {
                int viewSize = vertical ? M0 : L0;
                slot = page / 2 - 1;
                base = viewSize * slot;
                spacing = layout.k;
            }
        } else {
            int viewSize = vertical ? M0 : L0;
            slot = page - 1;
            base = viewSize * slot;
            spacing = layout.k;
        }
        // The offset is slot * (size + spacing), truncated to int. For example, with L0 = 1080,
        // spacing 16 and single page 3, it is 2 * 1096 = 2192.
        result = (int) (spacing * slot + base);
        return result;
    }

    public final void I1(s_2 selection) {
        SelectBySelection(c3, selection.a);
    }

    /**
     * Returns 0 unless continuous and the layout is valid. For another page, I0 of the layout's
     * page is subtracted from layout.H.
     */
    public final int J0(int page) {
        if (z2) {
            E_2 layout = this.k2;
            if (layout.b) {
                int layoutPage = layout.z;
                return layoutPage == O0(page) ? layout.H : layout.H - I0(layoutPage);
            }
        }
        return 0;
    }

    public final void J1(int red, int green, int blue) {
        // Alpha is forced to 255, so a translucent background is never passed in.
        int argb = Color.argb(255, red, green, blue);
        // Nothing happens for an unchanged color, which avoids a native call and a redraw.
        if (E != argb) {
            int newRed = Color.red(argb);
            int newGreen = Color.green(argb);
            int newBlue = Color.blue(argb);
            int newAlpha = Color.alpha(argb);
            // Casting to byte turns components above 127 into negative Java bytes with the same
            // bit pattern.
            SetBackgroundColor(c3, (byte) newRed, (byte) newGreen, (byte) newBlue, (byte) newAlpha);
            E = argb;
            setBackgroundColor(argb);
            y0.setColor(E);
            invalidate();
            e2(false);
        }
    }

    public final double K(int page) {
        PageViewMode mode = C2;
        // Only the three fit modes have a reference zoom. Every other mode reports 1.0.
        return mode != PageViewMode.FIT_PAGE && mode != PageViewMode.FIT_WIDTH && mode != PageViewMode.FIT_HEIGHT ? 1.0
                : GetRefZoomForPage(c3, mode.getValue(), page);
    }

    public final int K0(int page) {
        boolean continuous = this.z2;
        int offset = 0;
        if (continuous) {
            E_2 layout = this.k2;
            if (layout.b) {
                int layoutPage = layout.z;
                int displayPage = O0(page);
                if (displayPage == layoutPage) {
                    offset = layout.I;
                } else if (displayPage < layoutPage) {
                    // A page before the layout page falls back to its stored rectangle. The result
                    // is clamped to be at least 0.
                    double[] rect = (double[]) J2.get(displayPage);
                    if (rect != null) {
                        offset = Math.max(0, e(rect) - M0);
                    }
                }
                if (displayPage != layoutPage) {
                    // Integer.MIN_VALUE marks "no stored value". A stored value overrides the
                    // rectangle-based one, and a page after the layout page with nothing stored
                    // gets 0.
                    int stored = B2.get(displayPage, Integer.MIN_VALUE);
                    if (stored != Integer.MIN_VALUE) {
                        offset = stored;
                    }
                }
            }
        }
        return offset;
    }

    public final void K1(int firstColor, int secondColor) {
        SetColorPostProcessColors(c3, firstColor, secondColor);
        z = firstColor;
        w0.setColor(firstColor);
        e2(false);
    }

    public final s_2 L0(int page) {
        return new s_2(GetSelection(c3, page));
    }

    public final void L1(double xDpi, double yDpi) {
        SetDevicePixelDensity(c3, xDpi, yDpi);
    }

    // Refreshes cached layout data after the canvas size changed
    public final void M() {
        // Clearing Z2, A2 and B2 forces I0 and K0 to recompute with the new canvas size.
        Z2 = false;
        A2.clear();
        B2.clear();
        N0 = GetTilingRegionWidth(c3);
        O0 = GetTilingRegionHeight(c3);
        k.h(getCurCanvasId());
        H2.e();
        if (!z2 || !v0()) {
            w1();
        }
        // Listeners run last, so they see the refreshed state. G2 may be null when none are
        // registered.
        ArrayList listeners = G2;
        if (listeners != null) {
            for (o_2 listener : (ArrayList<o_2>) listeners) {
                listener.onCanvasSizeChanged();
            }
        }
    }

    public final void M0(int page) {
        GetThumbAsync(c3, page, d3);
    }

    public final void M1(int horizontalSpacing, int verticalSpacing) {
        P = horizontalSpacing;
        Q = verticalSpacing;
        // The native side gets the larger of the two spacings as the consecutive spacing. R, S and
        // T are kept as they were.
        N1(R, S, T, Math.max(horizontalSpacing, verticalSpacing));
    }

    // Records zoom, canvas and page coordinates of the gesture's focus point
    public final void N(float focusX, float focusY) {
        H2.f();
        // The pre-gesture zoom and focus are captured before the zoom changes. The conversions
        // below depend on the current layout.
        b1 = (float) getZoom();
        this.c1 = focusX;
        this.d1 = focusY;
        j1 = getCurrentPage();
        double canvasX = this.c1;
        double canvasY = this.d1;
        double[] canvasPt = ConvScreenPtToCanvasPt(c3, canvasX, canvasY);
        e1 = (float) canvasPt[0];
        f1 = (float) canvasPt[1];
        double screenX = this.c1;
        double screenY = this.d1;
        // The page under the focus is stored in i1 and used for the page-space conversion.
        int page = i1 = GetPageNumberFromScreenPt(c3, screenX, screenY);
        double pageX = this.c1;
        double pageY = this.d1;
        double[] pagePt = ConvScreenPtToPagePt(c3, pageX, pageY, page);
        g1 = (float) pagePt[0];
        h1 = (float) pagePt[1];
    }

    public final double N0(PageViewMode mode) throws PDFNetException {
        // ZOOM and NOT_DEFINED have no reference zoom and are rejected.
        if (mode != PageViewMode.FIT_PAGE && mode != PageViewMode.FIT_WIDTH && mode != PageViewMode.FIT_HEIGHT) {
            throw new PDFNetException("", 0L, "PDFViewCtrl", "getZoomForViewMode",
                    "viewMode must be one of PageViewMode.FIT_PAGE, PageViewMode.FIT_WIDTH, or PageViewMode.FIT_HEIGHT");
        }
        return GetRefZoom(c3, mode.getValue());
    }

    public final void N1(int topTileSize, int middleSpacing, int bottomTileSize, int consecutiveSpacing) {
        R = topTileSize;
        S = middleSpacing;
        T = bottomTileSize;
        SetPageSpacing(c3, topTileSize, middleSpacing, bottomTileSize, consecutiveSpacing);
    }

    public final int O0(int page) {
        PagePresentationMode presentationMode = getPagePresentationMode();
        // Facing modes move to page + 1 when U0(page) fails. Cover modes do so when it holds, and
        // single modes keep the page.
        return (presentationMode != PagePresentationMode.FACING
                && presentationMode != PagePresentationMode.FACING_VERT
                ? (presentationMode == PagePresentationMode.FACING_COVER
                || presentationMode == PagePresentationMode.FACING_COVER_VERT) && U0(page) : !U0(page)) ? page + 1 : page;
    }

    // Changes the page view mode, optionally with an animation around the given point
    public final void O1(PageViewMode mode, int x, int y, boolean animate) {
        if (!animate) {
            setPageViewMode(mode);
            return;
        }
        b0_2 animator = h;
        // The animator is flagged before any state changes.
        animator.d = true;
        if (this.z2) {
            if (u(d2)) {
                V0 = I0(getCurCanvasId());
            } else {
                R0 = I0(getCurCanvasId());
            }
        }
        e0(V0);
        float focusX = x;
        float focusY = y;
        // The start state is captured before setPageViewMode, so the animation runs from the old
        // layout to the new one.
        N(focusX, focusY);
        E(focusX, focusY);
        V.clear();
        setPageViewMode(mode);
        e1();
        h(V0);
        d0();
        boolean skipOffset = V0(d2);
        boolean vertical = u(d2);
        SparseArray targetRects = this.a1;
        RectF targetRect = Y0;
        // Target rectangles are moved by the current scroll along one axis, unless V0(d2) holds.
        if (!skipOffset) {
            if (vertical) {
                targetRect.top += (float) getScrollY();
                targetRect.bottom += (float) getScrollY();
            } else {
                targetRect.left += (float) getScrollX();
                targetRect.right += (float) getScrollX();
            }
            for (int index = 0; index < targetRects.size(); index++) {
                RectF rect = (RectF) targetRects.valueAt(index);
                if (vertical) {
                    rect.top += (float) getScrollY();
                    rect.bottom += (float) getScrollY();
                } else {
                    rect.left += (float) getScrollX();
                    rect.right += (float) getScrollX();
                }
            }
        }
        v_2 listener = this.a2;
        if (listener != null) {
            listener.onDoubleTapZoomAnimationBegin();
        }
        animator.a(X0, targetRect, Z0, targetRects);
        w = true;
    }

    public final boolean P() {
        return CanRedo(c3);
    }

    public final void P0(MotionEvent event) {
        h0 = true;
        v_2 listener = this.a2;
        // A listener returning true consumes the tap and skips the default zoom. Nothing happens
        // without a document.
        if ((listener != null ? !listener.onDoubleTap(event) : true) && b != null) {
            T();
            double zoom = getZoom();
            // The tolerance is float 0.01 widened to double. Away from a1() the view mode b2 is
            // restored; otherwise the zoom doubles (for example 1.5 to 3.0), passed through B.
            if (Math.abs(zoom - a1()) > 0.009999999776482582) {
                n(b2, true);
            } else {
                double targetZoom = B(zoom * 2.0);
                q(event.getX(), event.getY(), targetZoom);
            }
        }
    }

    public final void P1(double zoom) {
        double clampedZoom = B(zoom);
        SetZoom(c3, clampedZoom, false);
        // M() runs before scrollTo, so the scroll position comes from the new layout.
        M();
        scrollTo(q1(), v1());
    }

    public final boolean Q() {
        return CanUndo(c3);
    }

    public final boolean Q0() {
        return HasSelection(c3);
    }

    // Zooms around the given point, optionally animated
    public final void Q1(int x, int y, double zoom, boolean anchored, boolean animate) {
        if (!animate) {
            if (!anchored) {
                R1(x, y, zoom);
            } else {
                q(x, y, zoom);
            }
            return;
        }
        b0_2 animator = h;
        animator.d = true;
        if (this.z2) {
            if (u(d2)) {
                V0 = I0(getCurCanvasId());
            } else {
                R0 = I0(getCurCanvasId());
            }
        }
        e0(V0);
        float focusX = x;
        float focusY = y;
        N(focusX, focusY);
        E(focusX, focusY);
        // When the zoom call reports no change, no animation starts and w stays as it was.
        if (!anchored ? R1(x, y, zoom) : q(focusX, focusY, zoom)) {
            e1();
            h(V0);
            d0();
            boolean skipOffset = V0(d2);
            RectF targetRect = Y0;
            SparseArray targetRects = this.a1;
            // Unlike O1, both rectangles shift by R0 and V0 on both axes.
            if (!skipOffset) {
                float left = targetRect.left;
                float offsetX = R0;
                targetRect.left = left + offsetX;
                targetRect.right += offsetX;
                float top = targetRect.top;
                float offsetY = V0;
                targetRect.top = top + offsetY;
                targetRect.bottom += offsetY;
                for (int index = 0; index < targetRects.size(); index++) {
                    RectF rect = (RectF) targetRects.valueAt(index);
                    float rectLeft = rect.left;
                    float rectOffsetX = R0;
                    rect.left = rectLeft + rectOffsetX;
                    rect.right += rectOffsetX;
                    float rectTop = rect.top;
                    float rectOffsetY = V0;
                    rect.top = rectTop + rectOffsetY;
                    rect.bottom += rectOffsetY;
                }
            }
            v_2 listener = this.a2;
            if (listener != null) {
                listener.onDoubleTapZoomAnimationBegin();
            }
            animator.a(X0, targetRect, Z0, targetRects);
            w = true;
        }
    }

    public final void R() {
        long viewPtr = this.c3;
        if (viewPtr != 0L) {
            CancelAllThumbRequests(viewPtr);
        }
    }

    public final boolean R0(int page) {
        return HasSelectionOnPage(c3, page);
    }

    public final boolean R1(int x, int y, double zoom) {
        double clampedZoom = B(zoom);
        boolean changed = SetZoom(c3, x, y, clampedZoom, false);
        M();
        scrollTo(q1(), v1());
        return changed;
    }

    // Stops an ongoing text search
    public final void S() {
        // Guarded by the instance lock and only active while H1 > 0. Pending messages are removed,
        // so a queued step does not run after the cancel.
        synchronized (this) {
            if (H1 > 0) {
                Thread searchThread = this.w3;
                if (searchThread != null) {
                    searchThread.interrupt();
                }
                v3.removeMessages(0);
                CancelFindText(c3);
                I1 = true;
            }
        }
    }

    public final void S0(Annot annot) {
        // While E2 is set, hidden annotations are kept in W and handled on redraw instead of
        // natively. Adding one twice has no extra effect.
        if (E2) {
            W.add(annot.a);
            invalidate();
            return;
        }
        HideAnnotation(c3, annot.a);
    }

    public final void S1(ZoomLimitMode mode) {
        this.s1 = mode;
        c2 = PageViewMode.NOT_DEFINED;
        ZoomLimitMode defaultMode = ZoomLimitMode.ABSOLUTE;
        // The limits are always reset to 1..20, whatever mode is given, and c2 goes back to
        // NOT_DEFINED.
        q1 = 1.0;
        r1 = 20.0;
    }

    public final void T() {
        // Pending messages are dropped before the native cancel. A zero handle means there is no
        // native view, so the cancel is skipped.
        g3.removeMessages(0);
        long viewPtr = this.c3;
        if (viewPtr != 0L) {
            try {
                CancelRendering(viewPtr);
            } catch (Exception ignored) {}
        }
    }

    // Closes the document, notifying download listeners if a transfer was in progress
    public final void T0() {
        try {
            // Download listeners hear FAILED with "cancelled" before the document is closed.
            if (M1) {
                CopyOnWriteArrayList listeners = K1;
                if (listeners != null) {
                    for (k listener : (CopyOnWriteArrayList<k>) listeners) {
                        DownloadState state = DownloadState.FAILED;
                        ((PdfViewCtrlTabBaseFragment) listener).Q0(state, 0, "cancelled");
                    }
                }
                CloseDoc(c3);
                M1 = false;
            }
            // Any exception in these steps is swallowed and skips the steps after it.
            R();
            T();
            S();
            X();
            d1();
        } catch (Exception ignored) {}
    }

    public final void T1(boolean usePlaceholder, boolean serialReading, boolean overwriteCache, int cacheSizeLimit,
            long bookmarks, double maxZoom) {
        // Rendering is cancelled before the thumbnail settings change. The message is posted only
        // after SetupThumbnails returns.
        T();
        l_3.onSetupThumbnails();
        SetupThumbnails(c3, usePlaceholder, serialReading, overwriteCache, cacheSizeLimit, bookmarks, maxZoom);
        h3.sendEmptyMessage(0);
    }

    /**
     * Same as T() but with the asynchronous native cancel.
     */
    public final void U() {
        g3.removeMessages(0);
        long viewPtr = this.c3;
        if (viewPtr != 0L) {
            try {
                CancelRenderingAsync(viewPtr);
            } catch (Exception ignored) {}
        }
    }

    public final void U1(Annot annot) {
        if (E2) {
            W.remove(annot.a);
            invalidate();
            return;
        }
        ShowAnnotation(c3, annot.a);
    }

    public final void V() {
        ClearSelection(c3);
    }

    public final boolean V1(int x, int y) {
        T();
        boolean zoomed = false;
        try {
            // The caches are refreshed only when SmartZoom reports a change. A false result or an
            // exception falls back to z1().
            zoomed = SmartZoom(c3, x, y);
            if (zoomed) {
                M();
                scrollTo(q1(), v1());
            } else {
                z1();
            }
        } catch (Exception ignored) {
            z1();
        }
        return zoomed;
    }
}
