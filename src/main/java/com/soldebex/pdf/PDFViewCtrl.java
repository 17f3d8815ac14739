package com.soldebex.pdf;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.selritec.ui.fragments.CallbackHolder;
import app.data.MigrationStepV20Core;
import app.gesture.ZoomScaleListener;
import app.gesture2.GestureRouter;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import pool.ObjectPool;

public class PDFViewCtrl extends ViewGroup {

    /**
     * ONGOING and SILENT both map to 0, so getValue alone cannot tell them apart, and no
     * value-to-state lookup exists for this enum.
     */
    public enum PageChangeState {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        SILENT(0);

        private final int a;

        PageChangeState(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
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

    public enum OverPrintMode {
        OFF(0),
        ON(1),
        PDFX(2);

        private final int a;

        OverPrintMode(int value) {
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

        // lookup from value to mode
        private static SparseArray<PagePresentationMode> b = new SparseArray<>(9);
        private final int a;

        static {
            for (PagePresentationMode mode : values()) {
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
         * This overloads Enum.valueOf(String). It returns null for any number that is not one of
         * the nine mode values.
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

        // lookup from value to mode
        private static SparseArray<PageViewMode> b = new SparseArray<>(5);
        private final int a;

        static {
            for (PageViewMode mode : values()) {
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
         * This returns null for an unknown number; -1 maps to NOT_DEFINED rather than to null.
         */
        public static PageViewMode valueOf(int value) {
            return b.get(value);
        }
    }

    public static int A3 = 2;
    public static boolean x3;
    public static boolean y3;
    public static boolean z3;
    public float A1;
    public boolean B1;
    public PointF C1;
    public PageViewMode C2;
    public float D1;
    public boolean E1;
    public boolean F1;
    public boolean G1;
    public ArrayList G2;
    public boolean I;
    public CopyOnWriteArrayList L1;
    public boolean M1;
    public CopyOnWriteArrayList R1;
    public ArrayList T1;
    public ArrayList U1;
    public j_2 V1;
    public B_2 Z1;
    public v_2 a2;
    public int[] a3;
    public float b1;
    public com.soldebex.filters.b_2 c;
    public float c1;
    public ExternalAnnotManager d;
    public float d1;
    public float e1;
    public float f1;
    public boolean f2;
    public float g1;
    public boolean h0;
    public float h1;
    public boolean i0;
    public int i1;
    public boolean j0;
    public int j1;
    public boolean k0;
    public float k1;
    public float l1;
    public Bitmap m;
    public float m1;
    public float n1;
    public int o;
    public MotionEvent o0;
    public float o1;
    public int p;
    public boolean p0;
    public int v2;
    public float w2;
    public Thread w3;
    public float x2;
    public boolean y;
    public int y1;
    public float y2;
    public float z1;
    public final ReentrantLock i;
    public final ReentrantLock j;
    public final PointF L;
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
    public int W0;
    public final RectF X0;
    public final RectF Y0;
    public final SparseArray Z0;
    public final SparseArray a1;
    public double v1;
    public final ReentrantLock n2;
    public boolean p2;
    public boolean q2;
    public int r2;
    public boolean s2;
    public boolean t2;
    public int u2;
    public boolean z2;
    public final SparseIntArray A2;
    public final SparseIntArray B2;
    public boolean D2;
    public boolean E2;
    public boolean F2;
    public int I2;
    public final android.graphics.Rect K2;
    public final android.graphics.Rect L2;
    public final android.graphics.Rect M2;
    public final android.graphics.Rect N2;
    public final android.graphics.Rect O2;
    public final android.graphics.Rect P2;
    public final android.graphics.Rect Q2;
    public final RectF R2;
    public final RectF S2;
    public final RectF T2;
    public float U2;
    public float V2;
    public float W2;
    public float X2;
    public final h_2 Y2;
    public boolean Z2;
    public final GestureDetector e3;
    public final ScaleGestureDetector f3;
    public final y_2 g3;
    public final y_2 h3;
    public final y_2 i3;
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
    public boolean n;
    public boolean q;
    public boolean v;
    public boolean w;
    public final SparseArray J2;
    public boolean a0;
    public final int b0;
    public final int c0;
    public boolean d0;
    public boolean e0;
    public boolean f0;
    public boolean g0;
    public boolean p1;
    public boolean l0;
    public boolean n0;
    public boolean H;
    public int x;
    public t J1;
    public int H1;
    public boolean I1;
    public CopyOnWriteArrayList N1;
    public int O1;
    public int P1;
    public PageChangeState Q1;
    public CopyOnWriteArrayList K1;
    public r_2 W1;
    public x_2 X1;
    public boolean S1;
    public double q1;
    public double r1;
    public ZoomLimitMode s1;
    public double t1;
    public double u1;
    public double w1;
    public double x1;
    public PageViewMode b2;
    public PageViewMode c2;
    public PagePresentationMode d2;
    public final Z_2[] K0;
    public final ArrayList V;
    public int z;
    public int D;
    public final Paint w0;
    public final Paint x0;
    public boolean e2;
    public boolean g2;
    public int E;
    public final Paint y0;

    // debug paints
    public final Paint z0;
    public final Paint A0;
    public final Paint B0;
    public final Paint C0;
    public final Paint D0;
    public final Paint E0;
    public final Paint F0;
    public final Paint G0;
    public final Paint H0;
    public final Paint I0;
    public final Paint J0;
    public PDFDoc b;
    public final androidx.paging.N_2 k;
    public final CallbackHolder l_3;
    public final OverScroller e;
    public final OverScroller f;
    public final OverScroller g;
    public final Matrix r0;
    public final Matrix q0;
    public final android.graphics.Rect s0;
    public final android.graphics.Rect t0;
    public final RectF u0;
    public final RectF v0;
    public boolean h2;
    public boolean m0;
    public boolean i2;
    public boolean j2;
    public final E_2 k2;
    public final b0_2 h;
    public int l2;
    public int m2;
    public boolean o2;
    public final I_2 H2;
    public long c3;
    public long d3;
    public final long b3;

    public PDFViewCtrl(Context context, AttributeSet set) {
        super(context, set, 0);
        this.i = new ReentrantLock();
        j = new ReentrantLock();
        L = new PointF(0.0F, 0.0F);
        M = new ReentrantLock();
        P = 0;
        Q = 0;
        R = 3;
        S = 3;
        T = 0;
        U = new SparseArray<>();
        W = new HashSet<>();
        L0 = 0;
        M0 = 0;
        N0 = 0;
        O0 = 0;
        P0 = 0;
        Q0 = 0;
        R0 = 0;
        S0 = 0;
        T0 = 0;
        U0 = 0;
        V0 = 0;
        W0 = 0;
        X0 = new RectF();
        Y0 = new RectF();
        Z0 = new SparseArray<>();
        this.a1 = new SparseArray<>();
        v1 = 1.0;
        n2 = new ReentrantLock();
        p2 = true;
        q2 = false;
        r2 = 0;
        s2 = false;
        t2 = false;
        u2 = G_2.d;
        z2 = false;
        A2 = new SparseIntArray();
        B2 = new SparseIntArray();
        D2 = false;
        E2 = false;
        F2 = true;
        I2 = 0;
        K2 = new android.graphics.Rect();
        L2 = new android.graphics.Rect();
        M2 = new android.graphics.Rect();
        N2 = new android.graphics.Rect();
        O2 = new android.graphics.Rect();
        P2 = new android.graphics.Rect();
        Q2 = new android.graphics.Rect();
        R2 = new RectF();
        S2 = new RectF();
        T2 = new RectF();
        // U2 and W2 start at a large positive value and V2 and X2 at the matching negative value.
        U2 = 1.7014117E38F;
        V2 = -1.7014117E38F;
        W2 = 1.7014117E38F;
        X2 = -1.7014117E38F;
        // h_2 keeps a back reference to this view in its b field.
        h_2 ownerRef = new h_2();
        ownerRef.b = this;
        Y2 = ownerRef;
        Z2 = false;
        e3 = new GestureDetector(getContext(), new GestureRouter(this, 8), null, true);
        f3 = new ScaleGestureDetector(getContext(), new ZoomScaleListener(this, 1));
        g3 = new y_2(this, 4);
        h3 = new y_2(this, 7);
        i3 = new y_2(this, 5);
        j3 = new y_2(this, 1);
        k3 = new z_2(this);
        l3 = new y_2(this, 6);
        m3 = new y_2(this, 3);
        n3 = new y_2(this, 9);
        o3 = new y_2(this, 8);
        p3 = new y_2(this, 12);
        q3 = new D_2(this);
        r3 = new C_2(this);
        s3 = new y_2(this, 2);
        t3 = new y_2(this, 11);
        u3 = new y_2(this, 0);
        v3 = new y_2(this, 10);
        Y1 = false;
        r = true;
        n = false;
        q = false;
        v = false;
        w = false;
        J2 = new SparseArray<>();
        a0 = true;
        b0 = 2000;
        c0 = 750;
        d0 = false;
        e0 = false;
        f0 = false;
        g0 = false;
        p1 = false;
        l0 = false;
        n0 = false;
        H = false;
        x = 0;
        J1 = null;
        H1 = 0;
        I1 = false;
        N1 = null;
        O1 = 1;
        P1 = 1;
        Q1 = PageChangeState.END;
        K1 = null;
        W1 = null;
        X1 = null;
        S1 = false;
        q1 = 0.0;
        r1 = 500000.0;
        s1 = ZoomLimitMode.NONE;
        t1 = 1.0;
        u1 = 1.0;
        w1 = 1.0;
        x1 = 1.0;
        b2 = PageViewMode.FIT_PAGE;
        c2 = PageViewMode.NOT_DEFINED;
        this.d2 = PagePresentationMode.SINGLE;
        K0 = new Z_2[2];
        V = new ArrayList<>(10);
        // Both colours start fully opaque white, and w0 is filled with z below.
        z = Color.argb(255, 255, 255, 255);
        D = Color.argb(255, 255, 255, 255);
        w0 = new Paint();
        w0.setColor(z);
        w0.setStyle(Paint.Style.FILL);
        w0.setAntiAlias(true);
        w0.setFilterBitmap(false);
        // x0 copies w0's colour and flags and differs only by the MULTIPLY transfer mode, so the
        // two paints start out alike.
        x0 = new Paint(w0);
        x0.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        e2 = true;
        g2 = true;

        // background color
        E = 0xFFE5E9E8;
        setBackgroundColor(0xFFE5E9E8);
        y0 = new Paint();
        y0.setColor(E);
        y0.setStyle(Paint.Style.FILL);
        y0.setAntiAlias(true);
        y0.setFilterBitmap(false);
        // The debug paints exist only if x3 was set when the view was built; otherwise they are
        // all null, so any use of them must be guarded by x3.
        if (x3) {
            z0 = new Paint();
            z0.setColor(Color.argb(50, 240, 177, 114));
            z0.setStyle(Paint.Style.FILL);
            z0.setAntiAlias(true);
            z0.setFilterBitmap(false);
            A0 = new Paint();
            A0.setColor(Color.argb(50, 255, 0, 0));
            A0.setStyle(Paint.Style.STROKE);
            A0.setAntiAlias(true);
            A0.setFilterBitmap(false);
            B0 = new Paint(z0);
            B0.setColor(Color.argb(50, 10, 186, 181));
            C0 = new Paint(B0);
            C0.setColor(Color.argb(50, 255, 198, 123));
            D0 = new Paint();
            D0.setColor(Color.argb(50, 255, 0, 0));
            D0.setStyle(Paint.Style.FILL);
            D0.setAntiAlias(true);
            D0.setFilterBitmap(false);
            E0 = new Paint();
            E0.setColor(Color.argb(50, 0, 0, 255));
            E0.setStyle(Paint.Style.FILL);
            E0.setAntiAlias(true);
            E0.setFilterBitmap(false);
            F0 = new Paint();
            F0.setColor(Color.BLACK);
            F0.setStrokeJoin(Paint.Join.ROUND);
            F0.setStrokeCap(Paint.Cap.ROUND);
            F0.setStyle(Paint.Style.STROKE);
            F0.setTextAlign(Paint.Align.LEFT);
            F0.setTextSize(30.0F);
            G0 = new Paint();
            G0.setColor(Color.argb(100, 0, 255, 0));
            G0.setStyle(Paint.Style.FILL);
            G0.setAntiAlias(true);
            G0.setFilterBitmap(false);
            H0 = new Paint();
            H0.setColor(Color.argb(100, 0, 255, 100));
            H0.setStyle(Paint.Style.FILL);
            H0.setAntiAlias(true);
            H0.setFilterBitmap(false);
            I0 = new Paint();
            I0.setColor(Color.argb(100, 100, 255, 0));
            I0.setStyle(Paint.Style.FILL);
            I0.setAntiAlias(true);
            I0.setFilterBitmap(false);
            J0 = new Paint();
            J0.setColor(Color.argb(100, 100, 255, 100));
            J0.setStyle(Paint.Style.FILL);
            J0.setAntiAlias(true);
            J0.setFilterBitmap(false);
        } else {
            z0 = null;
            A0 = null;
            B0 = null;
            C0 = null;
            D0 = null;
            E0 = null;
            F0 = null;
            G0 = null;
            H0 = null;
            I0 = null;
            J0 = null;
        }
        b = null;
        // All three page caches are created up front, so they are never null after construction.
        androidx.paging.N_2 pageCache = new androidx.paging.N_2();
        pageCache.d = new SparseArray<>();
        pageCache.e = new SparseArray<>();
        pageCache.f = new SparseArray<>();
        k = pageCache;
        // The callback map is created here, separately from the holder's constructor, so it is
        // never null once the view exists.
        CallbackHolder callbackHolder = new CallbackHolder(15);
        callbackHolder.callbacks = new SparseArray<>();
        l_3 = callbackHolder;
        e = new OverScroller(context);
        f = new OverScroller(context);
        g = new OverScroller(context);
        r0 = new Matrix();
        q0 = new Matrix();
        s0 = new android.graphics.Rect();
        t0 = new android.graphics.Rect();
        u0 = new RectF();
        v0 = new RectF();
        // Long presses are turned off, so the router gets no long-press callbacks from e3.
        e3.setIsLongpressEnabled(false);
        h2 = true;
        m0 = false;
        setFocusable(true);
        setFocusableInTouchMode(true);
        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(true);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_INSET);
        setWillNotDraw(false);
        i2 = true;
        j2 = true;
        int longAnim = context.getResources().getInteger(android.R.integer.config_longAnimTime);
        k2 = new E_2(this, longAnim);
        int shortAnim = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        b0_2 animator = new b0_2();
        animator.d = true;
        animator.e = new RectF();
        animator.f = new RectF();
        animator.g = new RectF();
        animator.h = new SparseArray<>();
        animator.i = new SparseArray<>();
        animator.j = new SparseArray<>();
        animator.a = new DecelerateInterpolator();
        animator.b = shortAnim;
        // The second duration is always the short system animation time plus 500 ms. For example,
        // 200 ms gives 700 ms.
        animator.c = shortAnim + 500;
        h = animator;
        l2 = 0;
        m2 = 0;
        o2 = false;
        H2 = new I_2(this);

        // native handle of the JavaScript event callback, stays 0 if creation fails before it is set
        long eventCallback = 0L;
        boolean created;
        try {
            long[] handles = PDFViewCtrlCreate(new RenderCallback());
            // handles[0] is the view handle kept in c3, which every native call here is given;
            // handles[1] goes to d3.
            long viewHandle = c3 = handles[0];
            d3 = handles[1];
            eventCallback = SetJavaScriptEventCallback(viewHandle, new MigrationStepV20Core(10), null);
            setImageSmoothing(false);
            setCaching(false);
            setOverprint(OverPrintMode.PDFX);
            setPageViewMode(b2);
            setPageRefViewMode(b2);
            // d2 is first overwritten with the mode the native view reports, so the setter below
            // runs against the view's actual state rather than the field's initial SINGLE; the
            // requested mode is kept aside and applied afterwards.
            PagePresentationMode requestedMode = this.d2;
            this.d2 = getPagePresentationMode();
            setPagePresentationMode(requestedMode);
            // The heap limit is converted to whole megabytes before taking a quarter. For example,
            // a 256 MB limit gives 256 * 0.25 = 64, and a 100.5 MB limit floors to 100 and gives
            // 25.
            setRenderedContentCacheSize((long) (Runtime.getRuntime().maxMemory() / 1048576L * 0.25));
            created = true;
        } catch (Exception ex) {
            created = false;
        }
        // b3 is final, so it has to be assigned before the early return below. It holds 0 when
        // creation threw before SetJavaScriptEventCallback returned.
        b3 = eventCallback;
        // When native creation fails the constructor stops here, so the rect pool is not
        // pre-filled and c3 may still be 0.
        if (!created) {
            return;
        }
        // A3 is raised to 3 only when z3 is set and native creation succeeded, because a failed
        // creation returns before this point.
        if (z3 && d(true) == d(true)) {
            A3 = 3;
        }

        // pre-fill the shared rect pool, at most 64 rects and never past its capacity of 4096
        ObjectPool rectPool = W_2.a;
        // count = min(64, 4096 - size). With 4050 rects already pooled only 46 are added. If the
        // pool is at or over 4096 the count is zero or negative and nothing is added.
        int count = 4096 - rectPool.size;
        if (64 <= count) {
            count = 64;
        }
        for (int index = 0; index < count; index++) {
            rectPool.release(new android.graphics.Rect());
        }
    }

    /**
     * The native progress is a double and is narrowed to float here.
     */
    public static float A(PDFViewCtrl ctrl) {
        return (float) GetFindTextProgress(ctrl.c3);
    }

    /**
     * Gets the page number out of page rect data; with more than one page the
     * second page's number is used when the first page's x2 lies left of the second's x2.
     */
    public static int C(double[] pageRects) {
        if (pageRects != null && pageRects.length >= 5) {
            int page = (int) pageRects[3];
            return pageRects.length > 5 && pageRects[2] < pageRects[7] ? (int) pageRects[8] : page;
        }
        return 0;
    }

    /**
     * readLine drops line terminators, so lines are joined with no separator: "a\nb" becomes "ab".
     * A null stream gives "". On an IOException the text read so far is returned. The stream is
     * always closed, even on error, so callers must not reuse it. Bytes are decoded with the
     * platform default charset.
     */
    public static String D(InputStream stream) {
        if (stream == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            try {
                stream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * Any exception from the native call is swallowed, so a failed thumbnail update is silent.
     */
    public static void G(PDFViewCtrl ctrl, long downloader, int page, int size) {
        try {
            DownloaderUpdateThumb(ctrl.c3, downloader, page, size);
        } catch (Exception ex) {}
    }

    /**
     * Returns false both when the document does not match and when the native call throws.
     */
    public static boolean H(PDFViewCtrl ctrl, long downloader) {
        boolean correct = false;
        try {
            correct = DownloaderIsCorrectDoc(ctrl.c3, downloader);
        } catch (Exception ex) {}
        return correct;
    }

    /**
     * The selection handle is passed straight to the native call.
     */
    public static double[] I(long selection) {
        return SelectionGetQuads(selection);
    }

    /**
     * The result comes straight from the native call for the given page, in the layout that C
     * reads.
     */
    public static double[] J(PDFViewCtrl ctrl, int page) {
        return GetPageRectsOnCanvas(ctrl.c3, page);
    }

    /**
     * The selection handle is passed straight to the native call.
     */
    public static String L(long selection) {
        return SelectionGetAsUnicode(selection);
    }

    /**
     * Failures are swallowed here as well; the outline simply stays as it was.
     */
    public static void O(PDFViewCtrl ctrl, long downloader) {
        try {
            DownloaderUpdateOutline(ctrl.c3, downloader);
        } catch (Exception ex) {}
    }

    /**
     * @return true if the given value is even.
     */
    public static boolean U0(int value) {
        // This also holds for negative values in two's complement: -2 gives true and -3 gives
        // false.
        return (value & 1) == 0;
    }

    /**
     * @return true if the given presentation mode is a continuous one.
     */
    public static boolean V0(PagePresentationMode mode) {
        // Only these three modes count. The vertical modes SINGLE_VERT, FACING_VERT and
        // FACING_COVER_VERT return false.
        return mode == PagePresentationMode.SINGLE_CONT || mode == PagePresentationMode.FACING_CONT
                || mode == PagePresentationMode.FACING_COVER_CONT;
    }

    /**
     * Progressive rendering runs only while a0 is set and the colour post-process mode is 0. Other
     * exceptions are ignored. An OutOfMemoryError is logged through i when y3 is set, otherwise
     * through Log.e, and then i3 is run.
     */
    public static void a(PDFViewCtrl ctrl) {
        try {
            if (ctrl.a0 && ctrl.getColorPostProcessMode() == 0) {
                DoProgressiveRender(ctrl.c3);
            }
        } catch (Exception ex) {
        } catch (OutOfMemoryError error) {
            if (y3) {
                i(4, d(true), "progressive render ran out of memory");
            } else {
                Log.e("PDFNet", "progressive render ran out of memory");
            }
            ctrl.i3.a();
        }
    }
}
