package com.soldebex.pdf;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.selritec.ui.fragments.CallbackHolder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantLock;

import util.ZoomMath;

public class PDFViewCtrl extends ViewGroup {
    public PageViewMode C2;
    public ArrayList U1;
    public B_2 Z1;
    public v_2 a2;
    public float b1;
    public com.soldebex.filters.b_2 c;
    public float c1;
    public ExternalAnnotManager d;
    public float d1;
    public float e1;
    public float f1;
    public boolean f2;
    public float g1;
    public float h1;
    public int i1;
    public int j1;
    public float l1;
    public float z1;
    public final ReentrantLock i;
    public final ReentrantLock M;
    public final HashSet W;
    public int L0;
    public int M0;
    public int N0;
    public int O0;
    public int P0;
    public int Q0;
    public int R0;
    public int T0;
    public int U0;
    public int V0;
    public int W0;
    public final RectF X0;
    public final RectF Y0;
    public final SparseArray Z0;
    public final SparseArray a1;
    public double v1;
    public final ReentrantLock n2;
    public boolean z2;
    public int I2;
    public final ScaleGestureDetector f3;
    public final y_2 h3;
    public final y_2 j3;
    public final z_2 k3;
    public final y_2 l3;
    public final y_2 m3;
    public final y_2 n3;
    public final y_2 o3;
    public final y_2 p3;
    public final D_2 q3;
    public final C_2 r3;
    public final y_2 s3;
    public final y_2 t3;
    public final y_2 u3;
    public final y_2 v3;
    public boolean Y1;
    public final boolean r;
    public boolean a0;
    public final int b0;
    public final int c0;
    public boolean d0;
    public boolean e0;
    public boolean p1;
    public r_2 W1;
    public x_2 X1;
    public double q1;
    public double r1;
    public PageViewMode b2;
    public PageViewMode c2;
    public PagePresentationMode d2;
    public boolean e2;
    public final Paint I0;
    public PDFDoc b;
    public final androidx.paging.N_2 k;
    public final CallbackHolder l_3;
    public final OverScroller e;
    public final OverScroller f;
    public final OverScroller g;
    public final RectF u0;
    public boolean i2;
    public final E_2 k2;
    public boolean o2;
    public final I_2 H2;
    public long c3;
    public long d3;

    /**
     * Closes the current document and releases internal resources.
     */
    public final void W() {
        // Holds n2 for the whole close and takes i inside it, so any code that needs both locks
        // must take n2 first. The finally releases n2 on the early return too.
        this.n2.lock();
        try {
            // Closing twice is a no-op. Once both b and H2.a are null, nothing below runs and I2
            // is not incremented again.
            if (this.b == null && this.H2.a == null) {
                return;
            }
            T0();

            // Only k.k(2) and the l_3 clear run under i. The lock is released before CloseDoc so
            // that call is not made while i is held.
            this.i.lock();
            try {
                this.k.k(2);
                this.l_3.clear();
            } finally {
                this.i.unlock();
            }

            // Runs after the l_3 clear above, and before H2 and b are reset below.
            CloseDoc(this.c3);
            // Bumped once on every close that gets past the early return.
            this.I2++;
            this.H2.f();
            this.H2.b = -1;
            this.H2.i = false;
            this.H2.a = null;
            this.H2.d.clear();
            this.H2.f = 0L;
            this.H2.j = false;
            // A null token drops every pending callback and message, not just one kind.
            this.H2.e.removeCallbacksAndMessages(null);

            this.b = null;

            T0();
            if (this.b != null) {
                this.p1 = true;
                super.requestLayout();
            }
        } finally {
            this.n2.unlock();
        }
    }

    public final boolean W0(int pageNum) {
        return this.k2.z == O0(pageNum);
    }

    public final PointF W1(double x, double y) {
        double[] snapPoint = SnapToNearestInDoc(this.c3, x, y);
        return new PointF((float) snapPoint[0], (float) snapPoint[1]);
    }

    public final void X() {
        if (this.a2 != null) {
            this.a2.onClose();
        }
    }

    public final boolean X0() {
        // True only while scroller e sits off the origin and k2.M or k2.N is nonzero. Both are
        // zeroed when a fling ends in computeScroll, so this turns false after that.
        if (this.e.getCurrX() != 0 || this.e.getCurrY() != 0) {
            if (this.k2.M != 0 || this.k2.N != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int computeVerticalScrollRange() {
        // z2 takes precedence over every other mode; O0 is the fallback range.
        if (this.z2) {
            return this.T0;
        } else if (this.i2 && !V0(this.d2)) {
            if (u(this.d2)) {
                if (this.M0 != this.O0 && !this.k2.b) {
                    return this.O0;
                }
                return this.U0;
            } else if (this.k2.b) {
                return this.M0;
            } else {
                return this.O0;
            }
        } else {
            return this.O0;
        }
    }

    @Override
    public final int computeHorizontalScrollRange() {
        // Same order as the vertical range: z2 first, then the i2 checks, with N0 as the fallback.
        if (this.z2) {
            return this.P0;
        } else if (!this.i2 || V0(this.d2) || this.L0 != this.N0 && !this.k2.b) {
            return this.N0;
        } else {
            return this.Q0;
        }
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        int offset = computeHorizontalScrollOffset();
        // Only an offset of exactly 1 is decided here; every other offset uses the ViewGroup
        // default.
        if (offset != 1) {
            return super.canScrollHorizontally(direction);
        }
        int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        // A range of 0 means the content is no larger than the view, so neither direction scrolls.
        if (range == 0) {
            return false;
        }
        if (direction < 0) {
            return offset > 1;
        }
        return offset < range - 1;
    }

    public final boolean Y0() {
        E_2 layout = this.k2;
        // True only when k2.b is set and at least one of B, C or D is also set.
        return layout.b && (layout.B || layout.C || layout.D);
    }

    public final double[] Y(double x, double y, int pageNum) {
        return ConvPagePtToCanvasPt(this.c3, x, y, pageNum);
    }

    public final void b1(String annotId) {
        if (this.d == null) {
            return;
        }
        // Any exception is swallowed, so a failed jump leaves the scroll position where it was.
        try {
            long handle = ExternalAnnotManager.JumpToAnnotWithID(this.d.a, annotId);
            if (handle != 0L) {
                new Rect(handle);
            }
            M();
            this.scrollTo(this.q1(), this.v1());
        } catch (Exception ignore) {}
    }

    public final void d2(Rect rect) {
        Update(this.c3, rect.a);
    }

    public final void e1() {
        double[] pagePt = ConvPagePtToScreenPt(this.c3, this.g1, this.h1, this.i1);
        // Scrolls so the page point (g1, h1) on page i1 ends up at screen y d1. For example, if it
        // lies at 500 and d1 is 200, this scrolls down by 300. The int cast truncates toward zero.
        this.scrollBy(0, (int) ((float) pagePt[1] - this.d1));
    }

    @Override
    public final void computeScroll() {
        E_2 pl = this.k2;
        // While f or g is still animating, g drives vertical layouts and f drives the others.
        if (this.f.computeScrollOffset() || this.g.computeScrollOffset()) {
            OverScroller scroller;
            if (u(this.d2)) {
                scroller = this.g;
            } else {
                scroller = this.f;
            }

            if (scroller == this.f) {
                // Picks the page at the centre of the viewport. For example, with L0 = 1080 and
                // currX = 4000, it looks up position 4540.
                pl.t = u0(this.L0 / 2 + this.f.getCurrX());
            } else if (scroller == this.g) {
                pl.t = u0(this.M0 / 2 + this.g.getCurrY());
            }

            if (u(this.d2)) {
                // The s/u adjustment applies only when the content is larger than the viewport on
                // the scrolling axis.
                if (this.O0 > this.M0) {
                    if (pl.x) {
                        pl.t = E_2.s(pl, pl.t);
                    } else {
                        pl.t = E_2.u(pl, pl.t);
                    }
                }
            } else {
                if (this.N0 > this.L0) {
                    if (pl.w) {
                        pl.t = E_2.s(pl, pl.t);
                    } else {
                        pl.t = E_2.u(pl, pl.t);
                    }
                }
            }
            // Clamps the page into 1..page count. A result of 0 becomes 1, and an empty document
            // also yields 1.
            int mappedPage = Math.max(1, Math.min(pl.t, this.getPageCount()));
            pl.t = mappedPage;

            // SetCurrentPage runs only when c and A are set, and either G is off or the page
            // actually changed.
            if (pl.c && (!pl.G || mappedPage != pl.z) && pl.A) {
                SetCurrentPage(this.c3, mappedPage);
                z1();
            }
            super.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Requests another frame so computeScroll keeps running until the scroller finishes.
            this.postInvalidateOnAnimation();
        } else {
            if (pl.u != -1) {
                F(pl.s);
            }
            boolean shouldUpdateScrolling = true;
            if (!this.r) {
                // Here e's position is applied as a delta, and scrollBy is skipped when nothing
                // moved.
                if (this.e.computeScrollOffset()) {
                    int offsetX = this.e.getCurrX() - this.getScrollX();
                    int offsetY = this.e.getCurrY() - this.getScrollY();
                    if (offsetX != 0 || offsetY != 0) {
                        this.scrollBy(offsetX, offsetY);
                    }

                    shouldUpdateScrolling = false;
                }
            } else if (this.e.computeScrollOffset()) {
                int horizontalOffset = 0;
                int verticalOffset = 0;
                if (f1()) {
                    if (u(this.d2)) {
                        if (this.z2) {
                            this.V0 = I0(getCurCanvasId());
                        }
                        verticalOffset = this.V0;
                    } else {
                        if (this.z2) {
                            this.R0 = I0(getCurCanvasId());
                        }
                        horizontalOffset = this.R0;
                    }
                }

                if (this.U1 != null) {
                    for (Object o : this.U1) {
                        q_2 handler = (q_2) o;
                        handler.onScrollOffsetChanged(pl.H, pl.I);
                    }
                }

                // Here e's position is absolute, shifted by the current canvas offset on the
                // stacking axis when f1() holds.
                super.scrollTo(
                        this.e.getCurrX() + horizontalOffset,
                        this.e.getCurrY() + verticalOffset
                );
                this.postInvalidateOnAnimation();
                shouldUpdateScrolling = false;
            }

            // Fling-end work runs once. e0 is cleared first, and only after every scroller has
            // stopped.
            if (this.e0 && shouldUpdateScrolling) {
                this.e0 = false;
                if (!pl.b) {
                    this.H2.d();
                }

                if (this.a2 != null) {
                    this.a2.onFlingStop();
                }

                pl.M = 0;
                pl.N = 0;

                if (this.U1 != null) {
                    for (Object listener : this.U1) {
                        q_2 handler = (q_2) listener;
                        handler.onScrollOffsetChanged(pl.H, pl.I);
                    }
                }
            }
        }
    }

    public final int X1() {
        int vertOffset;
        // Uses W0 in place of the scroll position when content height differs from view height and
        // z2 is off. With M0 = 1000 and a position of 2000, the page is looked up at 2500.
        if (this.M0 != this.O0 && !this.z2) {
            vertOffset = this.W0;
        } else {
            vertOffset = this.getScrollY();
        }
        return u0(vertOffset + this.M0 / 2);
    }

    public final void d0() {
        float zoom = (float) this.getZoom();
        float baseXScaled = zoom * this.e1;
        float baseYScaled = zoom * this.f1;
        float[] canvasOrigin = new float[] {0.0F, 0.0F};
        float xTemp = this.getScrollX();
        float yTemp = this.getScrollY();

        // Removes the current canvas offset so the checks below use a position within the canvas.
        if (f1()) {
            if (u(this.d2)) {
                if (this.z2) {
                    this.V0 = I0(getCurCanvasId());
                }
                yTemp -= this.V0;
            } else {
                if (this.z2) {
                    this.R0 = I0(getCurCanvasId());
                }
                xTemp -= this.R0;
            }
        }

        // When scrolled to or before the canvas origin, the origin's positive on-screen position
        // is added as a margin.
        if (xTemp <= 0.0F || yTemp <= 0.0F) {
            double[] originOnScreen = ConvCanvasPtToScreenPt(this.c3, 0.0D, 0.0D);
            float xScrollOffset = (float) originOnScreen[0];
            float yScrollOffset = (float) originOnScreen[1];

            if (xTemp <= 0.0F && xScrollOffset > 0.0F) {
                canvasOrigin[0] = xScrollOffset;
            }

            if (yTemp <= 0.0F && yScrollOffset > 0.0F) {
                canvasOrigin[1] = yScrollOffset;
            }
        }

        float shiftedX = baseXScaled + canvasOrigin[0];
        float shiftedY = baseYScaled + canvasOrigin[1];
        // Scales about the focus point (c1, d1) by the zoom change. For example, zoom 2 over b1 1
        // gives 2, and with c1 = 100 and shiftedX = 300, left is 100.
        float zoomRel = zoom / this.b1;
        float leftTemp = shiftedX - zoomRel * this.c1;
        float topTemp = shiftedY - zoomRel * this.d1;
        float rightTemp = ZoomMath.scaledEdge(this.L0, this.c1, zoomRel, shiftedX);
        float bottomTemp = ZoomMath.scaledEdge(this.M0, this.d1, zoomRel, shiftedY);

        float correctRightTemp = 0.0F, correctBottomTemp = 0.0F;
        // Correction applies only when j1 exceeds 1 in V0 modes.
        if (this.j1 > 1 && V0(this.d2)) {
            double[] curPageCanvasPt = ConvPagePtToCanvasPt(this.c3, this.g1, this.h1, this.i1);
            correctRightTemp = (this.e1 - (float) curPageCanvasPt[0]) * zoom;
            correctBottomTemp = zoom * (this.f1 - (float) curPageCanvasPt[1]);
        }

        this.X0.set(
                this.getScrollX(), this.getScrollY(),
                this.getScrollX() + this.L0, this.getScrollY() + this.M0
        );
        this.Y0.set(
                leftTemp - correctRightTemp, topTemp - correctBottomTemp,
                rightTemp - correctRightTemp, bottomTemp - correctBottomTemp
        );
    }

    public final float c(float dp) {
        // Converts dp to pixels. At density 2.0, 10 dp becomes 20 px.
        return dp * this.getContext().getResources().getDisplayMetrics().density;
    }

    public final double a1() {
        PageViewMode mode = this.c2;
        // Outside the fit modes, the reference zoom comes from the page reference view mode
        // instead of c2.
        return mode != PageViewMode.FIT_PAGE && mode != PageViewMode.FIT_WIDTH && mode != PageViewMode.FIT_HEIGHT
                ? GetRefZoom(this.c3, getPageRefViewMode().getValue()) : GetRefZoom(this.c3, mode.getValue());
    }

    public final double c1() {
        // Returns 1 outside the fit modes.
        return C2 != PageViewMode.FIT_PAGE && C2 != PageViewMode.FIT_WIDTH && C2 != PageViewMode.FIT_HEIGHT ? 1 : GetRefZoom(c3, C2.getValue());
    }

    // Lower bound for a zoom value
    public final double b(double zoom) {
        // A NaN zoom fails this test and is returned unchanged.
        if (zoom < this.v1) {
            return this.v1;
        }
        return zoom;
    }

    public final double[] a0(double x, double y, int pageNum) {
        return ConvPagePtToScreenPt(this.c3, x, y, pageNum);
    }

    public final double[] Z(double x, double y, int pageNum) {
        int canvasPage = this.O0(pageNum);
        double[] pt = ConvPagePtToScreenPt(this.c3, x, y, pageNum);
        // In non-V0 modes, the stacking axis gets the canvas offset I0 when the view matches the
        // content size or k2.b is set. The other axis, and all other cases, get the plain scroll
        // position.
        if (!V0(this.d2)) {
            if (u(this.d2)) {
                if (this.M0 == this.O0 || this.k2.b) {
                    pt[0] += this.getScrollX();
                    pt[1] += this.I0(canvasPage);
                    return pt;
                }
            } else if (this.L0 == this.N0 || this.k2.b) {
                pt[0] += this.I0(canvasPage);
                pt[1] += this.getScrollY();
                return pt;
            }
            pt[0] += this.getScrollX();
            pt[1] += this.getScrollY();
        } else {
            pt[0] += this.getScrollX();
            pt[1] += this.getScrollY();
        }
        return pt;
    }

    public final double[] b0(double x, double y) {
        return ConvScreenPtToPagePt(this.c3, x, y, -1);
    }

    public final double[] c0(double x, double y, int pageNum) {
        return ConvScreenPtToPagePt(this.c3, x, y, pageNum);
    }

    public final void b2(Annot annot, int pageNum) {
        Update(this.c3, annot.a, pageNum);
    }

    public final void c2(Field field) {
        UpdateField(this.c3, field.d);
    }

    public final String a2() {
        if (this.d != null) {
            return ExternalAnnotManager.Undo(this.d.a);
        }
        return Undo(this.c3);
    }

    public final String Y1(String filePath) {
        if (this.d != null) {
            return ExternalAnnotManager.TakeSnapshot(this.d.a, filePath);
        }
        TakeSnapshot(this.c3, filePath);
        return null;
    }

    public final void e2(boolean modify) {
        Update(this.c3, modify);
    }

    public final boolean Z0(double x1, double y1, double x2, double y2) {
        try {
            return IsThereTextInRect(this.c3, x1, y1, x2, y2);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return false;
    }

    public final void e0(int distance) {
        // Cleared first, so pages outside the new window do not keep stale rectangles.
        this.Z0.clear();
        int canvasTop = getScrollY() - distance;
        // Queries from five view heights above the shifted top down to six below it. That covers
        // the visible screen plus five more on each side.
        double[] pageRects = GetPageRects(this.c3, 0.0D, canvasTop - this.M0 * 5, this.N0, this.M0 * 6 + canvasTop);
        // Integer division drops any trailing partial record.
        int rectCount = pageRects.length / 5;

        int xOffset = 0;
        int yOffset = 0;
        if (u(this.d2)) {
            if (this.z2) {
                this.V0 = this.I0(this.getCurCanvasId());
            }
            if (this.f1()) {
                yOffset = this.V0;
            }
        } else {
            if (this.z2) {
                this.R0 = this.I0(this.getCurCanvasId());
            }
            if (this.f1()) {
                xOffset = this.R0;
            }
        }

        // each page rect is five values: page number, left, top, right, bottom
        for (int i = 0; i < rectCount; ++i) {
            int base = i * 5;
            int pageNum = (int) pageRects[base];
            double leftTemp = pageRects[base + 1];
            double topTemp = pageRects[base + 2];
            double rightTemp = pageRects[base + 3];
            double bottomTemp = pageRects[base + 4];
            // Stored relative to the current scroll, i.e. in screen coordinates. A repeated page
            // number keeps only its last rectangle.
            this.Z0.put(pageNum, new RectF((float) leftTemp - this.getScrollX() + xOffset,
                    (float) topTemp - this.getScrollY() + yOffset,
                    (float) rightTemp - this.getScrollX() + xOffset,
                    (float) bottomTemp - this.getScrollY() + yOffset));
        }
    }

    public final int e(double[] array) {
        int pageNum = 0;
        // Null or shorter than 5 yields page 0. Longer arrays must hold at least 10 values,
        // because index 9 is read.
        if (array != null && array.length >= 5) {
            pageNum = (int) array[4];
            if (array.length > 5) {
                // o2 reverses the comparison between the two records' fourth values.
                if (!this.o2 && array[3] < array[8] || this.o2 && array[3] > array[8]) {
                    pageNum = (int) array[9];
                }
            }
        }
        return pageNum;
    }

    public final boolean Z1(int currentPageNumber, boolean isForward) {
        // Returns true when the request was handled, even if no page change followed. V0 modes
        // never handle it.
        if (V0(this.d2)) {
            return false;
        }

        if (u(this.d2)) {
            // When the view and the content heights match, it steps one page at a time and refuses
            // at the first and last page.
            if (this.M0 == this.O0) {
                if (isForward) {
                    if (currentPageNumber < this.getPageCount()) {
                        this.r(1, false, 0);
                        return true;
                    }
                } else if (currentPageNumber > 1) {
                    this.r(-1, false, 0);
                    return true;
                }
                return false;
            }
            if (currentPageNumber > 0) {
                if (this.z2) {
                    this.V0 = this.I0(this.getCurCanvasId());
                }

                int offset = this.getScrollY() - this.V0;
                if (isForward) {
                    // Allows a 1 px tolerance when testing for the end of the content.
                    if (this.getHeight() + offset >= this.O0 - 1.0F) {
                        if (currentPageNumber < this.getPageCount()) {
                            this.k2.b();
                            this.k2.c(this.k2.p(this.getCurCanvasId()), 0);
                        }
                        return true;
                    }
                } else if (offset <= 1.0F) {
                    if (currentPageNumber > 1) {
                        this.k2.b();
                        this.k2.b();
                        this.k2.c(this.k2.n(this.getCurCanvasId()), 0);
                    }
                    return true;
                }
            }
        } else {
            if (this.L0 == this.N0) {
                if (isForward) {
                    if (currentPageNumber < this.getPageCount()) {
                        this.r(1, false, 0);
                        return true;
                    }
                } else if (currentPageNumber > 1) {
                    this.r(-1, false, 0);
                    return true;
                }
                return false;
            }
            if (currentPageNumber > 0) {
                if (this.z2) {
                    this.R0 = this.I0(this.getCurCanvasId());
                }

                int offset = this.getScrollX() - this.R0;
                if (isForward) {
                    // Allows a 1 px tolerance when testing for the right edge.
                    if (this.getWidth() + offset >= this.N0 - 1.0F) {
                        if (currentPageNumber < this.getPageCount()) {
                            // right-to-left layouts move the other way
                            if (!this.o2) {
                                this.k2.b();
                                this.k2.c(this.k2.p(this.getCurCanvasId()), 0);
                            } else {
                                this.k2.b();
                                this.k2.c(this.k2.n(this.getCurCanvasId()), 0);
                            }
                        }
                        return true;
                    }
                } else if (offset <= 1.0F) {
                    if (currentPageNumber > 1) {
                        this.k2.b();
                        if (!this.o2) {
                            this.k2.b();
                            this.k2.c(this.k2.n(this.getCurCanvasId()), 0);
                        } else {
                            this.k2.b();
                            this.k2.c(this.k2.p(this.getCurCanvasId()), 0);
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public final void d1() {
        this.h3.removeCallbacksAndMessages(null);
        this.k3.removeCallbacksAndMessages(null);
        this.n3.removeCallbacksAndMessages(null);
        this.m3.removeCallbacksAndMessages(null);
        this.l3.removeCallbacksAndMessages(null);
        this.o3.removeCallbacksAndMessages(null);
        this.p3.removeCallbacksAndMessages(null);
        this.v3.removeCallbacksAndMessages(null);
        this.q3.removeCallbacksAndMessages(null);
        this.r3.removeCallbacksAndMessages(null);
        this.j3.removeCallbacksAndMessages(null);
        this.s3.removeCallbacksAndMessages(null);
        this.t3.removeCallbacksAndMessages(null);
        this.u3.removeCallbacksAndMessages(null);
    }

    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        // maps each integer value to its mode
        private static SparseArray<PageViewMode> b;

        static {
            b = new SparseArray<>(5);
            PageViewMode[] modes = values();

            for (PageViewMode pvm : modes) {
                b.put(pvm.getValue(), pvm);
            }

        }

        private final int a;

        PageViewMode(int value) {
            this.a = value;
        }

        public static PageViewMode valueOf(int value) {
            // Returns null for a value with no mode, since SparseArray.get does that on a miss.
            return b.get(value);
        }

        public final int getValue() {
            return this.a;
        }
    }

}
