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
import android.os.Handler;
import com.selritec.ui.fragments.CallbackHolder;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import java.io.ByteArrayOutputStream;
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment;
import util.ZoomMath;
import android.app.Dialog;
import com.soldebex.common.Matrix2D;
import android.graphics.Canvas;
import android.graphics.Region;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import java.io.File;
import com.soldebex.filters.FilterHandler;
import java.util.Iterator;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;
import options.UrlOptions;
import com.soldebex.filters.Filter;
import com.soldebex.sdf.SecurityHandler;
import com.soldebex.pdf.controls.FindTextOverlay;
import com.soldebex.pdf.controls.SearchSession;
import com.soldebex.pdf.controls.SearchToolbar;
import com.soldebex.pdf.controls.ToolbarController;
import com.soldebex.pdf.controls.ToolbarHolder;
import java.text.Bidi;
import android.app.ActivityManager;
import android.os.Debug;
import android.os.Message;
import java.util.Vector;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.soldebex.sdf.DictIterator;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * A view for displaying {@link PDFDoc} objects.
 */
/**
 * View group wrapping a native viewer: nearly every operation forwards to a static method of the
 * viewer (ViewerCore, the stand-in for the native one), passing docPtr as the first argument.
 */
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
    public RenderingListener W1;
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
    public final PageLayout k2;
    public final b0_2 h;
    public int l2;
    public int m2;
    public boolean o2;
    public final PageHighlight H2;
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
        pendingRects = new SparseArray<>();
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
        k2 = new PageLayout(this, longAnim);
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
        H2 = new PageHighlight(this);
        // The state the merged parts of the view keep, each made here once.
        canvasCache = new SparseArray<>();
        isZoomEnabled = true;
        paintSelect = new Paint();
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint = new Paint();
        pageStates = new SparseArray<>();
        detectPageByVisibleArea = false;
        blankRenderPtr = 0L;
        cacheLock = new ReentrantLock();
        layoutHandler = new y_2(this, 13);
        // annotations blended by multiply (PageItem.useAltPaint) are drawn with drawPaint
        drawPaint = new Paint(x0);
        layoutLock = new ReentrantLock();
        pendingPages = new HashSet<>();
        conversionListener = new ConversionListener() {
        };
        primaryWorker = new RenderWorker();
        pageChangeHandler = new y_2(this, 14);
        secondaryWorker = new RenderWorker();
        adjustScrollOnModeChange = true;
        gestureState = new GestureState();
        loadingState = new LoadingState();
        realPageInfo = new SparseArray<>();
        handler = new y_2(this, 15);
        hardwareAccelerated = isHardwareAccelerated();
        pageSpacingArray = new PageTile[1];
        pendingRedrawRects = new ArrayList<>();
        idleHandler = new y_2(this, -1);
        longPressHandler = new y_2(this, 18);
        longPressEnabled = true;
        deferredActionHandler = new y_2(this, -1);
        deferredUpdateHandler = new y_2(this, -1);
        updateHandler = new y_2(this, -1);
        readOnly = false;
        pageTurnInfo = new PageTurnInfo();
        layoutCallback = this::requestRender;
        visiblePageSet = new HashSet<>();
        canvasMap = new SparseArray<>();
        docLock = new ReentrantLock();
        overlayPaint = new Paint();
        tempRect = new android.graphics.Rect();
        tempRectF = new RectF();
        bitmapLock = new ReentrantLock();
        clearPageCacheMap = new SparseArray<>();
        pageGapRect = new android.graphics.Rect();
        // the slots beside a sliding page are filled with the background colour
        placeholderPaint = new Paint(y0);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        shadowPaint = new Paint();
        tileRects = new SparseArray<>();
        invalidateHandler = new y_2(this, 21);
        errorHandler = new y_2(this, 22);
        actionHandler = new y_2(this, 23);
        highQualityRender = false;
        // a render running this long (ms) is drawn progressively (g3)
        pageGapX = 250;

        // native handle of the JavaScript event callback, stays 0 if creation fails before it is set
        long eventCallback = 0L;
        boolean created;
        try {
            long[] handles = PDFViewCtrlCreate(new RenderCallback());
            // handles[0] is the view handle kept in docPtr, which every native call here is given;
            // handles[1] goes to d3.
            long viewHandle = docPtr = handles[0];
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
        // pre-filled and docPtr may still be 0.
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
        return (float) GetFindTextProgress(ctrl.docPtr);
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
            DownloaderUpdateThumb(ctrl.docPtr, downloader, page, size);
        } catch (Exception ex) {}
    }

    /**
     * Returns false both when the document does not match and when the native call throws.
     */
    public static boolean H(PDFViewCtrl ctrl, long downloader) {
        boolean correct = false;
        try {
            correct = DownloaderIsCorrectDoc(ctrl.docPtr, downloader);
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
        return GetPageRectsOnCanvas(ctrl.docPtr, page);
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
            DownloaderUpdateOutline(ctrl.docPtr, downloader);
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
                DoProgressiveRender(ctrl.docPtr);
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

    // Stack depth used when looking up the calling line for log messages
    public static int stackDepthOffset = 2;

    // Logs when the zoom hits its limits

    // Routes snapshot errors through the native logger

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
    public com.soldebex.filters.FilterHandler filterHandler;
    public float fallbackPivot;
    public int currentPageNumber;
    public int pageOffset;

    // Zoom anchor

    // Tiling / bitmap caching
    protected float docWidth;
    protected boolean snapshotDirty;
    protected int flingDirectionY;
    protected final SparseArray<android.graphics.Rect> pendingRects;

    // Visible and content dimensions
    protected int coverOffset;
    protected int currentPageIndex;
    protected final SparseArray canvasCache;
    double minZoom2;
    protected boolean isAnimating;

    // Scroller positions
    final boolean isZoomEnabled;
    protected boolean needsScrollStart;
    public boolean deferredUnlock;
    public boolean docLoaded;
    protected boolean isZooming;
    protected int canvasId2;
    protected int currentCanvasId;
    public boolean docSet;

    // Zoom limits
    protected boolean pageToggled;
    protected int pageOffset2;
    final Paint paintSelect;
    protected final Paint paintText;
    protected final Paint highlightPaint;

    // Document and canvas
    protected boolean zooming;
    protected int currentPageBeforeGesture;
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
     * Returns 0 unless debugFlag is set. Outer callers read frame stackDepthOffset; inner callers
     * read one frame further.
     */
    public static int d(boolean outer) {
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

    public static void i(int levelValue, int callerLine, String message) {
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
    public static boolean u(PagePresentationMode mode) {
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
                Long handle = obj.a;
                if (!visited.contains(handle)) {
                    visited.add(handle);
                    Action action = new Action(obj);
                    int type = Action.GetType(action.a);
                    // Only types other than 0 and 9 require their next action to pass. A failing
                    // next action makes the whole chain false.
                    if (type != 0 && type != 9 && !checkActionChain(Obj.a(Action.GetNext(action.a), action.b), visited)) {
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
    public static byte[] w(InputStream stream) throws IOException {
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
        if (docPtr != 0 && b != null) {
            RelayoutPages();
        }
        if (a2 != null) {
            a2.onResume();
        }
    }

    /**
     * A negative limit disables that side of the clamp. With ZoomLimitMode.NONE the value is
     * returned unchanged and zoomAtMin/zoomAtMax keep their previous values.
     */
    public final double clampZoom(double newZoom) {
        if (s1 == ZoomLimitMode.NONE) return newZoom;

        double min, max;
        // Relative limits are factors of a base zoom. Continuous modes use the canvas limits;
        // other modes use relativeMinZoom and minZoomLimit. Example: minZoom 0.5 with
        // canvasMinZoom 2 gives an effective minimum of 1.0.
        if (s1 == ZoomLimitMode.RELATIVE) {
            if (z2) {
                min = q1 * w1;
                max = r1 * x1;
            } else {
                min = q1 * t1;
                max = r1 * u1;
            }
        } else {
            min = q1;
            max = r1;
        }

        // zoom is out of range, clamp it to the limits
        if (min >= 0 && newZoom < min) {
            if (x3) Log.d(PDFViewCtrl.class.getName(), "scale: hit MIN_ZOOM");
            zoomAtMin = true;
            newZoom = min;
        } else {
            zoomAtMin = false;
        }

        // The maximum is checked after the minimum clamp. If min exceeds max, the result is max
        // and both flags end up true.
        if (max >= 0 && newZoom > max) {
            if (x3) Log.d(PDFViewCtrl.class.getName(), "scale: hit MAX_ZOOM");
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

        double[] rects = GetPageRects(docPtr, 0, 0, N0, O0);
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
        int scrollPos = (L0 == N0 || z2) ? getScrollX() : coverOffset;
        int screenCenterX = L0 / 2;
        int centralPageX = screenCenterX + scrollPos;
        int centralCanvas = getCanvasIdForPage(centralPageX);
        return centralCanvas;
    }

    /**
     * Zoom and focus are recorded before the early return, so a reused snapshot still scales
     * around the new point.
     */
    public final void captureSnapshot(final float rx, final float ry) {
        b1 = (float) getZoom();
        c1 = rx;
        d1 = ry;

        // Try to use existing cached snapshot
        // could happen if user flings while animating
        if (!snapshotDirty && m != null && pendingRects.size() > 0) {
            return;
        }
        try {
            PDFViewCtrl.this.j.lock();
            try {
                // The bitmap is replaced only when the view size changed. The old one goes back to
                // the pool first, and a new ARGB_8888 bitmap is created if the pool has none.
                if (m == null || m.getWidth() != L0 || m.getHeight() != M0) {
                    RenderCacheHolder.lock.release(m);
                    m = RenderCacheHolder.lock.obtain(L0, M0);
                    m = m == null ? Bitmap.createBitmap(L0, M0, Bitmap.Config.ARGB_8888) : m;
                }

                // snapshotDirty is cleared only on a successful draw, so a failed draw is retried
                // on the next call.
                if (drawSnapshot(m)) {
                    snapshotDirty = false;
                    canvasId2 = getCurCanvasId();
                    if (pendingRects.size() == 0) {
                        Log.e("DRAW", "Error, we got a snapshot, but rects are empty");
                    }
                } else {
                    Log.e("DRAW", "Error, couldn't take a snapshot");
                    i3.a();
                }
            } finally {
                PDFViewCtrl.this.j.unlock();
            }
        } catch (Exception ex) {
            return;
        } catch (OutOfMemoryError e) {
            if (y3) {
                i(4, d(true), "No snapshot due to out of memory");
            } else {
                Log.e("PDFNet", "No snapshot due to out of memory");
            }
            i3.a();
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
        this.k2.targetIndex = pageNum;
        this.k2.lastPage = -1;
        PDFViewCtrl owner = this.k2.viewCtrl;
        OverScroller activeScroller;
        if (u(owner.d2)) {
            activeScroller = owner.g;
        } else {
            activeScroller = owner.f;
        }
        if (!activeScroller.isFinished()) {
            activeScroller.abortAnimation();
        }
        this.k2.horizontalReset = false;
        this.k2.verticalReset = false;
        this.k2.snapX = false;
        this.k2.snapY = false;
        this.k2.pageSnapped = false;
        this.k2.layoutChanged = false;
        this.k2.scrollPending = false;
        this.k2.scaleChanged = false;
        this.k2.offsetX = 0;
        this.k2.offsetY = 0;
        // Listeners always see the offset reset to 0,0, even when it was already zero.
        if (owner.U1 != null) {
            for (ScrollOffsetListener listener : (ArrayList<ScrollOffsetListener>) owner.U1) {
                listener.onScrollOffsetChanged(this.k2.offsetX, this.k2.offsetY);
            }
        }
        this.k2.scrollEvents = 0;

        owner.Q1 = PageChangeState.END;
        // check if there are any pending messages with this code, and remove them before sending
        Handler handler = owner.pageChangeHandler;
        // Removing queued messages first leaves at most one pending message 0.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);

        this.k2.pendingRedraw = false;
        owner.J2.clear();
        owner.H2.reset();
        owner.invalidate();
        // In non-continuous modes the page switch is handled by the redraw alone, and no scroll
        // position is set here.
        if (!this.z2) {
            return;
        }
        if (u(this.d2)) {
            int newWidth = Math.max(0, C(GetPageRectsOnCanvas(this.docPtr, this.k2.targetIndex)) - this.L0);
            int newHeight = this.O0 - this.M0;
            // When moving back, the view starts at the far end of the target page. When moving
            // forward, it starts at the origin. The same page keeps its position.
            if (this.k2.currentPage > this.k2.targetIndex) {
                scrollTo(newWidth, newHeight);
            } else if (this.k2.currentPage < this.k2.targetIndex) {
                scrollTo(0, 0);
            }
            // Integer.MIN_VALUE marks a page with no remembered scroll position.
            int indexOfKey = this.A2.get(this.k2.targetIndex, Integer.MIN_VALUE);
            if (this.k2.currentPage != this.k2.targetIndex) {
                if (indexOfKey != Integer.MIN_VALUE) {
                    scrollTo(indexOfKey, v1());
                }
            } else if (this.k2.restorePending) {
                this.k2.restorePending = false;
                if (indexOfKey != Integer.MIN_VALUE) {
                    scrollTo(indexOfKey, this.k2.anchorVertical - I0(this.k2.currentPage));
                    return;
                }
                int displayPageNumber = getDisplayPageNumber(this.k2.currentPage);
                int i = 0;
                if (this.k2.anchorPosition >= displayPageNumber) {
                    i = newWidth;
                }
                scrollTo(i, this.k2.anchorVertical - I0(this.k2.currentPage));
                return;
            }
            return;
        }
        int newWidth2 = this.N0 - this.L0;
        int newHeight2 = Math.max(0, e(GetPageRectsOnCanvas(this.docPtr, this.k2.targetIndex)) - this.M0);
        // In right-to-left layouts the horizontal ends are swapped: moving back lands at x 0,
        // moving forward at the right edge.
        if (this.o2) {
            if (this.k2.currentPage > this.k2.targetIndex) {
                scrollTo(0, newHeight2);
            } else if (this.k2.currentPage < this.k2.targetIndex) {
                scrollTo(newWidth2, 0);
            }
        } else if (this.k2.currentPage > this.k2.targetIndex) {
            scrollTo(newWidth2, newHeight2);
        } else if (this.k2.currentPage < this.k2.targetIndex) {
            scrollTo(0, 0);
        }
        int indexOfKey2 = this.B2.get(this.k2.targetIndex, Integer.MIN_VALUE);
        int i2 = 0;
        if (this.k2.currentPage != this.k2.targetIndex) {
            if (indexOfKey2 != Integer.MIN_VALUE) {
                scrollTo(q1(), indexOfKey2);
            }
        } else if (this.k2.restorePending) {
            this.k2.restorePending = false;
            if (indexOfKey2 != Integer.MIN_VALUE) {
                scrollTo(this.k2.anchorHorizontal - I0(this.k2.currentPage), indexOfKey2);
                return;
            }
            int displayPageNumber2 = getDisplayPageNumber(this.k2.currentPage);
            if (this.k2.anchorPosition >= displayPageNumber2) {
                i2 = newHeight2;
            }
            scrollTo(this.k2.anchorHorizontal - I0(this.k2.currentPage), i2);
        }
    }

    /**
     * The two screen corners may convert to page points in either order. Taking min and max per
     * axis keeps x1 <= x2 and y1 <= y2.
     */
    public final Rect getAnnotRectInPage(Annot annot, int pageNumber) {
        Rect screenRect = getAnnotScreenRect(annot, pageNumber);

        double[] pt1 = ConvScreenPtToPagePt(docPtr, Rect.GetX1(screenRect.a), Rect.GetY1(screenRect.a), pageNumber);
        double x1 = pt1[0];
        double y1 = pt1[1];
        double[] pt2 = ConvScreenPtToPagePt(docPtr, Rect.GetX2(screenRect.a), Rect.GetY2(screenRect.a), pageNumber);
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
        if (SelectByHighlights(docPtr, highlights.a)) {
            if (!isSingleColumnMode(d2)) {
                RelayoutPages();
            }
            scrollTo(q1(), PDFViewCtrl.this.v1());
            invalidate();
        }
    }

    public final ColorPt getPostProcessedColor(ColorPt rgb) {
        long c = GetPostProcessedColor(docPtr, rgb.a);
        return new ColorPt(c);
    }

    public final boolean selectRect(double x1, double y1, double x2, double y2) {
        return SelectByRect(docPtr, x1, y1, x2, y2);
    }

    public final Rect getAnnotScreenRect(Annot annot, int pageNumber) {
        return new Rect(GetScreenRectForAnnot(docPtr, annot.a, pageNumber));
    }

    public final boolean selectWithSmartSnapping(double x1, double y1, double x2, double y2) {
        return SelectByStructWithSmartSnapping(docPtr, x1, y1, x2, y2);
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
        PageLayout layout = this.k2;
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
                int pageSpacing = (int) layout.pageSpacing;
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
                spacing = layout.pageSpacing;
            } else {
                int viewSize = vertical ? M0 : L0;
                slot = page / 2 - 1;
                base = viewSize * slot;
                spacing = layout.pageSpacing;
            }
        } else {
            int viewSize = vertical ? M0 : L0;
            slot = page - 1;
            base = viewSize * slot;
            spacing = layout.pageSpacing;
        }
        // The offset is slot * (size + spacing), truncated to int. For example, with L0 = 1080,
        // spacing 16 and single page 3, it is 2 * 1096 = 2192.
        result = (int) (spacing * slot + base);
        return result;
    }

    public final void I1(s_2 selection) {
        SelectBySelection(docPtr, selection.a);
    }

    /**
     * Returns 0 unless continuous and the layout is valid. For another page, I0 of the layout's
     * page is subtracted from layout.offsetX.
     */
    public final int J0(int page) {
        if (z2) {
            PageLayout layout = this.k2;
            if (layout.b) {
                int layoutPage = layout.currentPage;
                return layoutPage == O0(page) ? layout.offsetX : layout.offsetX - I0(layoutPage);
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
            SetBackgroundColor(docPtr, (byte) newRed, (byte) newGreen, (byte) newBlue, (byte) newAlpha);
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
                : GetRefZoomForPage(docPtr, mode.getValue(), page);
    }

    public final int K0(int page) {
        boolean continuous = this.z2;
        int offset = 0;
        if (continuous) {
            PageLayout layout = this.k2;
            if (layout.b) {
                int layoutPage = layout.currentPage;
                int displayPage = O0(page);
                if (displayPage == layoutPage) {
                    offset = layout.offsetY;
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
        SetColorPostProcessColors(docPtr, firstColor, secondColor);
        z = firstColor;
        w0.setColor(firstColor);
        e2(false);
    }

    public final s_2 L0(int page) {
        return new s_2(GetSelection(docPtr, page));
    }

    public final void L1(double xDpi, double yDpi) {
        SetDevicePixelDensity(docPtr, xDpi, yDpi);
    }

    // Refreshes cached layout data after the canvas size changed
    public final void M() {
        // Clearing Z2, A2 and B2 forces I0 and K0 to recompute with the new canvas size.
        Z2 = false;
        A2.clear();
        B2.clear();
        N0 = GetTilingRegionWidth(docPtr);
        O0 = GetTilingRegionHeight(docPtr);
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
        GetThumbAsync(docPtr, page, d3);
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
        double[] canvasPt = ConvScreenPtToCanvasPt(docPtr, canvasX, canvasY);
        e1 = (float) canvasPt[0];
        f1 = (float) canvasPt[1];
        double screenX = this.c1;
        double screenY = this.d1;
        // The page under the focus is stored in i1 and used for the page-space conversion.
        int page = i1 = GetPageNumberFromScreenPt(docPtr, screenX, screenY);
        double pageX = this.c1;
        double pageY = this.d1;
        double[] pagePt = ConvScreenPtToPagePt(docPtr, pageX, pageY, page);
        g1 = (float) pagePt[0];
        h1 = (float) pagePt[1];
    }

    public final double N0(PageViewMode mode) throws PDFNetException {
        // ZOOM and NOT_DEFINED have no reference zoom and are rejected.
        if (mode != PageViewMode.FIT_PAGE && mode != PageViewMode.FIT_WIDTH && mode != PageViewMode.FIT_HEIGHT) {
            throw new PDFNetException("", 0L, "PDFViewCtrl", "getZoomForViewMode",
                    "viewMode must be one of PageViewMode.FIT_PAGE, PageViewMode.FIT_WIDTH, or PageViewMode.FIT_HEIGHT");
        }
        return GetRefZoom(docPtr, mode.getValue());
    }

    public final void N1(int topTileSize, int middleSpacing, int bottomTileSize, int consecutiveSpacing) {
        R = topTileSize;
        S = middleSpacing;
        T = bottomTileSize;
        SetPageSpacing(docPtr, topTileSize, middleSpacing, bottomTileSize, consecutiveSpacing);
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
        return CanRedo(docPtr);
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
                applyPageViewMode(b2, true);
            } else {
                double targetZoom = clampZoom(zoom * 2.0);
                zoomAtPoint(event.getX(), event.getY(), targetZoom);
            }
        }
    }

    public final void P1(double zoom) {
        double clampedZoom = clampZoom(zoom);
        SetZoom(docPtr, clampedZoom, false);
        // M() runs before scrollTo, so the scroll position comes from the new layout.
        M();
        scrollTo(q1(), v1());
    }

    public final boolean Q() {
        return CanUndo(docPtr);
    }

    public final boolean Q0() {
        return HasSelection(docPtr);
    }

    // Zooms around the given point, optionally animated
    public final void Q1(int x, int y, double zoom, boolean anchored, boolean animate) {
        if (!animate) {
            if (!anchored) {
                R1(x, y, zoom);
            } else {
                zoomAtPoint(x, y, zoom);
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
        if (!anchored ? R1(x, y, zoom) : zoomAtPoint(focusX, focusY, zoom)) {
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
        long viewPtr = this.docPtr;
        if (viewPtr != 0L) {
            CancelAllThumbRequests(viewPtr);
        }
    }

    public final boolean R0(int page) {
        return HasSelectionOnPage(docPtr, page);
    }

    public final boolean R1(int x, int y, double zoom) {
        double clampedZoom = clampZoom(zoom);
        boolean changed = SetZoom(docPtr, x, y, clampedZoom, false);
        M();
        scrollTo(q1(), v1());
        return changed;
    }

    // Stops an ongoing text search
    public final void S() {
        // Guarded by the instance lock and only active while findTextCount > 0. Pending messages
        // are removed, so a queued step does not run after the cancel.
        synchronized (this) {
            if (findTextCount > 0) {
                Thread searchThread = this.findTextThread;
                if (searchThread != null) {
                    searchThread.interrupt();
                }
                v3.removeMessages(0);
                CancelFindText(docPtr);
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
        HideAnnotation(docPtr, annot.a);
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
        long viewPtr = this.docPtr;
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
                    for (DownloadListener listener : (CopyOnWriteArrayList<DownloadListener>) listeners) {
                        DownloadState state = DownloadState.FAILED;
                        ((PdfViewCtrlTabBaseFragment) listener).onDownloadEvent(state, 0, "cancelled");
                    }
                }
                CloseDoc(docPtr);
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
        SetupThumbnails(docPtr, usePlaceholder, serialReading, overwriteCache, cacheSizeLimit, bookmarks, maxZoom);
        h3.sendEmptyMessage(0);
    }

    /**
     * Same as T() but with the asynchronous native cancel.
     */
    public final void U() {
        g3.removeMessages(0);
        long viewPtr = this.docPtr;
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
        ShowAnnotation(docPtr, annot.a);
    }

    public final void V() {
        ClearSelection(docPtr);
    }

    public final boolean V1(int x, int y) {
        T();
        boolean zoomed = false;
        try {
            // The caches are refreshed only when SmartZoom reports a change. A false result or an
            // exception falls back to z1().
            zoomed = SmartZoom(docPtr, x, y);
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
            CloseDoc(this.docPtr);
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
        return this.k2.currentPage == O0(pageNum);
    }

    public final PointF W1(double x, double y) {
        double[] snapPoint = SnapToNearestInDoc(this.docPtr, x, y);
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
        PageLayout layout = this.k2;
        // True only when k2.b is set and at least one of B, C or D is also set.
        return layout.b && (layout.B || layout.C || layout.D);
    }

    public final double[] Y(double x, double y, int pageNum) {
        return ConvPagePtToCanvasPt(this.docPtr, x, y, pageNum);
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
        Update(this.docPtr, rect.a);
    }

    public final void e1() {
        double[] pagePt = ConvPagePtToScreenPt(this.docPtr, this.g1, this.h1, this.i1);
        // Scrolls so the page point (g1, h1) on page i1 ends up at screen y d1. For example, if it
        // lies at 500 and d1 is 200, this scrolls down by 300. The int cast truncates toward zero.
        this.scrollBy(0, (int) ((float) pagePt[1] - this.d1));
    }

    @Override
    public final void computeScroll() {
        PageLayout pl = this.k2;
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
                pl.targetIndex = getCanvasIdForPage(this.L0 / 2 + this.f.getCurrX());
            } else if (scroller == this.g) {
                pl.targetIndex = getCanvasIdForPage(this.M0 / 2 + this.g.getCurrY());
            }

            if (u(this.d2)) {
                // The s/u adjustment applies only when the content is larger than the viewport on
                // the scrolling axis.
                if (this.O0 > this.M0) {
                    if (pl.forwardVertical) {
                        pl.targetIndex = PageLayout.s(pl, pl.targetIndex);
                    } else {
                        pl.targetIndex = PageLayout.u(pl, pl.targetIndex);
                    }
                }
            } else {
                if (this.N0 > this.L0) {
                    if (pl.forwardHorizontal) {
                        pl.targetIndex = PageLayout.s(pl, pl.targetIndex);
                    } else {
                        pl.targetIndex = PageLayout.u(pl, pl.targetIndex);
                    }
                }
            }
            // Clamps the page into 1..page count. A result of 0 becomes 1, and an empty document
            // also yields 1.
            int mappedPage = Math.max(1, Math.min(pl.targetIndex, this.getPageCount()));
            pl.targetIndex = mappedPage;

            // SetCurrentPage runs only when c and A are set, and either G is off or the page
            // actually changed.
            if (pl.c && (!pl.G || mappedPage != pl.currentPage) && pl.A) {
                SetCurrentPage(this.docPtr, mappedPage);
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
                        ScrollOffsetListener handler = (ScrollOffsetListener) o;
                        handler.onScrollOffsetChanged(pl.offsetX, pl.offsetY);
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
                        ScrollOffsetListener handler = (ScrollOffsetListener) listener;
                        handler.onScrollOffsetChanged(pl.offsetX, pl.offsetY);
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
        return getCanvasIdForPage(vertOffset + this.M0 / 2);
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
            double[] originOnScreen = ConvCanvasPtToScreenPt(this.docPtr, 0.0D, 0.0D);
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
            double[] curPageCanvasPt = ConvPagePtToCanvasPt(this.docPtr, this.g1, this.h1, this.i1);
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
                ? GetRefZoom(this.docPtr, getPageRefViewMode().getValue()) : GetRefZoom(this.docPtr, mode.getValue());
    }

    // Rethrows a callback's throwable unchanged when it is unchecked, wrapped otherwise.
    static RuntimeException rethrow$(Throwable throwable) {
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return throwable instanceof RuntimeException ? (RuntimeException) throwable : new RuntimeException(throwable);
    }

    /**
     * Takes the document's read lock; unlockDocumentRead() releases it.
     */
    public final void lockDocForRead() {
        DocLockRead(docPtr);
    }

    /** Takes the document's write lock, cancelling the rendering first when asked; docUnlock() releases it. */
    public final void docLock(boolean cancelThreads) {
        DocLock(docPtr, cancelThreads);
    }

    public final void docUnlock() {
        DocUnlock(docPtr);
    }

    /**
     * The modes that lay pages out side by side: every mode but the three *_VERT ones.
     */
    public static boolean isHorizontalMode(PagePresentationMode mode) {
        return !u(mode);
    }

    /**
     * The modes that show one page per row or column.
     */
    public static boolean isSingleColumnMode(PagePresentationMode mode) {
        return mode == PagePresentationMode.SINGLE || mode == PagePresentationMode.SINGLE_CONT
                || mode == PagePresentationMode.SINGLE_VERT;
    }

    /**
     * The modes that are not one of the three continuous ones of V0.
     */
    public static boolean isNonContinuousMode(PagePresentationMode mode) {
        return !V0(mode);
    }

    // View's own scrollTo, without this class's override, for the page slider.
    final void super$scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Settles a page turn of k2 on the page once its scroller has stopped.
     */
    public final void F(int page) {
        PageLayout layout = this.k2;
        layout.u = -1;
        layout.A = false;
        layout.c = false;
        layout.currentPage = layout.targetIndex = page;
        SetCurrentPage(this.docPtr, page);
        Q1 = PageChangeState.END;
        invalidate();
    }

    public final double getZoom() {
        return GetZoom(this.docPtr);
    }

    public final double c1() {
        // Returns 1 outside the fit modes.
        return C2 != PageViewMode.FIT_PAGE && C2 != PageViewMode.FIT_WIDTH && C2 != PageViewMode.FIT_HEIGHT ? 1 : GetRefZoom(docPtr, C2.getValue());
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
        return ConvPagePtToScreenPt(this.docPtr, x, y, pageNum);
    }

    public final double[] Z(double x, double y, int pageNum) {
        int canvasPage = this.O0(pageNum);
        double[] pt = ConvPagePtToScreenPt(this.docPtr, x, y, pageNum);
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
        return ConvScreenPtToPagePt(this.docPtr, x, y, -1);
    }

    public final double[] c0(double x, double y, int pageNum) {
        return ConvScreenPtToPagePt(this.docPtr, x, y, pageNum);
    }

    public final void b2(Annot annot, int pageNum) {
        Update(this.docPtr, annot.a, pageNum);
    }

    public final void c2(Field field) {
        UpdateField(this.docPtr, field.d);
    }

    public final String a2() {
        if (this.d != null) {
            return ExternalAnnotManager.Undo(this.d.a);
        }
        return Undo(this.docPtr);
    }

    public final String Y1(String filePath) {
        if (this.d != null) {
            return ExternalAnnotManager.TakeSnapshot(this.d.a, filePath);
        }
        TakeSnapshot(this.docPtr, filePath);
        return null;
    }

    public final void e2(boolean modify) {
        Update(this.docPtr, modify);
    }

    public final boolean Z0(double x1, double y1, double x2, double y2) {
        try {
            return IsThereTextInRect(this.docPtr, x1, y1, x2, y2);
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
        double[] pageRects = GetPageRects(this.docPtr, 0.0D, canvasTop - this.M0 * 5, this.N0, this.M0 * 6 + canvasTop);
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
                        this.gotoPage(1, false, 0);
                        return true;
                    }
                } else if (currentPageNumber > 1) {
                    this.gotoPage(-1, false, 0);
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
                        this.gotoPage(1, false, 0);
                        return true;
                    }
                } else if (currentPageNumber > 1) {
                    this.gotoPage(-1, false, 0);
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








    // Guards currentMousePosition.
    // Read through getCurrentMousePosition(), which returns a copy.

    public Dialog dialog;

    public float accumulatedScaleX;
    public float gestureScreenX;
    public float accumulatedScaleY;
    public float gestureScreenY;
    public float scaleAtScaleBegin;
    public float scaleAtScaleEnd;

    public int prevCurrentPage;
    public boolean wasScrolling;
    public MotionEvent lastMotionEvent;

    public int displayCutoutTop;
    public int displayCutoutBottom;


    public final SparseArray pageStates;

    public boolean directionalLockEnabled;
    public final boolean detectPageByVisibleArea;
    public boolean annotationsEnabled;
    public boolean layoutPending;
    public int pageSpacingVert;


    public PageViewMode defaultViewMode;

    // The preferred view mode.

    public boolean stylusScaleEnabled;
    public boolean quickScaleEnabled;





    public boolean pageSlidingEnabled;
    public int lookupHint;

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
        ThumbnailEntry entry = (ThumbnailEntry) ((SparseArray) l_3.thumbnails).get(pageNum);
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
                if (Rect.Height(pageRect.a) > 0.0 && Rect.Width(cropRect.a) > 0.0) {
                    // Crop box margins as fractions of the page rect.
                    double leftMargin = (Rect.GetX1(cropRect.a) - Rect.GetX1(pageRect.a))
                            / Rect.Width(pageRect.a);
                    double rightMargin = (Rect.GetX2(pageRect.a) - Rect.GetX2(cropRect.a))
                            / Rect.Width(pageRect.a);
                    double topMargin = (Rect.GetY2(pageRect.a) - Rect.GetY2(cropRect.a))
                            / Rect.Height(pageRect.a);
                    double bottomMargin = (Rect.GetY1(cropRect.a) - Rect.GetY1(pageRect.a))
                            / Rect.Height(pageRect.a);
                    int rotation = Page.GetRotation(b.e(pageNum).a);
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
            if (y3) {
                String s = androidx.privacysandbox.ads.adservices.java.internal.a.e(pageNum,
                        "Rotate thumbnail for page ", " ran out of memory");
                i(4, d(true), s);
            } else {
                Log.e("PDFNet", "Rotate thumbnail for page " + pageNum + " ran out of memory");
            }
            // On out of memory the bitmap cache is asked to release memory, and the unrotated
            // thumbnail is returned.
            i3.a();
        }
        return thumbnail;
    }

    public final boolean f1() {
        // Non-continuous presentation modes never report a pending scroll. The other modes check
        // the axis they scroll along: height for vertical modes, width for the rest.
        if (isNonContinuousMode(d2)) {
            return false;
        } else if (u(d2)) {
            return (k2.b || z2 || M0 == O0);
        } else {
            return (k2.b || z2 || L0 == N0);
        }
    }

    /** Lays the pages out again for the view as it is now (after a mode that changed the view's area, or before a panel over it). */
    public final void r1() {
        RelayoutPages();
    }

    public final void RelayoutPages() {
        final CallbackHolder fragmentHost = this.l_3;
        // The native layout is updated first so that the canvas layout, and the layout requested
        // next, see the new page positions.
        UpdatePageLayout(docPtr);
        M();

        layoutPending = true;
        super.requestLayout();

        boolean wasFinished = false;
        PDFViewCtrl.this.i.lock();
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
                        Page pdfPage = doc.e(key);
                        if (pdfPage != null) {
                            entry.cropRect = pdfPage.c(page_box);
                        }
                    }
                } catch (Exception e) {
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
            PDFViewCtrl.this.i.unlock();
        }

        if (b != null && s1 == ZoomLimitMode.RELATIVE) {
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
            T();

            t1 = a1();
            u1 = b(t1);

            w1 = c1();
            x1 = b(w1);

            if (z2) {
                setPageViewMode(b2);
            }

            // In relative mode minZoom and maxZoom are factors. Example: minZoom 0.5 and a
            // reference zoom of 2.0 give a lower limit of 1.0.
            double dynamicMinZoom = z2 ? (q1 * w1) : (q1 * t1);
            double dynamicMaxZoom = z2 ? (r1 * x1) : (r1 * u1);

            if (zoom < dynamicMinZoom) {
                P1(dynamicMinZoom);
            }

            if (zoom > dynamicMaxZoom) {
                P1(dynamicMaxZoom);
            }

            if (!wasFinished) {
                requestRender();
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
        if ((this.anchorPageNumber = GetPageNumberFromScreenPt(docPtr, screenX, screenY)) <= 0) {
            this.anchorPageNumber = getCurrentPage();
        }
        double[] pagePoint = ConvScreenPtToPagePt(docPtr, screenX, screenY, this.anchorPageNumber);
        anchorPageX = (float) pagePoint[0];
        anchorPageY = (float) pagePoint[1];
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
        if (a2 != null) {
            a2.onDestroy();
        }
        // destroyLock is released only in the finally block of the next try. Errors from
        // dismissing the dialog are caught here so they cannot skip that release.
        n2.lock();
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
            i.lock();
            try {
                // Loaded pages and thumbnails are cleared under renderLock so rendering never sees
                // them half cleared.
                k.k(2);
                l_3.clearThumbnails();
            } finally {
                i.unlock();
            }

            // pause() is called both before and after closing the document.
            CloseDoc(docPtr);
            b = null;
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
            d1();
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
            n2.unlock();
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
        if (isNonContinuousMode(d2))
            return false;

        return ((L0 == N0 && M0 == O0) || k2.b);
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
        return E;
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
        ReentrantLock lock = M;
        lock.lock();
        PointF position = new PointF(L.x, L.y);
        lock.unlock();
        return position;
    }

    public int getCurrentPage() {
        // Returns 0 when no document is open.
        if (b == null) {
            return 0;
        }
        // While page sliding is active, the page comes from annotRenderer rather than the native
        // view.
        if (pageSlidingEnabled && k2.b) {
            return k2.currentPage;
        }
        PagePresentationMode mode = d2;
        // While the scroller is still running in non-continuous or facing modes, and
        // detectPageByVisibleArea is set, the page showing the most area wins over the native
        // current page.
        if (!e.isFinished() && detectPageByVisibleArea && (isNonContinuousMode(mode)
                || mode == PagePresentationMode.FACING
                || mode == PagePresentationMode.FACING_CONT || mode == PagePresentationMode.FACING_COVER
                || mode == PagePresentationMode.FACING_COVER_CONT || mode == PagePresentationMode.FACING_VERT
                || mode == PagePresentationMode.FACING_COVER_VERT)) {
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            double viewLeft = scrollX;
            double viewTop = scrollY;
            double[] rects = GetPageRects(docPtr, viewLeft, viewTop, L0 + scrollX, M0 + scrollY);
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
                    double viewRight = L0 + scrollX;
                    if (x2 > viewRight) {
                        x2 = viewRight;
                    }
                    double viewBottom = M0 + scrollY;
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
        return b;
    }

    public ExternalAnnotManager getExternalAnnotManager() {
        ExternalAnnotManager manager = d;
        if (manager == null) {
            // Fails fast when no ExternalAnnotManager is set, rather than returning null.
            throw new NullPointerException("ExternalAnnotManager is not set");
        }
        return manager;
    }

    public boolean getLongPressEnabled() {
        return longPressEnabled;
    }

    public String getNextRedoInfo() {
        ExternalAnnotManager manager = d;
        // When an ExternalAnnotManager is set, its undo history takes precedence over the
        // document's.
        if (manager != null) {
            return ExternalAnnotManager.GetNextRedoInfo(manager.a);
        }
        return GetNextRedoInfo(docPtr);
    }

    public String getNextUndoInfo() {
        ExternalAnnotManager manager = d;
        if (manager != null) {
            return ExternalAnnotManager.GetNextUndoInfo(manager.a);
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
            context.a = contextPtr;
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
        PagePresentationMode mode = this.d2;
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
        matrix.set(r0);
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
        return b2;
    }

    public float lockedScale;
    public float docHeight;
    public float pageScale;
    public boolean scaleLocked;
    public double baseZoom;
    public float pivotX;
    public int firstScalePage;
    public float pivotY;
    public int lastScalePage;
    public boolean pinching;
    public final ReentrantLock cacheLock;
    public int pausedDocCount;
    public boolean scaleEnabled;
    public boolean annotModeOn;
    public final y_2 layoutHandler;
    public boolean controlReady;
    public boolean scaling;
    public boolean needsPageLayoutUpdate;
    public boolean needsRedraw;
    public boolean scaleGestureLocked;
    public final Paint drawPaint;
    public boolean isDrawingLocked;
    public int pageSpacingBottom;

    /**
     * Draws each visible page's rectangle, or its thumbnail when useThumbnails is set and one
     * exists, and updates the page highlight to match.
     */
    public final void drawPageRects(Canvas canvas, int scrollX, int scrollY, int left, int top, boolean useThumbnails) {
        final double[] pageRects = GetPageRects(docPtr, left, top, left + L0, top + M0);
        if (pageRects == null) {
            return;
        }
        // Each page takes five values: page number, left, top, right, bottom.
        final int pageCount = pageRects.length / 5;
        int offsetX = 0;
        int offsetY = 0;
        // The canvas offset only applies while a scroll is pending. Otherwise pages are drawn at
        // their reported rects.
        if (f1()) {
            if (u(d2)) {
                if (z2) {
                    // In continuous mode the offset is read fresh from the current canvas on each
                    // draw. Otherwise the last stored value is reused.
                    V0 = I0(getCurCanvasId());
                }
                offsetY = V0;
            }
            else {
                if (z2) {
                    R0 = I0(getCurCanvasId());
                }
                offsetX = R0;
            }
        }
        // Set only when the highlighted page is drawn as a plain rectangle. If it stays false, the
        // highlight is hidden after the loop.
        boolean highlightFound = false;
        final PageHighlight highlight = H2;
        for (int index = 0; index < pageCount; ++index) {
            final int base = index * 5;
            final int pageNum = (int) pageRects[base];
            final Paint paint = this.w0;
            if (useThumbnails) {
                final RectF margins = new RectF();
                final Bitmap thumbnail = getRotatedThumbnail(pageNum, margins);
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
                        final float visibleRight = Math.min(L0 + scrollX, thumbRight);
                        final float visibleBottom = Math.min(M0 + scrollY, thumbBottom);
                        // Maps the visible span back into thumbnail pixels. This is the source
                        // side of the matrix, while visibleRect is the destination in canvas
                        // space.
                        this.S2.set((visibleLeft - thumbLeft) / spanX * thumbWidth,
                                (visibleTop - thumbTop) / spanY * thumbHeight,
                                (visibleRight - thumbLeft) / spanX * thumbWidth,
                                (visibleBottom - thumbTop) / spanY * thumbHeight);
                        this.T2.set(visibleLeft + shiftX, visibleTop + shiftY, visibleRight + shiftX, visibleBottom + shiftY);
                        this.r0.setRectToRect(this.S2, this.T2, Matrix.ScaleToFit.CENTER);
                        // The paint is shared with the plain rectangle path, so filtering is
                        // switched off again right after use.
                        paint.setFilterBitmap(true);
                        canvas.drawBitmap(thumbnail, this.r0, paint);
                        paint.setFilterBitmap(false);
                        if (x3) {
                            canvas.drawRect(this.T2, this.D0);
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
        if (annotationsEnabled && !isHorizontalMode(d2)) {
            final PageLayout pageLayout = k2;
            if (pageLayout.enabled && b != null) {
                if (annotModeOn && a2 != null && a2.isCreatingAnnotation()) {
                    return false;
                }
                // No pinch while the layout is still moving at or above its velocity threshold, or
                // while it is animating.
                if (!(Math.abs(pageLayout.velocity) < pageLayout.velocityThreshold) || pageLayout.A) {
                    return false;
                }
                final int pageNumFromPoint = GetPageNumberFromScreenPt(docPtr, detector.getFocusX(), detector.getFocusY());
                goToPage(pageNumFromPoint);
                // Marks that the page jump already happened, so onScaleEnd does not jump again for
                // this gesture.
                pageLayout.pageJumped = true;
            }
        }
        H2.beginScale();
        if (a2 != null && a2.onScaleBegin(detector.getFocusX(), detector.getFocusY())) {
            // The listener took over the gesture. onScaleEnd will then skip applying any zoom.
            scaleGestureLocked = true;
            return true;
        }
        if (b != null) {
            U();
            // Defaults cover the whole document when no per-canvas page rects are available.
            firstScalePage = 1;
            lastScalePage = getPageCount();
            if (!isHorizontalMode(d2)) {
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
        final android.graphics.Rect clip = L2;
        // Source rect is the clip translated into the item's own coordinates.
        final int srcLeft = clip.left - item.offsetX;
        final int srcTop = clip.top - item.offsetY;
        this.s0.set(srcLeft, srcTop, clip.width() + srcLeft, clip.height() + srcTop);
        final android.graphics.Rect bounds = K2;
        int dstLeft = bounds.left + clip.left + scrollX;
        int dstTop = bounds.top + clip.top + scrollY;
        if (item.type == 1) {
            // Only type 1 items carry an extra shift on the destination.
            dstLeft += item.shiftX;
            dstTop += item.shiftY;
        }
        this.t0.set(dstLeft, dstTop, clip.width() + dstLeft, clip.height() + dstTop);
        Paint paint = this.w0;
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
                this.t0.set(itemLeft, itemTop, item.width + itemLeft, item.height + itemTop);
                canvas.save();
                try {
                    canvas.clipRect(this.t0);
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
            canvas.drawBitmap(item.bitmap, this.s0, this.t0, paint);
        }
        if (x3) {
            final int type = item.type;
            if (type == 0) {
                canvas.drawText(String.valueOf(item.id) + "-t", this.t0.left, this.t0.bottom, this.F0);
                canvas.drawRect(this.t0, this.z0);
                canvas.drawLine(this.t0.left, this.t0.top, this.t0.right, this.t0.bottom, this.A0);
                canvas.drawRect(this.t0, this.A0);
                // Type 0 items return after their debug marks.
                return;
            }
            if (type == 1) {
                canvas.drawRect(this.t0, drawnDirectly ? this.B0 : this.C0);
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
        if (k2.b) {
            return;
        }
        M();
        if (!scaleEnabled) {
            return;
        }
        final PageLayout pageLayout = k2;
        if (!pageLayout.pageJumped && annotationsEnabled && !isHorizontalMode(d2) && pageLayout.enabled && b != null) {
            if (!(Math.abs(pageLayout.velocity) < pageLayout.velocityThreshold) || pageLayout.A) {
                return;
            }
            final int pageNumFromPoint = GetPageNumberFromScreenPt(docPtr, detector.getFocusX(), detector.getFocusY());
            goToPage(pageNumFromPoint);
            pageLayout.pageJumped = true;
        }
        if (!scaleGestureLocked && b != null) {
            c1 = detector.getFocusX();
            d1 = detector.getFocusY();
            final float scaleFactor = detector.getScaleFactor();
            // Example: baseZoom 1.5 with scale factor 2 requests clampZoom(3.0). When the scale is
            // locked, lockedScale replaces the detector's factor.
            final float zoom = (float) (scaleLocked ? clampZoom(baseZoom * lockedScale) : clampZoom(baseZoom * scaleFactor));
            layoutHandler.removeMessages(0);
            if (scaleLocked) {
                // A locked scale is applied without the focus anchor. Otherwise the zoom is
                // anchored at the gesture focus point.
                P1(zoom);
            }
            else {
                R1((int) c1, (int) d1, zoom);
            }
        }
        // Reset so the next gesture may jump pages again.
        pageLayout.pageJumped = false;
        scaleAnchorPoint = null;
        if (a2 != null && !k2.b) {
            a2.onScaleEnd(detector.getFocusX(), detector.getFocusY());
            invalidate();
        }
        invalidate();
        H2.endScale();
    }

    public final void setDocHelper(PDFDoc doc, boolean alreadySet) throws PDFNetException {
        // Rendering is stopped and the cache cleared under renderLock before the document changes,
        // so no render step works on the old document's cache.
        T();
        final ReentrantLock lock = this.i;
        lock.lock();
        try {
            k.k(2);
            l_3.reset();
        }
        finally {
            lock.unlock();
        }
        // When alreadySet is true, the native view already holds doc and only the Java reference
        // is updated.
        if (!alreadySet) {
            try {
                SetDoc(docPtr, doc.a);
                b = doc;
            }
            catch (Exception ex) {
                // On native failure the reference is dropped and the view repainted before
                // rethrowing with the original message.
                b = null;
                invalidate();
                throw new PDFNetException("", 0L, "PDFViewCtrl.java", "setDocHelper", ex.getMessage());
            }
        }
        else {
            b = doc;
        }
        if (b == null) {
            throw new PDFNetException("", 0L, "PDFViewCtrl.java", "setDocHelper", "PDFDoc is null");
        }
        X();
        final v_2 listener = this.a2;
        if (listener != null) {
            // controlReady is only set when a listener is present to be told.
            controlReady = true;
            listener.onControlReady();
        }
        docSet = true;
        // These flags force a full page layout and redraw on the layout requested below.
        needsPageLayoutUpdate = true;
        needsRedraw = true;
        docChanged = true;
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
    public float anchorPageY;
    public boolean pendingPagePointUpdate;
    public CopyOnWriteArrayList conversionListeners;
    public boolean isUniversalConversion;
    public com.soldebex.filters.ContentUriFilter contentFilter;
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
    public float pinchZoom;
    public int lastLayoutHeight;
    public boolean gestureActive;
    public int twoFingerScrollLock;
    public float twoFingerAccumY;
    public float twoFingerAccumX;
    public int anchorPageNumber;
    public float anchorPageX;
    public final ReentrantLock layoutLock;
    public final HashSet pendingPages;
    public int canvasWidth;
    public int secondaryCanvasWidth;
    public int horizontalSlideOffset;
    public int canvasHeight;
    public int secondaryCanvasHeight;
    public int verticalSlideOffset;
    public double currentPagePointX;
    public boolean directionLockEnabled;
    public int directionLock;
    public float lastX0;
    public float lastX1;
    public float lastY0;
    public float lastY1;
    public final ConversionListener conversionListener;
    public final RenderWorker primaryWorker;
    public final y_2 pageChangeHandler;
    public final RenderWorker secondaryWorker;
    public final boolean adjustScrollOnModeChange;
    public boolean scaleInProgress;
    public boolean zoomEnabled;
    public boolean scrollEnabled;
    public boolean imageSmoothing;
    public boolean highlightFields;
    public int pageSpacing;
    public int renderFlags;
    public final GestureState gestureState;
    public int loadedPageCount;
    public int totalPageCount;
    public final LoadingState loadingState;
    public long secondaryPtr;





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

    public final void m1(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        if (gestureState.getTouchState() == 1) {
            return;
        }
        PageLayout slider = this.k2;
        if (slider.disabled) {
            return;
        }
        v_2 activeTools = this.a2;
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
            if (!slider.b && isTwoFingerScrollAllowed()) {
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
        v_2 moveTools = this.a2;
        // A tool that consumes the move stops all viewer scrolling and page sliding for this
        // event. The two-finger scroll above has already been applied by then.
        if (moveTools != null && moveTools.onMove(downEvent, moveEvent, distanceX, distanceY)) {
            return;
        }
        if (b != null) {
            if (this.pageSlidingEnabled && !V0(this.d2)) {
                if (!slider.b) {
                    // In non-continuous mode without secondary bounds the saved horizontal offset
                    // is pinned to 0 rather than the current scroll.
                    slider.offsetX = !slider.useSecondaryBounds && !this.z2 ? 0 : getScrollX();
                    slider.offsetY = getScrollY();
                    ArrayList list = U1;
                    if (list != null) {
                        for (ScrollOffsetListener listener : (ArrayList<ScrollOffsetListener>) list) {
                            listener.onScrollOffsetChanged(slider.offsetX, slider.offsetY);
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
                        float stepX = slider.i - x;
                        float stepY = slider.j - y;
                        float totalX = x - slider.g;
                        float totalY = y - slider.h;
                        slider.i = x;
                        slider.j = y;
                        // In continuous mode the slide offsets are re-read from the current page's
                        // canvas offset on every move, so the page-relative positions below stay
                        // measured from that page.
                        if (ctrl.z2) {
                            ctrl.syncCurrentCanvas();
                            if (u(ctrl.d2)) {
                                ctrl.verticalSlideOffset = ctrl.V0 = ctrl.I0(ctrl.getCurCanvasId());
                            } else {
                                ctrl.horizontalSlideOffset = ctrl.R0 = ctrl.I0(ctrl.getCurCanvasId());
                            }
                        }
                        boolean secondaryX = slider.useSecondaryBounds;
                        int pageScrollX;
                        if (secondaryX && !ctrl.z2) {
                            pageScrollX = scrollX;
                        } else {
                            // Scroll position relative to the current page, used to test whether
                            // the drag has reached the page edge.
                            pageScrollX = scrollX - ctrl.horizontalSlideOffset;
                        }
                        int baseScrollX;
                        if (!secondaryX && !ctrl.z2) {
                            baseScrollX = ctrl.getScrollX();
                        } else {
                            baseScrollX = ctrl.horizontalSlideOffset + Math.abs(slider.slideOffset);
                        }
                        boolean secondaryY = slider.useSecondaryBounds;
                        int pageScrollY;
                        if (secondaryY && !ctrl.z2) {
                            pageScrollY = scrollY;
                        } else {
                            pageScrollY = scrollY - ctrl.verticalSlideOffset;
                        }
                        int baseScrollY;
                        if (!secondaryY && !ctrl.z2) {
                            baseScrollY = ctrl.getScrollY();
                        } else {
                            baseScrollY = ctrl.verticalSlideOffset + Math.abs(slider.slideOffset);
                        }
                        // sliding starts once the drag reaches the edge of the current page
                        if (!slider.b) {
                            if (!u(ctrl.d2) && Math.abs(totalX) > Math.abs(totalY)) {
                                if (totalX >= 3.0F) {
                                    if (pageScrollX <= 1.0F) {
                                        // Outside continuous mode the scroll is snapped to the
                                        // base position at most once per slide. scrollSnapped
                                        // guards against repeating it on later moves.
                                        if (scrollX != baseScrollX && !ctrl.z2 && !slider.scrollSnapped) {
                                            slider.scrollSnapped = true;
                                            ctrl.super$scrollTo(baseScrollX, 0);
                                        }
                                        slider.b = true;
                                    }
                                } else if (totalX <= -3.0F && pageScrollX + ctrl.L0 >= ctrl.getCanvasWidth() - 1.0F) {
                                    if (scrollX != baseScrollX && !ctrl.z2 && !slider.scrollSnapped) {
                                        slider.scrollSnapped = true;
                                        ctrl.super$scrollTo(baseScrollX, 0);
                                    }
                                    slider.b = true;
                                }
                            } else if (u(ctrl.d2) && Math.abs(totalY) > Math.abs(totalX)) {
                                if (totalY >= 3.0F) {
                                    if (pageScrollY <= 1.0F) {
                                        if (scrollY != baseScrollY && !ctrl.z2 && !slider.scrollSnapped) {
                                            slider.scrollSnapped = true;
                                            ctrl.super$scrollTo(0, baseScrollY);
                                        }
                                        slider.b = true;
                                    }
                                } else if (totalY <= -3.0F && pageScrollY + ctrl.M0 >= ctrl.getCanvasHeight() - 1.0F) {
                                    if (scrollY != baseScrollY && !ctrl.z2 && !slider.scrollSnapped) {
                                        slider.scrollSnapped = true;
                                        ctrl.super$scrollTo(0, baseScrollY);
                                    }
                                    slider.b = true;
                                }
                            } else if (slider.b) {
                                break slide;
                            }
                        }
                        // Set to 1 when a scroller step was queued this event, so the view is
                        // invalidated only then.
                        int scrolled;
                        if (slider.b) {
                            // The target page and, when needed, its neighbours are prepared before
                            // moving, so they are ready as they slide into view.
                            slider.preparePage(slider.targetIndex);
                            if (slider.needsPreviousPage(slider.currentPage, slider.targetIndex)) {
                                slider.preparePage(slider.n(slider.targetIndex));
                            }
                            if (slider.needsNextPage(slider.currentPage, slider.targetIndex)) {
                                slider.preparePage(slider.p(slider.targetIndex));
                            }
                            boolean vertical = u(ctrl.d2);
                            PageLayout ctrlSlider = ctrl.k2;
                            LoadingState loading = ctrl.loadingState;
                            if (vertical) {
                                OverScroller vScroller = ctrl.f;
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
                                            v_2 edgeTools = ctrl.a2;
                                            if (edgeTools != null) {
                                                edgeTools.onPullEdgeEffects(-1, Math.abs(stepY) / ctrl.M0);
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
                                    if (ctrl.z2) {
                                        // In continuous mode the room left is the canvas height
                                        // minus the view, the slider's edge margin and the current
                                        // scroll. For example, 5000 - 1000 - 20 - 3900 gives 80
                                        // px.
                                        remaining = ctrl.canvasHeight - ctrl.M0 - (int) ctrlSlider.edgeMargin - ctrl.getScrollY();
                                    } else {
                                        remaining = (slider.useSecondaryBounds ? ctrl.secondaryCanvasHeight : ctrl.canvasHeight) - baseScrollY - ctrl.M0;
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
                                            v_2 edgeTools = ctrl.a2;
                                            if (edgeTools != null) {
                                                edgeTools.onPullEdgeEffects(1, Math.abs(stepY) / ctrl.M0);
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
                                if (!slider.movedPastPage && Math.abs(ctrl.I0(slider.startPage) - ctrl.getScrollY()) > ctrl.M0) {
                                    slider.movedPastPage = true;
                                }
                            } else {
                                OverScroller hScroller = ctrl.f;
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
                                            if (!ctrl.o2) {
                                                int page = slider.currentPage;
                                                if (page != 1 && page != 2) {
                                                    break pullStart;
                                                }
                                            } else if (slider.currentPage != slider.pageCount) {
                                                break pullStart;
                                            }
                                            v_2 edgeTools = ctrl.a2;
                                            if (edgeTools != null) {
                                                edgeTools.onPullEdgeEffects(-1, Math.abs(stepX) / ctrl.L0);
                                                if (ctrl.o2) {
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
                                    if (ctrl.z2) {
                                        remaining = ctrl.canvasWidth - ctrl.L0 - (int) ctrlSlider.edgeMargin - ctrl.getScrollX();
                                    } else {
                                        remaining = (slider.useSecondaryBounds ? ctrl.secondaryCanvasWidth : ctrl.canvasWidth) - baseScrollX - ctrl.L0;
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
                                            if (!ctrl.o2) {
                                                if (slider.currentPage != slider.pageCount) {
                                                    break pullEnd;
                                                }
                                            } else {
                                                int page = slider.currentPage;
                                                if (page != 1 && page != 2) {
                                                    break pullEnd;
                                                }
                                            }
                                            v_2 edgeTools = ctrl.a2;
                                            if (edgeTools != null) {
                                                edgeTools.onPullEdgeEffects(1, Math.abs(stepX) / ctrl.L0);
                                                if (!ctrl.o2) {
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
                                if (!slider.movedPastPage && Math.abs(ctrl.I0(slider.startPage) - ctrl.getScrollX()) > ctrl.L0) {
                                    slider.movedPastPage = true;
                                }
                            }
                            // The BEGIN notification is posted once per slide. Removing pending
                            // messages first keeps at most one queued.
                            if (!slider.pageChangeStarted) {
                                ctrl.Q1 = PageChangeState.BEGIN;
                                Handler handler = ctrl.pageChangeHandler;
                                handler.removeMessages(0);
                                handler.sendEmptyMessage(0);
                                slider.pageChangeStarted = true;
                            }
                            // Keeps the landing page within 1..pageCount.
                            if (slider.targetIndex <= 0) {
                                slider.targetIndex = 1;
                            }
                            int landing = slider.targetIndex;
                            int pageCount = slider.pageCount;
                            if (landing > pageCount) {
                                slider.targetIndex = pageCount;
                            }
                        } else {
                            scrolled = 0;
                        }
                        if (scrolled != 0) {
                            ctrl.invalidate();
                        }
                    }
                }
                if (k2.b) {
                    return;
                }
            }
            // The current page point is refreshed from the first move after the flag was set, then
            // cleared.
            if (pendingPagePointUpdate) {
                updatePagePoint(moveEvent.getX(), moveEvent.getY());
                pendingPagePointUpdate = false;
            }
            // With two fingers while creating an annotation the slide flag stays set and no
            // regular scroll happens.
            if (slider.b) {
                v_2 slideTools = this.a2;
                if (slideTools != null && slideTools.isCreatingAnnotation() && moveEvent.getPointerCount() == 2) {
                    return;
                }
            }
            slider.b = false;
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
            OverScroller activeScroller = e;
            if (!activeScroller.isFinished()) {
                activeScroller.forceFinished(true);
                // Reconciles the view scroll with the native scroll after stopping the fling.
                // While a scroll is pending, the current page's canvas offset is removed first so
                // both positions are page-relative.
                if (adjustScrollOnModeChange && b != null) {
                    int scrollX = getScrollX();
                    int scrollY = getScrollY();
                    if (u(this.d2)) {
                        if (z2) {
                            V0 = I0(getCurCanvasId());
                        }
                        if (scrollY >= V0 && f1()) {
                            scrollY -= V0;
                        }
                    } else {
                        if (z2) {
                            R0 = I0(getCurCanvasId());
                        }
                        if (scrollX >= R0 && f1()) {
                            scrollX -= R0;
                        }
                    }

                    int dx = scrollX - q1();
                    int dy = scrollY - v1();
                    if (dx != 0 || dy != 0) {
                        scrollBy(dx, dy);
                    }
                }
            }

            // The native mode is set before the relative limits are read below, so getRefZoom and
            // getMaxRefZoom see the new mode.
            SetPageViewMode(docPtr, viewMode.getValue());
            this.defaultViewMode = c2 = C2 = viewMode;
            super.requestLayout();
            // In relative mode the zoom is clamped to limits derived from the new reference zoom.
            // For example, minZoom 0.5 with a reference zoom of 2.0 gives a floor of 1.0, so a
            // zoom of 0.8 becomes 1.0. Clamping returns before the canvas layout update and
            // scrollTo at the end.
            if (b != null && s1 == ZoomLimitMode.RELATIVE) {
                double refZoom = getZoom();
                double maxRefZoom = u1 = b(t1 = a1());
                double minZoomFactor;
                double maxZoomFactor;
                // Continuous mode clamps with the canvas limits, though the relative limits are
                // still updated above.
                if (z2) {
                    minZoomFactor = q1 * w1;
                    maxZoomFactor = r1 * x1;
                } else {
                    minZoomFactor = q1 * t1;
                    maxZoomFactor = maxRefZoom * r1;
                }
                if (refZoom < minZoomFactor) {
                    P1(minZoomFactor);
                    return;
                }
                if (refZoom > maxZoomFactor) {
                    P1(maxZoomFactor);
                    return;
                }
            }
            M();
            scrollTo(q1(), v1());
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
        PageLayout slider = this.k2;
        boolean handled;
        if (slider.b && this.b != null) {
            handled = slider.finishSliding(0.0F, 0.0F);
            priorEventMode = PriorEventMode.PAGE_SLIDING;
        } else {
            handled = false;
        }

        v_2 tools = this.a2;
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
    public final DocumentConversion openUniversalDocument(Uri uri, ConversionOptions options) {
        boolean isContent = "content".equals(uri.getScheme());
        long noOptions = 0L;
        DocumentConversion conversion;
        if (isContent) {
            com.soldebex.filters.ContentUriFilter filter = contentFilter = new com.soldebex.filters.ContentUriFilter(getContext(), uri, 0);
            long optionsPtr = options != null ? ((Obj) options.d).a : noOptions;
            conversion = new DocumentConversion(Convert.UniversalConversionWithFilter(filter.filterPtr, optionsPtr));
        } else {
            String path = uri.getPath();
            if (!new File(path).exists()) {
                return null;
            }
            long optionsPtr = options != null ? ((Obj) options.d).a : noOptions;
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
            CopyOnWriteArrayList list = K1;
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
        v_2 tools = this.a2;
        if (tools != null) {
            tools.onConfigurationChanged(configuration);
        }
    }

    // draw tile outlines in debug colours
    // route draw errors through the native logger

    public float densityScale;
    public float xDivFix;
    public float yDivFix;
    public boolean rotationEnabled;
    public int maxPieceDimen;
    public int maxDoubleTapZoomDimen;
    public float gesturePageY;
    public int cachedPageOffset;
    public int cachedPageSpacing;
    public final SparseArray realPageInfo;
    public final y_2 handler;
    public final boolean hardwareAccelerated;
    public boolean isLocked;
    public boolean pendingRedraw;
    public PageState currentState;
    public final PageTile[] pageSpacingArray;
    public final ArrayList<Integer> pendingRedrawRects;
    public boolean interactionEnabled;
    public boolean builtInPageSlidingEnabled;
    public int canvasId;

    @Override
    public final void onDraw(Canvas canvas) {
        android.graphics.Rect canvasTmp = K2;
        b0_2 cache = h;
        android.graphics.Rect viewportTmp = M2;
        ReentrantLock lock = PDFViewCtrl.this.i;
        android.graphics.Rect tileBoundsTmp = N2;
        androidx.paging.N_2 loader = k;
        PageLayout pageLayout = k2;

        // With no document nothing is drawn, and the method returns before the render lock is
        // taken.
        if (b == null) {
            return;
        }

        // The flag is true only while renderLock is held. It is set right after lock() returns, so
        // the finally block unlocks only a lock this call actually took.
        boolean unlocked = false;
        try {
            lock.lock();
            unlocked = true;
            boolean vertical = u(d2);
            int pageNum = getCurCanvasId();

            int scrollX = getScrollX();
            int scrollY = getScrollY();

            // shift the scroll position by the offset of the current canvas
            if (f1()) {
                if (vertical) {
                    if (z2) {
                        V0 = I0(pageNum);
                    }
                    scrollY -= V0;
                } else {
                    if (z2) {
                        R0 = I0(pageNum);
                    }
                    scrollX -= R0;
                }
            }

            int renderMode = cache.getRenderMode();

            // In render mode 2, each pooled Rect named in pendingRedrawRects goes back to
            // RenderManager and is dropped from pendingRects.
            if (renderMode == 2) {
                H2.reset();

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
            if (page == null && !isNonContinuousMode(d2)) {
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

            if (pageLayout.b) {
                int secondPageNum = pageLayout.currentPage;
                if (PageLayout.useCenterPage(pageLayout)) {
                    if (vertical) {
                        secondPageNum = getCenterPage();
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

                if (pageLayout.needsPreviousPage(secondPageNum, secondPageNum)) {
                    int previousPageNum = pageLayout.n(secondPageNum);
                    firstPageThumbRendered |= drawThumbnail(canvas, previousPageNum, !isLocked);
                    // Draw full-res page if not scaling
                    if (!loader.j(2)) {
                        drawFullResTile(canvas, previousPageNum);
                    }
                }

                if (pageLayout.needsNextPage(secondPageNum, secondPageNum)) {
                    int nextPageNum = pageLayout.p(secondPageNum);
                    firstPageThumbRendered |= drawThumbnail(canvas, nextPageNum, !isLocked);
                    // Draw full-res page if not scaling
                    if (!loader.j(2)) {
                        drawFullResTile(canvas, nextPageNum);
                    }
                }

                if (!firstPageThumbRendered) {
                    PageHighlight.setDrawn(H2, false);
                }

                // Once the page layout has drawn its pages, the native page-rect pass and the
                // incomplete-coverage fallback in the tile loop are both skipped.
                tilesDrawn = true;
            }

            // xOff and yOff shift every page item drawn below. In locked mode the loop replaces
            // them with the negated scroll position.
            int xOff = 0, yOff = 0;
            if (f1()) {
                if (u(d2)) {
                    if (z2) {
                        V0 = I0(pageNum);
                    }
                    yOff = V0;
                    xOff = 0;
                } else {
                    if (z2) {
                        R0 = I0(pageNum);
                    }
                    xOff = R0;
                    yOff = 0;
                }
            }

            // In locked mode, page rects are drawn without the incomplete flag and the cached
            // rects are cleared. The loop below then records fresh ones.
            if (isLocked) {
                drawPageRects(canvas, scrollX, scrollY, scrollX, scrollY, false);
                pendingRects.clear();
            }

            // Render mode 1 skips the tile loop entirely and draws from cache.j further
            // down.
            if (renderMode == 1) {
                tileCount = 0;
            }

            // loop through the tiles
            for (int i = 0; i < tileCount; i++) {
                boolean incomplete;

                page = pageSpacingArray[i];
                if (!loader.j(2) && !tilesDrawn) {
                    viewportTmp.set(scrollX, scrollY, L0 + scrollX, scrollY + M0);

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
                        O2.set(tileBoundsTmp.left - canvasTmp.left, tileBoundsTmp.top - canvasTmp.top,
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
                            L2.set(annotLeft, annotTop, pageItem.width + annotLeft, pageItem.height + annotTop);

                            if (L2.intersect(O2)) {
                                filled = L2.width() * L2.height() + filled;
                                drawPageItem(canvas, pageItem, xOff, yOff);
                            }
                        }

                        // Items in this list are drawn unless their id is in pendingPages, whether
                        // or not they overlap dirtyRect.
                        for (PageItem item : (ArrayList<PageItem>) loader.l(pageCount)) {
                            int annotLeft = item.x;
                            int annotTop = item.y;
                            L2.set(annotLeft, annotTop, item.width + annotLeft, item.height + annotTop);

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
                Matrix matrix = q0;
                Paint paint = w0;

                ReentrantLock tileLockLocal = PDFViewCtrl.this.j;

                if (renderMode == 1) {
                    // tileLock is reentrant, so the nested lock around cachedBitmap on the same
                    // thread does not block. Each lock() has its own unlock() in a finally.
                    tileLockLocal.lock();

                    try {
                        paint.setFilterBitmap(true);
                        SparseArray bitmapMap = cache.j;

                        for (int i = 0; i < bitmapMap.size(); i++) {
                            int tileKey = cache.j.keyAt(i);
                            RectF dst = v0;
                            // The cached rect is copied into tempDstRect so the entry in
                            // cache.j is not changed.
                            dst.set((RectF) bitmapMap.get(tileKey));

                            Bitmap bitmap = getRotatedThumbnail(tileKey, u0);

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

                            R2.set(shiftRect);
                            // This maps the page's area in cachedBitmap onto the tile. CENTER
                            // keeps the aspect ratio, so a mismatched shape is letterboxed inside
                            // dst.
                            matrix.setRectToRect(R2, dst, Matrix.ScaleToFit.CENTER);

                            canvas.save();

                            try {
                                canvas.clipRect(dst.left, dst.top, dst.right, dst.bottom);

                                tileLockLocal.lock();

                                try {
                                    Bitmap cached = m;
                                    if (cached != null) {
                                        canvas.drawBitmap(cached, matrix, paint);
                                    }
                                } finally {
                                    tileLockLocal.unlock();
                                }

                                if (x3) {
                                    Paint mainPaint = G0;
                                    // Debug colours cycle on tileKey % 4. A negative key gives a
                                    // negative remainder and stays on debugPaintA.
                                    if (tileKey % 4 == 1) {
                                        mainPaint = H0;
                                    }
                                    if (tileKey % 4 == 2) {
                                        mainPaint = I0;
                                    }
                                    if (tileKey % 4 == 3) {
                                        mainPaint = J0;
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
                    if (w) {
                        w = false;
                        v_2 listener = a2;
                        if (listener != null) {
                            listener.onDoubleTapZoomAnimationEnd();
                        }
                    }

                    tileLockLocal.lock();

                    // stretch the cached bitmap over the pages it was rendered for
                    try {
                        if (m != null && pendingRects.size() > 0) {
                            int windowX = getScrollX();
                            int windowY = getScrollY();
                            // The unshifted window in scroll coordinates is used at the end to
                            // decide whether any cached rect is still on screen.
                            RectF originalWindowFrame = new RectF(windowX, windowY, L0 + windowX, M0 + windowY);

                            // only use the ones that are not completely offscreen
                            boolean doDraw = true;
                            int canvasOffsetX = 0, canvasOffsetY = 0;
                            if (f1()) {
                                if (u(d2)) {
                                    canvasOffsetY = I0(canvasId2);
                                } else {
                                    canvasOffsetX = I0(canvasId2);
                                }
                                // The cached bitmap is skipped entirely when the current canvas
                                // does not overlap the window.
                                doDraw = RectF.intersects(new RectF(canvasOffsetX, canvasOffsetY,
                                        N0 + canvasOffsetX, O0 + canvasOffsetY), originalWindowFrame);
                            }

                            if (doDraw) {
                                int shiftX, shiftY;
                                // While pages slide, fling or snap, the bitmap follows the page
                                // layout's offset. In continuous mode that offset is made relative
                                // to the canvas.
                                if (tilesDrawn && (z2 || pageLayout.b
                                        || PageLayout.isFlinging(pageLayout) || PageLayout.isSnapping(pageLayout))) {
                                    shiftX = pageLayout.offsetX - (z2 ? canvasOffsetX : 0);
                                    shiftY = pageLayout.offsetY - (z2 ? canvasOffsetY : 0);
                                } else {
                                    shiftX = 0;
                                    shiftY = 0;
                                }

                                int frameLeft = windowX - canvasOffsetX;
                                int frameTop = windowY - canvasOffsetY;

                                // get a list of the cached rects that intersect our window frame
                                double[] pageRects = GetPageRects(docPtr, frameLeft, frameTop,
                                        frameLeft + L0, frameTop + M0);

                                if (pageRects != null) {
                                    boolean intersects = false;
                                    // set up the transformation matrix for each page and draw the bitmap
                                    for (int i = 0; i < pageRects.length; i += 5) {
                                        int tileKey = (int) pageRects[i];
                                        android.graphics.Rect pendingRect = pendingRects.get(tileKey);
                                        if (pendingRect == null) {
                                            continue;
                                        }

                                        S2.set(pendingRect.left, pendingRect.top, pendingRect.right, pendingRect.bottom);
                                        RectF dst = T2;
                                        dst.set((float) pageRects[i + 1] + canvasOffsetX - shiftX,
                                                (float) pageRects[i + 2] + canvasOffsetY - shiftY,
                                                (float) pageRects[i + 3] + canvasOffsetX - shiftX,
                                                (float) pageRects[i + 4] + canvasOffsetY - shiftY);
                                        // This maps the rect recorded for the page in cachedBitmap
                                        // onto the page's current position on screen.
                                        matrix.setRectToRect(S2, dst, Matrix.ScaleToFit.CENTER);

                                        canvas.save();
                                        try {
                                            if (f1()) {
                                                // dst is clipped to the canvas content bounds. A
                                                // miss is only logged, and drawing still goes ahead
                                                // with the unclipped rect.
                                                if (!dst.intersect(new RectF(canvasOffsetX, canvasOffsetY,
                                                        canvasOffsetX + N0, O0 + canvasOffsetY))) {
                                                    Log.e("DRAW", "these should intersect");
                                                }
                                            }

                                            canvas.clipRect(dst.left, dst.top, dst.right, dst.bottom);

                                            tileLockLocal.lock();

                                            try {
                                                Bitmap cached = m;
                                                if (cached != null) {
                                                    canvas.drawBitmap(cached, matrix, paint);
                                                }
                                            } finally {
                                                tileLockLocal.unlock();
                                            }

                                            if (x3) {
                                                Paint mainPaint = G0;
                                                if (tileKey % 4 == 1) {
                                                    mainPaint = H0;
                                                }
                                                if (tileKey % 4 == 2) {
                                                    mainPaint = I0;
                                                }
                                                if (tileKey % 4 == 3) {
                                                    mainPaint = J0;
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
            if (annotationsEnabled && !isNonContinuousMode(d2)) {
                if (a2 != null) {
                    boolean drawEdges;
                    if (u(d2)) {
                        drawEdges = a2.onDrawEdgeEffects(canvas, getScrollX(), cachedPageSpacing);
                    } else {
                        drawEdges = a2.onDrawEdgeEffects(canvas, cachedPageOffset, getScrollY());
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

            if (a2 != null && (!isReadyForInput() || isLocked)) {
                boolean restore = false;
                // In locked mode the listener draws on a canvas shifted by the negative scroll
                // offset, and the canvas is restored afterwards.
                if (isLocked) {
                    canvas.save();
                    canvas.translate(-getScrollX(), -getScrollY());
                    restore = true;
                }

                a2.onDraw(canvas, r0);

                if (restore) {
                    canvas.restore();
                }
            }
        } catch (final Exception ex) {
            // Exceptions with a null message are dropped without logging. The lock is still
            // released in finally.
            if (ex.getMessage() != null) {
                if (y3) {
                    final String msg = "OnDraw Error: " + ex.getMessage();
                    i(4, d(true), msg);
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
    public static boolean debugScale;
    public static boolean debugVerbose;
    public PointF quickScaleStartPoint;
    public PageViewMode lastPageViewMode;
    public boolean quickScaleAbove;
    public boolean urlOpened;
    public float touchDownX;
    public float touchDownY;
    public float touchLastX;
    public float touchLastY;
    public boolean doubleTapped;
    public float touchScale;
    public float zoomFocusX;
    public float zoomFocusY;
    public float touchSpan;
    public MotionEvent longPressEvent;
    public boolean longPressCancelled;
    public int renderState;
    public int regionOffsetX;
    public int regionOffsetY;
    public int pageGap;
    public double targetZoom;
    public int pendingScrollY;
    public boolean hasPendingRender;
    public int touchState;
    public boolean perPageZoom;
    public boolean floatingTilesEnabled;
    public final y_2 idleHandler;
    public final y_2 longPressHandler;
    public final y_2 deferredActionHandler;
    public final y_2 deferredUpdateHandler;
    public final y_2 updateHandler;
    public final boolean readOnly;
    public boolean takingSnapshot;
    public boolean docChanged;
    public boolean scrolling;
    public boolean flinging;
    public boolean pinchZoomed;
    public int previousPageNumber;
    public boolean relayoutOnSameSize;
    public PageViewMode initialPageViewMode;
    public PageViewMode currentPageViewMode;
    public boolean animationsEnabled;
    public boolean touchEnabled = true;
    public boolean inputEnabled;
    public final PageTurnInfo pageTurnInfo;
    public int downloadProgress;
    public int downloadTotal;
    public final LayoutCallback layoutCallback;
    public long annotTilesPtr;







    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        // Both coordinates are written while the lock is held, so a reader taking the same lock
        // sees an x and y from the same event.
        ReentrantLock lock = M;
        lock.lock();
        PointF position = L;
        position.x = event.getX();
        position.y = event.getY();
        lock.unlock();
        v_2 listener = this.a2;
        if (listener != null && listener.onGenericMotionEvent(event)) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        v_2 listener = this.a2;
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
        if (L0 == width && M0 == height && b != null && !docChanged && !layoutPending) {
            if (relayoutOnSameSize) {
                layoutHandler.removeMessages(0);
                layoutHandler.sendEmptyMessage(0);
            }
            return;
        }
        M0 = height;
        L0 = width;
        PDFDoc doc = b;
        // With a zero width or height, layoutPending and docChanged stay as they are, so the next
        // layout with a real size still runs the full path.
        if (doc != null && width > 0 && height > 0) {
            layoutPending = false;
            try {
                OnSize(docPtr, width, height, width, false);
            } catch (Exception e) {
            }
            if (docChanged) {
                // First layout after a new document was set
                docChanged = false;
                // Presentation mode is applied before view mode, and the scroll is reset to the
                // origin, before reference zooms are taken from the new document.
                setPagePresentationMode(this.d2);
                setPageViewMode(this.initialPageViewMode);
                scrollTo(0, 0);
                u1 = b(t1 = a1());
                x1 = b(w1 = c1());
                currentPageNumber = previousPageNumber = getCurrentPage();
                v_2 listener = this.a2;
                if (listener != null) {
                    listener.onSetDoc();
                }
            }
            M();
            if (scrollY != 0) {
                OnScroll(docPtr, 0, scrollY, false);
            }
            scrollTo(q1(), v1());
            requestRender();
        } else if (doc == null) {
            N0 = 0;
            O0 = 0;
            regionOffsetX = 0;
            regionOffsetY = 0;
        }
        if (changed && b != null && s1 == ZoomLimitMode.RELATIVE) {
            // Keep the zoom within the relative limits after a size change
            double zoom = getZoom();
            u1 = b(t1 = a1());
            double pageMaxZoom = x1 = b(w1 = c1());
            boolean perPage = this.perPageZoom;
            double minZoom;
            double maxZoom;
            if (perPage) {
                minZoom = this.q1 * w1;
                maxZoom = r1 * pageMaxZoom;
            } else {
                minZoom = t1 * q1;
                maxZoom = r1 * u1;
            }
            if (zoom < minZoom) {
                if (perPage) {
                    PageViewMode mode = lastPageViewMode;
                    if (mode == PageViewMode.FIT_PAGE || mode == PageViewMode.FIT_WIDTH
                            || mode == PageViewMode.FIT_HEIGHT) {
                        // The fit mode is re-applied to return above the minimum, then the mode is
                        // set back to ZOOM so the view does not stay locked to the fit.
                        O1(mode, L0 / 2, M0 / 2, animated);
                        setPageViewMode(PageViewMode.ZOOM);
                    }
                } else {
                    PageViewMode mode = this.currentPageViewMode;
                    // A non-fit mode has no fit to restore, so the page reference mode is used
                    // instead.
                    O1(mode != PageViewMode.FIT_PAGE && mode != PageViewMode.FIT_WIDTH
                            && mode != PageViewMode.FIT_HEIGHT
                            ? getPageRefViewMode() : mode, L0 / 2, M0 / 2, animated);
                }
            }
            if (zoom > maxZoom) {
                Q1(L0 / 2, M0 / 2, maxZoom, animated, animated);
            }
            requestRender();
        }
        if (M0 > 0 && L0 > 0 && b != null) {
            // Removing before sending keeps at most one layout message queued.
            layoutHandler.removeMessages(0);
            layoutHandler.sendEmptyMessage(0);
            v_2 listener = this.a2;
            // onControlReady fires only once per control, since controlReady is never cleared
            // here.
            if (listener != null && !controlReady) {
                controlReady = true;
                listener.onControlReady();
            }
            layoutCallback.onLayoutComplete();
        }
        v_2 listener = this.a2;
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
        v_2 listener = this.a2;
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
        if (b == null) {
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
                v_2 listener = this.a2;
                if (listener != null) {
                    listener.onDown(event);
                }
            } else if (event.getAction() == 213) {
                v_2 listener = this.a2;
                if (listener != null) {
                    listener.onMove(event, event, -1.0F, -1.0F);
                }
            } else if (event.getAction() == 212) {
                v_2 listener = this.a2;
                if (listener != null) {
                    listener.onUp(event, PriorEventMode.OTHER);
                }
            }
        }
        boolean gestureHandled = e3.onTouchEvent(event);
        // Action 2 is ACTION_MOVE. A move is forwarded to the listener only when the gesture
        // detector did not consume it.
        if (!gestureHandled && event.getAction() == 2) {
            v_2 listener = this.a2;
            if (listener != null) {
                listener.onMove(event, event, -1.0F, -1.0F);
            }
        }
        // The masked action 5 is ACTION_POINTER_DOWN, meaning a further finger was added.
        if (event.getPointerCount() > 1 && (event.getAction() & 0xff) == 5) {
            v_2 listener = this.a2;
            if (listener != null) {
                listener.onPointerDown(event);
            }
        }
        // Reset for every event, so the check below reacts only to a cancellation raised while
        // this event is processed.
        longPressCancelled = false;
        v_2 listener = this.a2;
        // Quick scale is switched off while the listener reports that an annotation is being
        // created, so a double-tap-drag cannot zoom mid-creation.
        boolean quickScaleAllowed = listener != null ? !listener.isCreatingAnnotation() : true;
        ScaleGestureDetector scaleGestureDetector = this.f3;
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
            directionLock = DirectionLock.UNDECIDED;
            twoFingerScrollLock = ScrollLock.UNDECIDED;
            twoFingerAccumX = 0.0F;
            twoFingerAccumY = 0.0F;
            longPressHandler.removeMessages(1);
            // A copy is kept because the framework recycles the original event after dispatch. When
            // long presses are enabled, the long press fires 500 ms after the down time unless an
            // up, a handled gesture or a cancellation removes it first.
            longPressEvent = MotionEvent.obtain(event);
            if (longPressEnabled) {
                longPressHandler.sendEmptyMessageAtTime(1, event.getDownTime() + 500L);
            }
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
        W();
        try {
            // A null options object becomes a native pointer of 0, and null credentials become
            // empty strings. urlOpened is set only when the open call does not throw.
            long optionsPtr = options == null ? 0L : ((Obj) options.obj).a;
            String userName = user == null ? "" : user;
            String userPassword = password == null ? "" : password;
            OpenURL(docPtr, url, userName, userPassword, optionsPtr);
            urlOpened = true;
        } catch (Exception e) {
            CopyOnWriteArrayList listeners = K1;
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
        boolean result = SetZoom(docPtr, (int) zoomFocusX, (int) zoomFocusY, clampedZoom, false);
        M();
        // Canvas layout is updated before scrolling so the scroll position fits the new content
        // size.
        scrollTo(q1(), v1());
        return result;
    }

    public final void enableFloatingAnnotTiles() {
        EnableFloatingAnnotTiles(docPtr, annotTilesPtr, 33);
        floatingTilesEnabled = true;
    }

    public final int q1() {
        // Rounds half up for non-negative positions, so 12.5 gives 13 and 12.4 gives 12. Negative
        // values truncate toward zero, so -0.7 gives 0.
        return (int) (GetHScrollPos(docPtr) + 0.5);
    }

    // direction: -2 first, -1 previous, 0 the given page, 1 next, 2 last
    public final boolean gotoPage(int direction, boolean animated, int pageNumber) {
        Handler pageChangeHandler = this.pageChangeHandler;
        try {
            if (b == null) {
                return false;
            }
            int currentPage = getCurrentPage();
            boolean continuous = V0(d2);
            boolean moved;
            switch (direction) {
                case -2:
                    moved = GotoFirstPage(docPtr);
                    break;
                case -1:
                    moved = GotoPreviousPage(docPtr);
                    break;
                case 0:
                    moved = SetCurrentPage(docPtr, pageNumber);
                    break;
                case 1:
                    moved = GotoNextPage(docPtr);
                    break;
                case 2:
                    moved = GotoLastPage(docPtr);
                    break;
                // An unknown direction returns false and leaves the view untouched.
                default:
                    moved = false;
                    break;
            }
            if (!moved) {
                return false;
            }
            OverScroller scroller = this.e;
            // A running scroll or fling is stopped so it cannot move the view away from the new
            // page.
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            if (!continuous) {
                N0 = GetTilingRegionWidth(docPtr);
                O0 = GetTilingRegionHeight(docPtr);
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
                        u1 = b(t1 = a1());
                    }
                    Q1 = PageChangeState.END;
                    pageChangeHandler.removeMessages(0);
                    pageChangeHandler.sendEmptyMessage(0);
                    pageTurnInfo.turning = false;
                    int newPage = getCurrentPage();
                    updatePageState();
                    v_2 listener = this.a2;
                    if (listener != null) {
                        listener.onPageTurning(pageTurnInfo.fromPage, newPage);
                    }
                }
            }
            int fromIndex = getDisplayPageNumber(currentPage);
            int toIndex = getDisplayPageNumber(pageNumber);
            boolean perPage = this.perPageZoom;
            SparseIntArray scrollYs = B2;
            SparseIntArray scrollXs = A2;
            // Remember the scroll position of the page being left
            if (perPage && fromIndex != toIndex) {
                scrollXs.put(fromIndex, q1());
                scrollYs.put(fromIndex, v1());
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
                    scroller.startScroll(getScrollX(), getScrollY(), q1() - getScrollX(), v1() - getScrollY());
                } else {
                    scrollTo(q1(), v1());
                }
                invalidate();
            }
            if (this.perPageZoom) {
                // In per-page mode the reference zoom only ever shrinks and the max reference only
                // ever grows across visited pages. For example, pages with zoom 0.8 and 1.2 leave
                // 0.8 and clampZoom2(1.2).
                w1 = Math.min(w1, K(pageNumber));
                x1 = b(x1 = Math.max(x1, K(pageNumber)));
            } else {
                u1 = b(t1 = a1());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final ExternalAnnotManager createExternalAnnotManager(String name, AnnotationManagerMode mode) {
        long managerPtr = GetExternalAnnotManager(docPtr, name, mode.getValue());
        ExternalAnnotManager manager = new ExternalAnnotManager();
        manager.a = managerPtr;
        // Only the most recently created manager is kept in externalAnnotManager, so each call
        // replaces the previous reference.
        d = manager;
        return manager;
    }

    public final void pause() {
        isAnimating = true;
        v_2 listener = this.a2;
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
            if (y3) {
                i(4, d(true), "Taking snapshot ran out of memory");
            } else {
                Log.e("PDFNet", "Taking snapshot ran out of memory");
            }
            // Memory exhaustion is reported through the out-of-memory handler, and the call
            // returns false instead of propagating the error.
            i3.a();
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

	// Debug flags

	public PageViewMode preferredViewMode;

	public ActionCompletedListener actionCompletedListener;

	public PasswordDialog passwordDialog;

	public ToolManager toolManager;

	public com.soldebex.filters.StreamFilter streamFilter;

	public float originX;

	public float originY;




	public int pointerCount;



	public float pinchSpan;



	public final HashSet visiblePageSet;

	public int horizontalCanvasStart;

	public int horizontalCanvasEnd;


	public int horizontalCanvasExtent;

	public int verticalCanvasStart;

	public int verticalCanvasEnd;


	public int verticalCanvasExtent;

	public final SparseArray canvasMap;


	public final ReentrantLock docLock;



	public boolean maintainZoom;

	public boolean undoRedoEnabled;

	public boolean zoomingInAddingAnnotationEnabled;



	public boolean layoutInitialized;

	public boolean progressiveRendering;

	public boolean gestureInProgress;

	public TextSearchListener textSearchListener;



	public UniversalDocumentProgressIndicatorListener universalDocumentProgressIndicatorListener;


	public double maxZoomLimit;



	public double refZoomForMaxLimit;

	public double defaultRefZoom;

	public double defaultRefZoomForMaxLimit;








	public final Paint overlayPaint;

	public PDFDoc doc;


	public final android.graphics.Rect tempRect;

	public final RectF tempRectF;


	public boolean builtInPageSlidingState;





	/**
	 * Set the color post-processing mode. Each mode dictates how the pages will be recolored for rendering.
	 *
	 * @param mode The mode for color post-processing.
	 */
	public void setColorPostProcessMode(int mode) {
		int prevMode = getColorPostProcessMode();
		// Nothing is sent to the native layer unless the mode actually changes.
		if (mode != prevMode) {
			SetColorPostProcessMode(docPtr, mode);
			// Mode 3 inverts the RGB of D but keeps its alpha. For example, opaque white
			// 0xFFFFFFFF becomes 0xFF000000. Modes other than 0 and 3 leave the paint color as it
			// is.
			if (mode == 3) {
				// inverted page background
				int nightBGColor = D;
				int a = Color.alpha(nightBGColor);
				int r = Color.red(nightBGColor);
				int g = Color.green(nightBGColor);
				int b = Color.blue(nightBGColor);
				z = Color.argb(a,
						255 - r, 255 - g, 255 - b);
				w0.setColor(z);
			} else if (mode == 0) {
				w0.setColor(z = D);
			}
			e2(false);
		}
	}

	/**
	 * Set the default page color.
	 *
	 * @param pageColor The page color.
	 */
	public void setDefaultPageColor(int pageColor) {
		int r = Color.red(pageColor);
		int g = Color.green(pageColor);
		int b = Color.blue(pageColor);
		int a = Color.alpha(pageColor);
		int argb = Color.argb(a, r, g, b);
		// Recombining the components gives back the same ARGB value. The native call is skipped
		// when that value already matches colorPostProcessColor.
		if (z == argb) {
			return;
		}
		// Components of 128 and above wrap to negative bytes, but the low 8 bits are unchanged.
		SetDefaultPageColor(docPtr, (byte) r, (byte) g, (byte) b);
		// D and z both take the new color.
		D = z = argb;
		w0.setColor(z);
		e2(false);
	}

	/**
	 * Set the custom color post processing settings.
	 *
	 * @param filter The filter containing the color mapping table.
	 * @see #setColorPostProcessMode(int)
	 */
	public void setColorPostProcessMapFile(Filter filter) {
		SetColorPostProcessMapFile(docPtr, filter.a);
		z = -5422;
		w0.setColor(-5422);
		e2(false);
	}

	/**
	 * Set the gamma value to be used during rendering.
	 *
	 * @param exponent the gamma value.
	 */
	public void setGamma(double exponent) {
		SetGamma(docPtr, exponent);
		e2(true);
	}

	/**
	 * Set if the rendering engine should draw annotations or not.
	 *
	 * @param val Whether to draw the annotations or not.
	 */
	public void setDrawAnnotations(boolean val) {
		SetDrawAnnotations(docPtr, val);
		e2(true);
	}

	/**
	 * Sets whether path/shading hinting should be enabled or disabled when rendering.
	 *
	 * @param val Whether path hinting should be enabled or not.
	 */
	public void setPathHinting(boolean val) {
		SetPathHinting(docPtr, val);
		e2(true);
	}

	/**
	 * Sets a flag to enable rendering annotation highlight field in ink.
	 *
	 * @param val Whether annotation type should be rendered with color based on {@link #setFieldHighlightColor(ColorPt)}
	 */
	public void setHighlightFields(boolean val) {
		SetHighlightFields(docPtr, val);
		e2(true);
	}

	/**
	 * Sets the color for hilighting annotation fields.
	 *
	 * @param color In RGB the color to set hilight field.
	 */
	public void setFieldHighlightColor(ColorPt color) {
		SetFieldHighlightColor(docPtr, color.a);
		e2(true);
	}

	/**
	 * Sets the color to draw the highlighting border for required fields.
	 *
	 * @param color In RGB the color to set required field border.
	 */
	public void setRequiredFieldBorderColor(ColorPt color) {
		SetRequiredFieldBorderColor(docPtr, color.a);
		e2(true);
	}

	/**
	 * Sets the color to draw the highlighting border for signature fields.
	 *
	 * @param color In RGB the color to set signature field border.
	 */
	public void setSignatureHighlightColor(ColorPt color) {
		SetSignatureHighlightColor(docPtr, color.a);
		e2(true);
	}

	/**
	 * Enable Undo/Redo functionality in the document.
	 */
	public final void enableUndoRedo() {
		EnableUndoRedo(docPtr);
		undoRedoEnabled = true;
	}




	/**
	 * Set the overprint mode for rendering.
	 *
	 * @param mode the rendering mode <ul>
	 *             <li>OverPrintMode.OFF</li>
	 *             <li>OverPrintMode.ON</li>
	 *             <li>OverPrintMode.PDFX</li>
	 *             </ul>
	 */
	public void setOverprint(OverPrintMode mode) {
		SetOverprint(docPtr, mode.getValue());
		e2(true);
	}

	/**
	 * The available text selection modes.
	 *
	 * <ul>
	 * <li>STRUCTURAL</li>
	 * <li>RECTANGULAR</li>
	 * </ul>
	 */
	public enum TextSelectionMode {
		STRUCTURAL(0),
		RECTANGULAR(1);

		private final int value;

		TextSelectionMode(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}

	}

	/**
	 * Set the text selection mode.
	 *
	 * @param mode Which mode to use for drawing text selection.
	 */
	public void setTextSelectionMode(TextSelectionMode mode) {
		SetTextSelectionMode(docPtr, mode.getValue());
	}

	/**
	 * Set whether URL extraction is enabled.
	 *
	 * @param val <code>true</code> to enable URL extraction; <code>false</code> to disable it.
	 */
	public void setUrlExtraction(boolean val) {
		SetUrlExtraction(docPtr, val);
	}


	public final void prepareAnnotsForMouse(int pageNum) {
		float distance = (float) 15.0;
		// Both distances are given in dp and converted to pixels for the current screen. Failures
		// are printed and otherwise ignored.
		try {
			double distanceThreshold = c(distance);
			double minimumLineWeight = c((float) 7.0);
			PrepareAnnotsForMouse(docPtr, pageNum, distanceThreshold, minimumLineWeight);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void scrollBy(int x, int y) {
		try {
			OnScroll(docPtr, x, y, false);
		} catch (Exception ignored) {
		}
		// with maintained zoom the current canvas is shifted along the paging axis
		if (maintainZoom) {
			if (u(d2)) {
				V0 = I0(getCurCanvasId());
			} else {
				R0 = I0(getCurCanvasId());
			}
		}
		if (f1()) {
			// The view's own scroll is synced to the native position. While a scroll is pending,
			// the current canvas offset is added to it.
			super.scrollTo(q1() + R0, v1() + V0);
		} else {
			super.scrollTo(q1(), v1());
		}
		// Unlike scrollTo, the update only fires after a fling has finished and no gesture is
		// running.
		if (e.isFinished() && !gestureInProgress && !isReadyForInput()) {
			onScrollUpdated();
		}
	}

	@Override
	public final void scrollTo(int x, int y) {
		try {
			// The native layer takes a relative delta, so the absolute target is converted using
			// its current scroll position.
			OnScroll(docPtr, x - q1(), y - v1(), false);
		} catch (Exception ignored) {
		}
		if (maintainZoom) {
			if (u(d2)) {
				V0 = I0(getCurCanvasId());
			} else {
				R0 = I0(getCurCanvasId());
			}
		}
		if (f1()) {
			super.scrollTo(q1() + R0, v1() + V0);
		} else {
			super.scrollTo(q1(), v1());
		}
		if (!isReadyForInput()) {
			onScrollUpdated();
		}
	}

	public void setActionCompletedListener(ActionCompletedListener listener) {
		actionCompletedListener = listener;
	}

	public void setAntiAliasing(boolean val) {
		SetAntiAliasing(docPtr, val);
		e2(true);
	}

	public void setBuiltInPageSlidingEnabled(boolean enabled) {
		// Turning the feature on or off also resets the state to match.
		builtInPageSlidingEnabled = enabled;
		builtInPageSlidingState = enabled;
	}

	public void setBuiltInPageSlidingState(boolean state) {
		// The state only changes while the feature is enabled.
		if (builtInPageSlidingEnabled) {
			builtInPageSlidingState = state;
		}
	}

	public void setCaching(boolean val) {
		SetCaching(docPtr, val);
	}

	public void setDebug(boolean debug) {
		// These flags are static, so they are shared by every instance. debugFlag is true when
		// either flag is set.
		y3 = debug;
		x3 = debug;
		debugFlag = y3 || x3;
	}

	public void setDirectionalLockEnabled(boolean enabled) {
		directionalLockEnabled = enabled;
	}

	/**
	 * The current document is closed before docLock is taken, so a null doc simply leaves the view
	 * with no document. The lock is released exactly once: either by the catch below before
	 * rethrowing, or at the end on the normal path.
	 */
	public void setDoc(PDFDoc doc) throws PDFNetException {
		W();
		docLock.lock();
		if (doc != null) {
			try {
				try {
					long handlerPtr = PDFDoc.GetSecurityHandler(doc.a);
					SecurityHandler handler = new SecurityHandler(handlerPtr, doc);
					// A handler whose native handle is 0 counts as no security handler at all.
					if (handler.a == 0L) {
						handler = null;
					}
					boolean needsPassword;
					if (handler != null) {
						// With an existing handler, permission 2 decides whether the document is
						// attached now or only after a password is entered.
						if (SecurityHandler.GetPermission(handler.a, 2)) {
							setDocHelper(doc, false);
							needsPassword = false;
						} else {
							needsPassword = true;
						}
					} else {
						// Without a handler, the security handler is initialized with a null
						// password; if that fails, a password is needed and the document is not
						// attached yet.
						boolean securityInitialized = PDFDoc.InitSecurityHandler(doc.a, null);
						needsPassword = !securityInitialized;
						if (securityInitialized) {
							setDocHelper(doc, false);
						}
					}
					if (needsPassword) {
						// The dialog is created once and reused; each new document resets its
						// retry count before it is shown.
						if (passwordDialog == null) {
							passwordDialog = new PasswordDialog(getContext(), this);
						}
						PasswordDialog dialog = passwordDialog;
						dialog.doc = doc;
						dialog.retryCount = 0;
						dialog.show();
					}
				} catch (Exception e) {
					// Any failure is rethrown as a PDFNetException carrying only the original
					// message.
					throw new PDFNetException("", 0L, "PDFViewCtrl", "setDoc", e.getMessage());
				}
			} catch (Throwable ex) {
				docLock.unlock();
				throw ex;
			}
		}
		docLock.unlock();
	}

	public void setHScrollPos(int pos) {
		setScrollX(pos);
	}

	public void setHorizontalAlign(int align) {
		SetHorizontalAlign(docPtr, align);
	}

	public void setImageSmoothing(boolean val) {
		SetImageSmoothing(docPtr, val);
		e2(false);
	}

	public void setInteractionEnabled(boolean enabled) {
		interactionEnabled = enabled;
	}

	public void setLongPressEnabled(boolean enabled) {
		longPressEnabled = enabled;
	}

	public void setMaintainZoomEnabled(boolean enabled) {
		// Maintained zoom is refused in vertical modes. When it is enabled, the reference view
		// mode is forced to ZOOM; when it is disabled, the current pageViewMode is restored.
		if (u(d2)) {
			Log.e("com.soldebex.pdf.PDFViewCtrl",
					"Non-continuous vertical mode is not available in maintain zoom mode, turning off maintain zoom mode...");
			enabled = false;
		}
		maintainZoom = enabled;
		if (enabled) {
			SetPageRefViewMode(docPtr, PageViewMode.ZOOM.getValue());
			return;
		}
		SetPageRefViewMode(docPtr, b2.getValue());
	}

	public void setMinimumRefZoomForMaximumZoomLimit(double minimumRefZoomForMaximumZoomLimit) {
		// The new minimum is stored before the max-limit reference zooms are recomputed from
		// refZoom and the previous default.
		this.v1 = minimumRefZoomForMaximumZoomLimit;
		refZoomForMaxLimit = b(t1);
		defaultRefZoomForMaxLimit = b(defaultRefZoomForMaxLimit);
	}

	public void setOCGContext(com.soldebex.pdf.ocg.Context context) {
		// A null context is passed to the native layer as handle 0.
		if (context == null) {
			SetOCGContext(docPtr, 0L);
			return;
		}
		SetOCGContext(docPtr, context.a);
	}

	public void setPageBorderVisibility(boolean show) {
		SetPageBorderVisibility(docPtr, show);
	}

	public void setPageBox(int box) {
		SetPageBox(docPtr, box);
	}

	public void setPagePresentationMode(PagePresentationMode mode) {
		// Non-continuous vertical modes cannot be combined with maintained zoom, so maintained
		// zoom is turned off first. This happens even when the mode is unchanged and the method
		// returns early.
		if (maintainZoom && u(mode)) {
			Log.e("com.soldebex.pdf.PDFViewCtrl",
					"Non-continuous vertical mode is not available in maintain zoom mode, turning off maintain zoom mode...");
			try {
				setMaintainZoomEnabled(false);
			} catch (Exception ignored) {
			}
		}
		try {
			if (mode == d2) {
				return;
			}
			// stop a running fling and move the view to the position the native layer expects
			if (!e.isFinished()) {
				// An unfinished fling is stopped. The view's scroll position, minus any pending
				// canvas offset, is then pushed to the native layer as a delta so both agree
				// before the layout changes.
				e.forceFinished(true);
				if (adjustScrollOnModeChange && doc != null) {
					int scrollX = getScrollX();
					int scrollY = getScrollY();
					if (u(mode)) {
						if (maintainZoom) {
							V0 = I0(getCurCanvasId());
						}
						if (scrollY >= V0 && f1()) {
							scrollY -= V0;
						}
					} else {
						if (maintainZoom) {
							R0 = I0(getCurCanvasId());
						}
						if (scrollX >= R0 && f1()) {
							scrollX -= R0;
						}
					}
					int dx = scrollX - q1();
					int dy = scrollY - v1();
					if (dx != 0 || dy != 0) {
						scrollBy(dx, dy);
					}
				}
			}
			// Canvas bounds and offsets belong to the old mode and are cleared before the new mode
			// is stored.
			horizontalCanvasStart = 0;
			horizontalCanvasEnd = 0;
			R0 = 0;
			horizontalCanvasExtent = 0;
			verticalCanvasStart = 0;
			verticalCanvasEnd = 0;
			V0 = 0;
			verticalCanvasExtent = 0;
			d2 = mode;
			// vertical modes are passed to the native layer as their base modes
			SetPagePresentationMode(docPtr,
					mode == PagePresentationMode.SINGLE_VERT ? PagePresentationMode.SINGLE.getValue()
					: mode == PagePresentationMode.FACING_VERT ? PagePresentationMode.FACING.getValue()
					: mode == PagePresentationMode.FACING_COVER_VERT ? PagePresentationMode.FACING_COVER.getValue()
					: mode.getValue());
			super.requestLayout();
			// In RELATIVE limit mode the reference zooms are recomputed for the new layout.
			// Example: refZoom 0.5 and minZoomLimit 1.0 give minZoom 0.5, so a current zoom of 0.3
			// becomes 0.5.
			if (doc != null && s1 == ZoomLimitMode.RELATIVE) {
				double zoom = getZoom();
				t1 = a1();
				refZoomForMaxLimit = b(t1);
				defaultRefZoom = c1();
				defaultRefZoomForMaxLimit = b(defaultRefZoom);
				double minZoom;
				double maxZoom;
				// With maintained zoom the limits scale with the default reference zooms, not the
				// current ones.
				if (maintainZoom) {
					minZoom = u1 * defaultRefZoom;
					maxZoom = maxZoomLimit * defaultRefZoomForMaxLimit;
				} else {
					minZoom = t1 * u1;
					maxZoom = refZoomForMaxLimit * maxZoomLimit;
				}
				// When the zoom is clamped, the method returns without the updateCanvasLayout and
				// scrollTo calls below.
				if (zoom < minZoom) {
					P1(minZoom);
					return;
				}
				if (zoom > maxZoom) {
					P1(maxZoom);
					return;
				}
			}
			M();
			scrollTo(q1(), v1());
		} catch (Exception ignored) {
		}
	}

	public void setPageRefViewMode(PageViewMode mode) throws PDFNetException {
		// Only ZOOM is accepted while maintained zoom is on.
		if (mode != PageViewMode.ZOOM && maintainZoom) {
			throw new PDFNetException("", 0L, "PDFViewCtrl", "setPageRefViewMode",
					"Page Ref View Mode cannot be other than PAGE_VIEW_ZOOM when maintain zoom level feature is enabled.");
		}
		SetPageRefViewMode(docPtr, mode.getValue());
	}

	public void setPageTransparencyGrid(boolean val) {
		SetPageTransparencyGrid(docPtr, val);
	}

	public void setPageViewMode(PageViewMode mode) {
		try {
			applyPageViewMode(mode, false);
		} catch (Exception ignored) {
		}
	}

	public void setPreferredViewMode(PageViewMode mode) {
		preferredViewMode = mode;
	}

	public void setProgressiveRendering(boolean enabled) {
		progressiveRendering = enabled;
	}

	public void setQuickScaleEnabled(boolean enabled) {
		quickScaleEnabled = enabled;
	}

	// size is given in megabytes
	public void setRenderedContentCacheSize(long size) {
		// Megabytes are shifted into bytes: 64 becomes 67108864. Sizes of 2^43 or more overflow
		// the long.
		SetMemInfo(docPtr, 0.0, size << 20);
	}

	public void setRenderingListener(RenderingListener listener) {
		W1 = listener;
	}

	public void setRightToLeftLanguage(boolean rightToLeft) {
		// The pages are laid out again only when the direction actually changes.
		if (rightToLeft != o2) {
			o2 = rightToLeft;
			SetRightToLeftLanguage(docPtr, rightToLeft);
			RelayoutPages();
			e2(true);
		}
	}

	public void setStylusScaleEnabled(boolean enabled) {
		stylusScaleEnabled = enabled;
	}

	public void setTextSearchListener(TextSearchListener listener) {
		textSearchListener = listener;
	}

	public void setToolManager(ToolManager toolManager) {
		this.toolManager = toolManager;
	}

	public void setUniversalDocumentProgressIndicatorListener(UniversalDocumentProgressIndicatorListener listener) {
		universalDocumentProgressIndicatorListener = listener;
	}

	public void setVScrollPos(int pos) {
		setScrollY(pos);
	}

	public void setVerticalAlign(int align) {
		SetVerticalAlign(docPtr, align);
	}

	public void setZoomEnabled(boolean enabled) {
		zoomEnabled = enabled;
	}

	public void setZoomingInAddingAnnotationEnabled(boolean enabled) {
		zoomingInAddingAnnotationEnabled = enabled;
	}

	public int pageSpacingMiddle;
	public float pinchScale;
	public Thread findTextThread;
	public final ReentrantLock bitmapLock;
	public int extraTop;
	public int canvasCount;
	public final SparseArray clearPageCacheMap;
	public final android.graphics.Rect pageGapRect;
	public boolean isHorizontal;
	public boolean isScrollable;
	public boolean isLayoutDirty;
	public FindTextListener findTextListener;
	public int findTextCount;
	public int currentPage2;
	public boolean destroyed;
	public final Paint placeholderPaint;
	public long renderPtr;


	public enum TextSearchResult
	{
		NOT_FOUND(0),
		FOUND(1),
		CANCELED(-1),
		INVALID_INPUT(2);
		private final int value;

		private TextSearchResult(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return this.value;
		}
	}


    /**
     * Draws each page of the canvas as its bitmap when one is available, else as a filled rect.
     * Returns true only when the page in holder.page was drawn as a rect; returns false when the
     * canvas has no cached layout or anything throws.
     */
    public final boolean drawThumbnail(Canvas canvas, int canvasIndex, boolean withBmps)
    {
        PageHighlight holder = this.H2;
        PageLayout layoutRenderer = k2;
        boolean verticalMode = u(this.d2);
        boolean activate = false;
        try {
			int canvasPageOffsetX = verticalMode ? 0 : I0(canvasIndex);
			int canvasPageOffsetY = verticalMode ? I0(canvasIndex) : 0;

			// five values per page: page number, then left, top, right and bottom on the canvas
			double[] canvasPage = (double[]) J2.get(canvasIndex);

            if (canvasPage == null)
                return false;

			int offsetX = 0;
            int offsetY = 0;
            int pageCount = canvasPage.length / 5;
			int activeCanvasIndex = layoutRenderer.currentPage;

			// In continuous mode the offsets only choose the visible part of each bitmap; page
			// rects are not shifted by them.
			if (this.z2)
            {
				if (verticalMode)
				{
					if (canvasIndex == activeCanvasIndex)
					{
						offsetX = layoutRenderer.offsetX;
						offsetY = layoutRenderer.slideOffset + layoutRenderer.offsetY - canvasPageOffsetY;
					}
					else if (canvasIndex < activeCanvasIndex)
					{
						offsetY = layoutRenderer.slideOffset + layoutRenderer.offsetY - canvasPageOffsetY;
					}
				}
				else
				{
					if (canvasIndex == activeCanvasIndex)
					{
						offsetX = layoutRenderer.slideOffset + layoutRenderer.offsetX - canvasPageOffsetX;
						offsetY = layoutRenderer.offsetY;
					}
					else if ((canvasIndex < activeCanvasIndex && !this.o2)
							|| (canvasIndex > activeCanvasIndex && this.o2))
					{
						offsetX = layoutRenderer.slideOffset + layoutRenderer.offsetX - canvasPageOffsetX;
					}
				}

				if (verticalMode)
				{
					// Canvases before the active one show their far end, clamped to 0 when the
					// canvas is smaller than the view.
					if (canvasIndex < activeCanvasIndex)
					{
						offsetX = Math.max(0, C(canvasPage) - this.L0);
					}

					if (canvasIndex != activeCanvasIndex)
					{
						// MIN_VALUE means no scroll was saved; a saved position always overrides
						// the default above.
						int savedScroll = A2.get(canvasIndex, Integer.MIN_VALUE);
						if (savedScroll != Integer.MIN_VALUE)
						{
							offsetX = savedScroll;
						}
					}
				}
				else
				{
					if (canvasIndex < activeCanvasIndex)
					{
						offsetY = Math.max(0, e(canvasPage) - this.M0);
					}

					if (canvasIndex != activeCanvasIndex)
					{
						int savedScroll = B2.get(canvasIndex, Integer.MIN_VALUE);
						if (savedScroll != Integer.MIN_VALUE)
						{
							offsetY = savedScroll;
						}
					}
				}
			}
			else if ((layoutRenderer.b || PageLayout.isSnapping(layoutRenderer) || layoutRenderer.isZooming)
					&& canvasIndex == activeCanvasIndex)
			{
				// In paged mode only the active canvas follows the renderer's offsets, and only
				// while it slides, snaps or zooms.
				offsetX = layoutRenderer.offsetX;
				offsetY = layoutRenderer.offsetY;
			}


			for (int idx = 0; idx < pageCount; ++idx)
			{
                int pageIndex = (int)canvasPage[idx * 5];
				Paint paint = w0;
				boolean bitmapDrawn = false;


				if (withBmps) {
					Bitmap bmp = getRotatedThumbnail(pageIndex, u0);
					if (bmp != null)
					{
						float bmpW = bmp.getWidth();
						float bmpH = bmp.getHeight();

						float minX = (float)(canvasPage[idx * 5 + 1]);
						float minY = (float)(canvasPage[idx * 5 + 2]);
						float maxX = (float)(canvasPage[idx * 5 + 3]);
						float maxY = (float)(canvasPage[idx * 5 + 4]);
						float visWidth = maxX - minX;
						float visHeight = maxY - minY;

						// Restored in finally so this page's clip never carries over to the next
						// page, even when drawing throws.
						canvas.save();
						try
						{
							canvas.clipRect(
									minX + canvasPageOffsetX - (this.z2 ? 0 : offsetX),
									minY + canvasPageOffsetY - (this.z2 ? 0 : offsetY),
									maxX + canvasPageOffsetX - (this.z2 ? 0 : offsetX),
									maxY + canvasPageOffsetY - (this.z2 ? 0 : offsetY),
									Region.Op.INTERSECT);

							// extend the page rect by the bitmap's padding, scaled to view space
							float nativeBmpToViewBmpScale = visWidth / (bmpW - u0.left - u0.right);
							// Example: visWidth 200 and a 120 px bitmap with 10 px padding on each
							// side give scale 200/100 = 2, so minX moves 20 left, maxX 20 right
							// and visWidth becomes 240.
							minX -= u0.left * nativeBmpToViewBmpScale;
							maxX += u0.right * nativeBmpToViewBmpScale;
							nativeBmpToViewBmpScale = visHeight / (bmpH - u0.top - u0.bottom);
							minY -= u0.top * nativeBmpToViewBmpScale;
							maxY += u0.bottom * nativeBmpToViewBmpScale;
							visWidth = maxX - minX;
							visHeight = maxY - minY;

							// Intersects the padded page with the viewport [offset, offset + view
							// size], then maps that span proportionally into bitmap pixels.
							float bmpSrcVisibleLeft = Math.max(offsetX, minX);
							float bmpSrcVisibleTop = Math.max(offsetY, minY);
							float bmpSrcVisibleRight = Math.min(this.L0 + offsetX, maxX);
							float bmpSrcVisibleBottom = Math.min(this.M0 + offsetY, maxY);

							// Example: visWidth 240, bmpW 120, visible edge 60 px past minX gives
							// source x 30.
							float clipRectLeft = (bmpSrcVisibleLeft - minX) / visWidth * bmpW;
							float clipRectTop = (bmpSrcVisibleTop - minY) / visHeight * bmpH;
							float clipRectRight = (bmpSrcVisibleRight - minX) / visWidth * bmpW;
							float clipRectBottom = (bmpSrcVisibleBottom - minY) / visHeight * bmpH;

							float canvasRectLeft = bmpSrcVisibleLeft + canvasPageOffsetX - (this.z2 ? 0 : offsetX);
							float canvasRectTop = bmpSrcVisibleTop + canvasPageOffsetY - (this.z2 ? 0 : offsetY);
							float canvasRectRight = bmpSrcVisibleRight + canvasPageOffsetX - (this.z2 ? 0 : offsetX);
							float canvasRectBottom = bmpSrcVisibleBottom + canvasPageOffsetY - (this.z2 ? 0 : offsetY);

							S2.set(clipRectLeft
									, clipRectTop
									, clipRectRight
									, clipRectBottom);
							T2.set(canvasRectLeft
									, canvasRectTop
									, canvasRectRight
									, canvasRectBottom);

							// With an empty source rect this returns false and the page falls
							// through to the rect drawn below.
							if (q0.setRectToRect(S2, T2,
									Matrix.ScaleToFit.CENTER))
							{
								// Filtering is switched off again because the same paint fills the
								// rects drawn for pages without bitmaps.
								paint.setFilterBitmap(true);
								canvas.drawBitmap(bmp, q0, paint);
								paint.setFilterBitmap(false);

								if (x3)
								{
									canvas.drawRect(T2, paintSelect);
								}

								bitmapDrawn = true;
							}
						}
						finally
						{
							canvas.restore();
						}
					}
				}

                if (!bitmapDrawn)
                {
                    float minX = (float)(canvasPage[idx * 5 + 1]) + canvasPageOffsetX - (this.z2 ? 0 : offsetX);
                    float minY = (float)(canvasPage[idx * 5 + 2]) + canvasPageOffsetY - (this.z2 ? 0 : offsetY);
                    float maxX = (float)(canvasPage[idx * 5 + 3]) + canvasPageOffsetX - (this.z2 ? 0 : offsetX);
                    float maxY = (float)(canvasPage[idx * 5 + 4]) + canvasPageOffsetY - (this.z2 ? 0 : offsetY);

                    canvas.drawRect(minX, minY, maxX, maxY, paint);

					if (pageIndex == holder.page) {
						PageHighlight.setActive(holder, true);
						PageHighlight.setBounds(holder, minX, minY, maxX, maxY);
						activate = true;
					}
				}
			}

			// While a paged slide runs, the view-sized slots on both sides of the active canvas
			// are filled with placeholderPaint.
			if (!this.z2 && canvasIndex == layoutRenderer.currentPage && layoutRenderer.b && !layoutRenderer.isFinished)
            {
				android.graphics.Rect pageSeparator = pageGapRect;
				if (verticalMode)
					pageSeparator.set(0, canvasPageOffsetY + this.M0, this.L0, canvasPageOffsetY + 2 * this.M0);
				else
					pageSeparator.set(canvasPageOffsetX + this.L0, 0, canvasPageOffsetX + 2 * this.L0, this.M0);
				canvas.drawRect(pageSeparator, placeholderPaint);
				if (verticalMode)
					pageSeparator.set(0, canvasPageOffsetY - this.M0, this.L0, canvasPageOffsetY);
				else
					pageSeparator.set(canvasPageOffsetX - this.L0, 0, canvasPageOffsetX, this.M0);
				canvas.drawRect(pageSeparator, placeholderPaint);
			}
			return activate;
        } catch (Exception e) {
			Log.e("PDFNet", "drawThumbnailForCanvas error for canvas " + canvasIndex + ": " + e.toString());
			return false;
		}
    }

	/**
	 * Page and zoom are read before the action runs. After a valid action the point at the
	 * top-left of the first visible page is kept at the screen origin across the zoom change.
	 */
	public final void runAction(ActionParameter param)
	{
		int oldPage = getCurrentPage();

		Action action = param.action;
		Obj annot = Obj.a(action.a, action.b);
		HashSet visited = new HashSet<>();

		double oldZoom = getZoom();

		ExecuteAction(docPtr, param.handle);

		if (checkActionChain(annot, visited)) {
			double newZoom = oldZoom;

			// Continuous mode keeps the old zoom; paged mode takes the zoom the action set.
			if (!z2) {
				newZoom = getZoom();
			}

			int[] pages = GetVisiblePages(docPtr);
			// -1 when no page is visible; the anchor and scroll steps are then skipped.
			int firstPage = pages.length > 0 ? pages[0] : -1;

			double x1 = 0.0;
			double y1 = 0.0;
			if (firstPage > 0) {
				double[] topLeft = ConvScreenPtToPagePt(docPtr, 0.0, 0.0, firstPage);
				x1 = topLeft[0];
				y1 = topLeft[1];
			}

			int newPage = getCurrentPage();
			if (newPage != oldPage) {
				gotoPage(0, false, newPage);
			}

			double minZoomValue = this.q1;
			double maxZoomValue = this.r1;
			// Example: minZoom 0.5 with canvasMinZoom 2 gives a lower bound of 1.0.
			if (s1 == ZoomLimitMode.RELATIVE) {
				if (z2) {
					minZoomValue *= this.w1;
					maxZoomValue *= this.x1;
				} else {
					minZoomValue *= this.t1;
					maxZoomValue *= this.u1;
				}
			}

			if (newZoom < minZoomValue) {
				newZoom = minZoomValue;
			} else if (newZoom > maxZoomValue) {
				newZoom = maxZoomValue;
			}
			this.P1(newZoom);

			if (firstPage > 0) {
				double[] topLeft = ConvPagePtToScreenPt(docPtr, x1, y1, firstPage);
				x1 = topLeft[0];
				y1 = topLeft[1];
				// The anchor's screen position plus the current scroll is the scroll that puts the
				// anchor at the screen origin.
				int x2 = q1() + (int) x1;
				int y2 = v1() + (int) y1;
				scrollTo(x2, y2);
			}
			// The reference zoom is refreshed after the change so the next clamp uses the new
			// layout.
			this.t1 = this.a1();
			this.u1 = b(this.t1);
		}
	}

	/**
	 * Failures are printed and swallowed.
	 */
	public final void prepareWords(int pageNum)
	{
		try
		{
			PrepareWords(docPtr, pageNum);
		}
		catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * pageIndex is compared against canvas offsets, so it is a position along the layout axis.
	 */
	public final int getCanvasIdForPage(int pageIndex)
	{
		PagePresentationMode mode = getPagePresentationMode();
		boolean verticalMode = u(mode);
		boolean rightToLeft = !verticalMode && this.o2;
		int pageCount = getPageCount();
		if (this.z2)
		{
			// binary search over the canvases for the one holding the offset
			int low = 1;
			int high;
			int canvasCount;
			int canvasStep;
			int base;
			// FACING canvases have even ids starting at 2; FACING_COVER canvases have odd ids
			// starting at 1.
			if (mode == PagePresentationMode.FACING || mode == PagePresentationMode.FACING_VERT)
			{
				high = (pageCount + 1) / 2;
				canvasCount = U0(pageCount) ? pageCount + 1 : pageCount;
				canvasStep = 2;
				base = 2;
			}
			else if (mode == PagePresentationMode.FACING_COVER || mode == PagePresentationMode.FACING_COVER_VERT)
			{
				high = (pageCount + 2) / 2;
				canvasCount = U0(pageCount) ? pageCount + 1 : pageCount;
				canvasStep = 2;
				base = 1;
			}
			else
			{
				high = pageCount;
				canvasCount = pageCount;
				canvasStep = 1;
				base = 1;
			}

			// Ends at the first step whose canvas offset exceeds pageIndex, or at high.
			while (low != high)
			{
				int mid = (low + high) / 2;
				int canvasIndex = canvasStep * mid + base;
				if (rightToLeft)
				{
					// Mirrors the id, e.g. canvasCount 7 and canvasIndex 2 give 6.
					canvasIndex = canvasCount - canvasIndex + 1;
				}
				if (I0(canvasIndex) <= pageIndex)
				{
					low = mid + 1;
				}
				else
				{
					high = mid;
				}
			}

			// Example with low 3: single gives 3, facing gives 6, facing cover gives 5.
			int rv = low * canvasStep - (2 - base) * (canvasStep - 1);
			if (rightToLeft)
			{
				return canvasCount - rv + 1;
			}

			return rv;
		}

		// Example: viewWidth 1000, pageSpacing 20, pageIndex 2040 gives 2040.5 / 1020 = 2, so
		// SINGLE yields canvas 3.
		float f = pageIndex + 0.5f;
		int rv = this.getCurCanvasId();

		PageLayout layoutRenderer = k2;

		if (mode == PagePresentationMode.SINGLE
				|| mode == PagePresentationMode.SINGLE_VERT)
		{
			rv = Math.max(1, Math.min((int)(f / (verticalMode ? this.M0 : layoutRenderer.pageSpacing + this.L0)) + 1, getPageCount()));
		}
        else if (mode == PagePresentationMode.FACING
                || mode == PagePresentationMode.FACING_VERT)
        {
			int maxPage = U0(getPageCount()) ?
                            getPageCount() :
							getPageCount()+1;
            // The shift binds looser than +, so the step is (n + 1) * 2; n = 2 gives 6.
            rv = Math.max(2,Math.min(((int)(f / (verticalMode ? this.M0 : layoutRenderer.pageSpacing + this.L0)))+1 << 1,maxPage));
        }
        else if (mode == PagePresentationMode.FACING_COVER
                || mode == PagePresentationMode.FACING_COVER_VERT)
        {
            int maxPage = U0(getPageCount()) ? getPageCount() + 1 : getPageCount();
			rv = Math.max(1, Math.min((((int)(f / (verticalMode ? this.M0 : layoutRenderer.pageSpacing + this.L0)) + 1) << 1) - 1, maxPage));
		}

		// rightToLeft is false in vertical modes, so only the horizontal modes need mirroring
		// here.
		if (rightToLeft)
        {
            int pageCount2 = getPageCount();
            int baseCanvasIndex = 1;
            if (getPagePresentationMode() == PagePresentationMode.FACING)
            {
                if (!U0(pageCount2))
                    pageCount2 += 1;
                baseCanvasIndex = 2;
            }
            else if (getPagePresentationMode() == PagePresentationMode.FACING_COVER && U0(pageCount2))
                pageCount2 += 1;

			rv = pageCount2 - rv + baseCanvasIndex;
		}

		return rv;
	}

    /**
     * Renders are disabled and drained before caches are cleared, so none can refill them midway;
     * the finally step re-enables rendering even if purging throws.
     */
    public final void clearCache(){
        isLayoutDirty = true;
        RenderLock renderLock = PageState.renderLock;
        renderLock.enabled = false;
        renderLock.waitForRenders();
		RenderManager.instance.clearAll();
        try {
			T();
            PurgeMemory(docPtr);
			ReentrantLock lock = this.j;
			// tileLock guards cachedBitmap.
			lock.lock();
			m = null;
			lock.unlock();
        } finally {
			renderLock.enabled = true;
			isLayoutDirty = false;
        }
    }

	public final boolean isReadyForInput() {
		return isScrollable && !k2.b;
	}

	public final int v1()
	{
		// Rounds half up for non-negative positions, e.g. 12.5 gives 13.
		return (int)(GetVScrollPos(docPtr) + 0.5);
	}

    /**
     * Starts an asynchronous search. Text needing bidi handling has each right-to-left run
     * reversed, with runs kept in logical order; other text passes unchanged.
     */
    public final void findText(String pattern, boolean regExpSearch, boolean matchCase, boolean bDown, int startPage)
    {
		final StringBuilder temp = new StringBuilder(pattern);
		char[] chars = pattern.toCharArray();
		int length = pattern.length();
		if (Bidi.requiresBidi(chars, 0, length))
		{
			Bidi bidi = new Bidi(pattern, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);

			temp.delete(0, temp.length());
			for (int run = 0; run < bidi.getRunCount(); ++run)
			{
				String runString = pattern.substring(bidi.getRunStart(run), bidi.getRunLimit(run));
				// An odd embedding level marks a right-to-left run.
				if (bidi.getRunLevel(run) % 2 == 1) // odd level: right-to-left run
				{
					runString = new StringBuffer(runString).reverse().toString();
				}

				temp.append(runString);
			}
		}
		pattern = temp.toString();

		S();
		// With no document the listener gets INVALID_INPUT and no search is counted.
		if(b == null) {
			if (findTextListener != null) {
				((FindTextOverlay) findTextListener).notifyResult(TextSearchResult.INVALID_INPUT);
			}
			return;
		}
		// The count is changed under this object's lock.
		synchronized (this) {
			++findTextCount;
		}

		if (findTextListener != null) {
			FindTextOverlay overlay = (FindTextOverlay) findTextListener;
			overlay.pendingSearches++;
			SearchSession session = overlay.searchSession;
			if (session != null) {
				ToolbarController controller = ((ToolbarHolder) session).host.toolbarController;
				if (controller != null) {
					SearchToolbar searchToolbar = controller.searchToolbar;
					if (searchToolbar != null) {
						searchToolbar.setSearchProgressBarVisible(true);
					}
				}
			}
		}

		FindTextProgress searchTask = new FindTextProgress(this);
		(findTextThread = new Thread(searchTask)).start();
		try {
			FindTextAsync(docPtr, pattern, regExpSearch, matchCase, bDown, false, startPage);
		} catch (Exception e) {
			synchronized (this) {
				if (findTextCount > 0) {
					findTextCount--;
				}
			}
			if (findTextListener != null) {
				((FindTextOverlay) findTextListener).notifyResult(TextSearchResult.INVALID_INPUT);
			}
		}
    }


    /**
     * Null until the first addScrollListener call creates it.
     */
    public com.soldebex.filters.DocumentFilter documentFilter;
    public float lastScale;
    public int scrollDirection;
    public int touchSlop;
    public int maxScrollXRelative;
    public int extraBottom;
    public boolean isPaused;
    public int activePointerId;
    public double currentZoom;
    public int rotation;
    public final Paint borderPaint;
    public final Paint shadowPaint;
    /**
     * Handle passed to every native call; requestRender treats 0 as having no native viewer and
     * returns without rendering.
     */

    // Page layout modes and their native values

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


        /**
         * Dispatches by msgId. 128 to 132 update or remove existing annotation tiles or request a
         * redraw, and 1 to 4 deliver new annotation bitmaps.
         */
        private void AnnotBitmapProc(final PDFViewCtrl pdfViewCtrl, int msgId, int[] buf, int w, int h, int stride, int annot_pageno, int annot_index, long annot_id, long x, long y, int xOff, int yOff, int reserved2, final int seq) {
            try {
                if(x3) {
                    Log.d("annotlayer", "operation: " + msgId);
                    Log.d("annotlayer", String.format("w: %d, h: %d, pg: %d", w, h, annot_pageno));
                    Log.d("annotlayer", String.format("annot_index %d, key %d, x: %d, y: %d, xOff: %d, yOff: %d", annot_index, annot_id, x, y, xOff, yOff));
                }

                if (msgId == 128) {
                    // Stale results are dropped by subtracting sequence numbers instead of
                    // comparing them, so ordering survives int wraparound. For example, with c at
                    // Integer.MAX_VALUE and seq at Integer.MIN_VALUE, seq - c wraps to 1 and the
                    // message is accepted.
                    if (seq - k.c < 0) {
                        return;
                    }
                    // Record the newest accepted sequence so any later message carrying an older
                    // one returns at the check above.
                    k.c = seq;
                    PDFViewCtrl.this.i.lock();
                    try {
                        k.d(annot_id, annot_pageno, xOff, yOff, (int) x, (int) y, w, h);
                    } catch (Exception e) {
                        if (x3)
                            e.printStackTrace();
                    } finally {
                        PDFViewCtrl.this.i.unlock();
                    }
                    return;
                }

                if (msgId == 132) {
                    if (seq - k.c < 0) {
                        return;
                    }
                    k.c = seq;
                    PDFViewCtrl.this.i.lock();
                    try {
                        // Only a non-negative page and id are looked up. A found tile gets its m
                        // field set to w and is put back into the page's layer-1 map.
                        if (annot_pageno >= 0 && annot_id >= 0L) {
                            Y_2 tile = k.a(annot_pageno, 1, annot_id);
                            if (tile != null) {
                                tile.m = w;
                                k.i(annot_pageno, 1).a.put(tile, tile);
                            }
                        }
                    } catch (Exception e) {
                        if (x3)
                            e.printStackTrace();
                    } finally {
                        PDFViewCtrl.this.i.unlock();
                    }

                    return;
                } else if (msgId == 129) {
                    // Removes annotation-layer tiles for this id and page. 130 passes -1 for tile,
                    // id and page alike.
                    removeTileProc(-1, annot_id, annot_pageno, seq, 1);
                    return;
                } else if (msgId == 130) {
                    removeTileProc(-1, -1, -1, seq, 1);
                    return;
                } else if (msgId == 131) {
                    invalidateHandler.sendEmptyMessage(0);
                    postInvalidate();
                    return;
                }

                // While isHorizontal is set, every bitmap message is dropped here. The control
                // messages 128 to 132 above are still handled.
                if (isHorizontal) {
                    if (y3) {
                        String message = String.format("Ignore annotation %d due to out of memory", annot_index);
                        i(4, d(false), message);
                    } else {
                        Log.e("PDFNet", String.format("Ignore annotation %d due to out of memory", annot_index));
                    }

                    return;
                }

                // Bitmaps for pages in the inclusive range canvasId..currentPage3 are dropped
                // while isReadyForInput() is true.
                if(isReadyForInput() &&  (annot_pageno >= canvasId && annot_pageno <= currentPage3)){
                    return;
                }

                // An empty or null buffer means the native side could not allocate, so the cache
                // is purged and the tile skipped.
                if (buf == null || buf.length == 0) {
                    if (y3) {
                        i(4, d(false), "Null buffer, will invoke purge memory");
                    } else {
                        Log.e("PDFNet", "not enough memory to allocate the bitmap");
                    }

                    i3.a();
                    return;
                }

                a annotBitmap = null;
                Bitmap bmp = null;

                // Any msgId other than 1 to 4 reaching here leaves both bmp and annotBitmap null,
                // and they are still passed to pageLoader.e below.
                if(msgId == 1 || msgId == 2) {
                    // Try to reuse a pooled bitmap of this size first and allocate only when none
                    // is returned. Either way the rows are read with a stride of w, so buf must
                    // hold at least w * h ints.
                    bmp = d_2.a.a(w, h);
                    if(bmp == null) {
                        try {
                            bmp = Bitmap.createBitmap(buf, w, h, Bitmap.Config.ARGB_8888);
                        } catch (OutOfMemoryError e) {
                            if(y3) {
                                String message = "Can't create bitmap due to out of memory:";
                                i(4, d(false), message + annot_index);
                            } else {
                                Log.e("PDFNet", "Can't create bitmap due to out of memory:" + annot_index);
                            }

                            i3.a();
                            return;
                        }
                    } else {
                        bmp.setPixels(buf, 0, w, 0, 0, w, h);
                    }

                    annotBitmap = new a(bmp);
                    annotBitmap.x = new android.graphics.Rect((int) (xOff + 0.5), (int) (yOff + 0.5), (int) (xOff + w + 0.5), (int) (yOff + h + 0.5));
                } else if (msgId == 3 || msgId == 4) {
                    annotBitmap = new a(buf);
                    annotBitmap.w = msgId == 4;
                    if(annotBitmap.w) {
                        // msgId 4 blends with MULTIPLY on both paints of the bitmap wrapper.
                        annotBitmap.q.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                        annotBitmap.r.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                    }
                    // For msgId 3 and 4, x and y are the origin and xOff and yOff act as the
                    // extent. For 1 and 2, xOff and yOff are the origin and w and h the extent.
                    annotBitmap.x = new android.graphics.Rect((int)x, (int)y, (int)(xOff + x), (int)(yOff + y));
                }

                PDFViewCtrl.this.i.lock();
                if(x3)
                    Log.i("annotlayer", String.format(
                            "Got tile: page %d - index %d - sequence %d",
                            annot_pageno,
                            annot_index,
                            seq));

                try {
                    Log.d("annotlayer", "addTile core w: " + w +" h:" + h);
                    // Layer argument 1 marks annotation content, where page tiles pass 0. The flag
                    // is true for msgId 2 and 4.
                    k.e(annot_id, annot_pageno, xOff, yOff, (int) x, (int) y, w, h,
                            bmp, annotBitmap, seq, 1, msgId == 2 || msgId == 4, annot_index);
                } catch (Exception e) {
                    if (x3)
                        e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    if (y3) {
                        i(4, d(false), "Will invoke purge memory when batch of tiles is done");
                    } else {
                        Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                    }

                    i3.a();
                } finally {
                    PDFViewCtrl.this.i.unlock();
                }

                if (a2 != null)
                    a2.onAnnotPainterUpdated(annot_pageno, annot_id, a.g(annotBitmap));
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }

        /**
         * Delivers a page tile, or a page thumbnail when kind is 3, and schedules the redraw that
         * follows.
         */
        private void DeluxeCreateTileProc(final PDFViewCtrl pdfViewCtrl, int[] buf, int w, int h, int stride, int pageno, long x, long y, int annot_index, int tileNumber, int sequence, int reserved2, int viewerFlags, final int kind, final int seq) {
            if (isHorizontal) {
                if (y3) {
                    String message = String.format("Ignore Tile %d due to out of memory", annot_index);
                    i(4, d(false), message);
                } else {
                    Log.e("PDFNet", String.format("Ignore Tile %d due to out of memory", annot_index));
                }

                return;
            }

            // Same page-range drop as for annotations, except thumbnails (kind 3) are always kept.
            if(isReadyForInput() && kind != 3 && (pageno >= canvasId && pageno <= currentPage3)){
                return;
            }

            if (buf == null || buf.length == 0) {
                if (y3) {
                    i(4, d(false), "Null buffer, will invoke purge memory");
                } else {
                    Log.e("PDFNet", "not enough memory to allocate the bitmap");
                }

                i3.a();
                return;
            }

            Bitmap bmp = d_2.a.a(w, h);
            if(bmp == null) {
                try {
                    bmp = Bitmap.createBitmap(buf, w, h, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    if(y3) {
                        String message = "Can't create bitmap due to out of memory:";
                        i(4, d(false), message + annot_index);
                    } else {
                        Log.e("PDFNet", "Can't create bitmap due to out of memory:" + annot_index);
                    }

                    i3.a();
                    return;
                }
            } else {
                bmp.setPixels(buf, 0, w, 0, 0, w, h);
            }

            Rect mediaBox = null;
            Rect cropBox = null;
            // kind 3 is a page thumbnail
            if(kind == 3) {
                boolean docLocked = false;
                try {
                    // Empty boxes are created before locking so that a failure still hands
                    // non-null boxes to addThumbnail.
                    mediaBox = new Rect();
                    cropBox = new Rect();
                    lockDocForRead();
                    // Set only after lockDocForRead returns, so the finally block unlocks only a
                    // lock that was actually taken.
                    docLocked = true;
                    Page page = getDoc().e(pageno);
                    mediaBox = page.d();
                    cropBox = page.c(getPageBox());
                } catch (Exception e) {
                    // the thumbnail is still delivered with whatever boxes were obtained
                } finally {
                    if(docLocked) unlockDocumentRead();
                }
            }

            PDFViewCtrl.this.i.lock();
            if(x3)
                Log.i("TILES", String.format(
                    "Got tile: page %d - id %d - sequence %d",
                    pageno,
                    annot_index,
                    seq));

            try {
                if(!k.b) {
                    k.b = true;
                    // The first tile after pageLoader.b is cleared sets the base one below its own
                    // sequence, e.g. seq 40 gives a = 39.
                    k.a = seq - 1;
                }

                if(kind != 3) {
                    // Make sure an entry for reserved2 exists in pageLoader.d before the tile is
                    // added.
                    if((Z_2) ((SparseArray) k.d).get(reserved2) == null) {
                        k.h(reserved2);
                    }
                    k.e(annot_index, pageno, x, y, tileNumber, sequence, w, h,
                                        bmp, null, seq, 0, false, -1);
                } else {
                    l_3.addThumbnail(pageno, bmp, mediaBox, cropBox);
                    if(x3)
                        Log.d("com.soldebex.pdf.PDFViewCtrl", "received thumbnails for page: " + pageno);
                }
            } catch (Exception e) {
                if(x3)
                    e.printStackTrace();
            } catch (OutOfMemoryError e) {
                if (y3) {
                    i(4, d(false), "Will invoke purge memory when batch of tiles is done");
                } else {
                    Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                }

                i3.a();
            } finally {
                PDFViewCtrl.this.i.unlock();
            }

            // Thumbnails only invalidate. Page tiles touch pending rects and redraw only when
            // viewerFlags is 0, and any other value skips the redraw.
            if(kind == 3) {
                postInvalidate();
            } else if(viewerFlags == 0) {
                j.lock();
                try {
                    isDirty = true;

                    android.graphics.Rect oldRect = (android.graphics.Rect) pendingRects.get(pageno);
                    if(oldRect != null) {
                        // While doubleTapAnimator exists and its d flag is false, the page is
                        // queued for a later redraw instead of releasing its rect. Otherwise the
                        // rect is released, and the queue is cleared once no pending rects remain.
                        if(PDFViewCtrl.this.h != null && !PDFViewCtrl.this.h.d) {
                            pendingRedrawRects.add(pageno);
                        } else {
                            W_2.a.b(oldRect);
                            pendingRects.remove(pageno);
                            if(pendingRects.size() == 0) {
                                pendingRedrawRects.clear();
                            }
                        }
                    }
                } finally {
                    j.unlock();
                }


                // Only kind 0 also sends message 1 to the invalidate handler.
                if (kind == 0) {
                    invalidateHandler.sendEmptyMessage(1);
                }
                postInvalidate();
            }

            // Memory statistics are gathered only when a debug flag is on. Dividing by 1048576
            // truncates to whole MB, so 5,767,168 bytes logs as 5MB.
            if (y3 || x3) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    activityManager.getMemoryInfo(mi);
                    if (y3) {
                        i(1, d(false), "available memory size: " + (mi.availMem / 1048576L) + "MB, native heap allocated size: " + (Debug.getNativeHeapAllocatedSize() / 1048576L) + "MB");

                    }
                }

                if(x3) {
                    android.util.Log.v("MemorySize", "available memory size: " + (mi.availMem / 1048576L) + "MB");
                    android.util.Log.v("MemorySize", "native heap allocated size: " + (Debug.getNativeHeapAllocatedSize() / 1048576L) + "MB");
                }
            }
        }

        /**
         * Page-tile removal, layer 0, where the annotation path uses layer 1.
         */
        private void RemoveTileProc(int tileNumber, long id, int pageno, int seq) {
            removeTileProc(tileNumber, id, pageno, seq, 0);
        }

        private void DoActionCompletedCallback(PDFViewCtrl pdfViewCtrl, long actionPtr) {
            Thread.yield();
            // acquire action
            Action action = new Action(actionPtr, null);

            // send action to action handler
            Message msg = new Message();
            msg.setTarget(actionHandler);
            Vector<Object> objv = new Vector<>();
            objv.add(action);
            // The handler receives the action as the only element of the Vector.
            msg.obj = objv;

            msg.sendToTarget();
        }


        private void ErrorReportProcCallback(String errorString) {
            Thread.yield();

            // send error report to error handler
            Message msg = new Message();
            msg.setTarget(errorHandler);
            Vector<Object> objv = new Vector<>();
            objv.add(errorString);
            msg.obj = objv;

            msg.sendToTarget();
        }

        private void FindTextProcCallback(boolean found, long searchPtr) {
            Thread.yield();

            // send text search result to handler
            Message msg = new Message();
            msg.setTarget(q3);
            s_2 result = new s_2(searchPtr);
            Vector<Object> objv = new Vector<>();
            // The payload is positional: the found flag first, then the search result.
            objv.add(found);
            objv.add(result);
            msg.obj = objv;

            msg.sendToTarget();
        }

        private void PartDownloadedProcCallback(int success, long page_number, int total_page_num, int bytes_written, String filename, PDFViewCtrl pdfViewCtrl) {
            Thread.yield();

            // send part downloaded result to handler
            Message msg = new Message();
            msg.setTarget(r3);
            Vector<Object> objv = new Vector<>();
            objv.add(success);
            objv.add(page_number);
            objv.add(total_page_num);
            objv.add(bytes_written);
            objv.add(filename);
            // docVersion is read when the callback runs and is appended after the download fields.
            objv.add(I2);
            msg.obj = objv;

            msg.sendToTarget();
        }

        private long GetAvailableTileBytes() {
            long maxMemory = Runtime.getRuntime().maxMemory();
            if (y3) {
                i(1, d(true), "getAllowedMaxHeapSize: " + maxMemory);
            }
            long allocated = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            if (y3) {
                i(1, d(true), "getAllocatedHeapSize: " + allocated);
            }
            // Free heap is the limit minus what is in use. For example, a 256 MB limit with 250 MB
            // in use leaves 6 MB, which the check below turns into 0.
            long availBytes = maxMemory - allocated;
            // less than 10 MB of free heap counts as none
            if (availBytes < 10485760L) {
                availBytes = 0L;
            }
            if (y3) {
                i(1, d(true), "getAvailableHeapSize: " + availBytes);
            }
            return availBytes;
        }

        private void RenderBegin(PDFViewCtrl pdfViewCtrl, boolean paintChanged) {
            // Removing the pending message first keeps at most one render message queued. Repeated
            // calls push it back by pageGapX milliseconds each time.
            g3.removeMessages(0);
            g3.sendEmptyMessageDelayed(0, pageGapX);
            // The page-bitmap message is sent only when paint changed and a page listener is set.
            if (paintChanged && W1 != null)
                l3.sendEmptyMessage(0);
        }
        private void OnRequestRenderInWorkerThreadCallback()
        {
        }
        
        private void RenderEnd(boolean dirty)
        {
            // Pending message 0 on g3 is dropped on every render end, dirty or not.
            g3.removeMessages(0);
            
            // A repaint message is posted only when the render changed something and W1 is set.
            if (dirty && W1 != null) {
                l3.sendEmptyMessage(1);
            }
        }
        
        private void CreateTileProc(PDFViewCtrl instance, final int[] handle, final int width, final int height, final int page, final int pageNr, int nh, long nd, boolean isOutline,
                boolean isThumb, final int id, boolean cutoff, int TileNr, int tilesPerRow, int pageX, int pageY, int pageWidth,
                int pageHeight) {
            
        }

        private void removeTileProc(final int pageNr, final long tileRow,
                final int tileCol, final int cancel, final int id) {
            // Every path releases this lock exactly once. Early returns leave hasException true,
            // so the finally block unlocks and the trailing unlock is never reached. A normal
            // finish sets it false, so only the trailing unlock runs.
            PDFViewCtrl.this.i.lock();
            boolean hasException = true;
            try {
                if (id == 0) {
                    
                    k.b = true;
                    k.a = cancel;
                } else if (id == 1) {
                    // stale sequence number, nothing to remove
                    if ((cancel - k.c) < 0) {
                        return;
                    }
                    k.c = cancel;
                }
                
                // Exceptions from the removal branches are logged and swallowed here. The outer
                // finally therefore only sees an exception thrown outside this block.
                try {
                    // Branch order matters. A thumb request (positive tileCol, tileRow not above
                    // zero) is handled before the k.j(id) check, so thumbs are removed even when
                    // that check would return early.
                    if(tileCol > 0 && tileRow <= 0) {
                        // thumb
                        SparseArray thumbList = (SparseArray) l_3.thumbs;
                        ThumbnailEntry hold = (ThumbnailEntry) thumbList.get(tileCol);
                        if (hold != null)
                            d_2.a.c(hold.bitmap);
                        // The entry is removed from the thumb list even when no holder was stored
                        // under this id.
                        thumbList.remove(tileCol);
                        if (PDFViewCtrl.x3) Log.i("TILES", String.format("Removing thumb - id %d, thumb count %d, doc %s", 
                                tileCol, ((SparseArray) l_3.thumbs).size(), PDFDoc.GetFileName(b.a)));
                    }
                    else if(k.j(id)) {
                        return;
                    }
                    else if(pageNr < 0 && tileRow < 0) {
                        // all tiles
                        if (PDFViewCtrl.x3) Log.i("TILES", String.format("Removing all tiles - sequence %d, doc %s", 
                                cancel, PDFDoc.GetFileName(b.a)));
                        // After clearing everything for id 1, the sequence is recorded so that
                        // older removals arriving later are dropped by the stale check.
                        k.k(id);
                        if (id == 1) {
                            k.c = cancel;
                        }
                    }
                    else if(pageNr < 0 && tileRow >= 0 && tileCol > 0) {
                        // tile
                        if(id == 1)
                            k.c(tileCol, tileRow, cancel, id);
                    } else if(pageNr > 0 && tileRow < 0) {
                        // page - every fifth entry of the page info is a page number
                        double[] pagesInfo = J(PDFViewCtrl.this, pageNr);
                        for(int i = 0; i < pagesInfo.length; i+=5) {
                            if (PDFViewCtrl.x3) Log.i("TILES", String.format("Removing page %d - sequence %d, doc %s", 
                                    (int)pagesInfo[i], cancel, PDFDoc.GetFileName(b.a)));
                            k.b((int)pagesInfo[i], id);
                        }
                        
                    } else if(pageNr >= 0 && tileRow >= 0) {
                        k.c(tileCol, tileRow, cancel, id);
                        
                        // Counting the remaining tiles walks every entry of k.e, so it is done
                        // only when x3 logging is on.
                        if (PDFViewCtrl.x3) {
                            SparseArray tiles = (SparseArray) k.e;
                            int size = tiles.size();
                            int tileCount = 0;
                            for (int idx = 0; idx < size; idx++) {
                                tileCount += ((a0_2) tiles.get(tiles.keyAt(idx))).a.size();
                            }
                            Log.i("TILES", String.format("Removing page %d - id %d, sequence %d, tile count %d, doc %s", 
                                    tileCol, tileRow, cancel, tileCount, PDFDoc.GetFileName(b.a)));
                        }
                    } 
                }catch(Exception e) {
                    Log.e("TILES", "Error in remove tile proc!!!! " + e.toString());
                }
                // This is reached only when the try body finishes without returning. After it, the
                // finally block leaves the unlock to the statement that follows.
                hasException = false;
                
            } finally {
                
                if (hasException) {
                    PDFViewCtrl.this.i.unlock();
                }
            }

            PDFViewCtrl.this.i.unlock();
        }
        
        private void ThumbAsyncHandlerProc(int pageNum, boolean succeeded, final int[] handle, final int cx, final int cy)
        {
            Thread.yield();
            Message m = new Message();
            m.setTarget(t3);
            
            // The message is built in every case but only sent on success, so a failed thumbnail
            // posts nothing. The receiver must read the vector in this order: page number, handle,
            // cx, cy.
            if (succeeded) {                
                Vector<Object> test = new Vector<Object>();
                test.add(Integer.valueOf(pageNum));
                test.add(handle);
                test.add(Integer.valueOf(cx));
                test.add(Integer.valueOf(cy));

                m.obj = test;
                m.sendToTarget();
            }
        }
    }

    private static boolean CanRedo(long docPtr) {
        return ViewerCore.CanRedo(docPtr);
    }

    private static boolean CanUndo(long docPtr) {
        return ViewerCore.CanUndo(docPtr);
    }

    private static void CancelAllThumbRequests(long docPtr) {
        ViewerCore.CancelAllThumbRequests(docPtr);
    }

    private static void CancelFindText(long docPtr) {
        ViewerCore.CancelFindText(docPtr);
    }

    private static void CancelRendering(long docPtr) {
        ViewerCore.CancelRendering(docPtr);
    }

    private static void CancelRenderingAsync(long docPtr) {
        ViewerCore.CancelRenderingAsync(docPtr);
    }

    private static void ClearSelection(long docPtr) {
        ViewerCore.ClearSelection(docPtr);
    }

    private static void CloseDoc(long docPtr) {
        ViewerCore.CloseDoc(docPtr);
    }

    private static double[] ConvCanvasPtToScreenPt(long docPtr, double canvasX, double canvasY) {
        return ViewerCore.ConvCanvasPtToScreenPt(docPtr, canvasX, canvasY);
    }

    private static double[] ConvPagePtToCanvasPt(long docPtr, double x, double y, int pageNum) {
        return ViewerCore.ConvPagePtToCanvasPt(docPtr, x, y, pageNum);
    }

    private static double[] ConvPagePtToScreenPt(long docPtr, double x, double y, int pageNum) {
        return ViewerCore.ConvPagePtToScreenPt(docPtr, x, y, pageNum);
    }

    private static double[] ConvScreenPtToCanvasPt(long docPtr, double screenX, double screenY) {
        return ViewerCore.ConvScreenPtToCanvasPt(docPtr, screenX, screenY);
    }

    private static double[] ConvScreenPtToPagePt(long docPtr, double screenX, double screenY, int pageNum) {
        return ViewerCore.ConvScreenPtToPagePt(docPtr, screenX, screenY, pageNum);
    }

    private static void Destroy(long docPtr) {
        ViewerCore.Destroy(docPtr);
    }

    private static void DestroyRenderData(long docPtr, long signaturePaint, long colorPostProcessPaint,
                                                 long deviceTransform1, long colorPostProcessMode, long colorPostProcessMap,
                                                 long InvalidationObj) {
        ViewerCore.DestroyRenderData(docPtr, signaturePaint, colorPostProcessPaint, deviceTransform1, colorPostProcessMode, colorPostProcessMap, InvalidationObj);
    }

    private static void DoProgressiveRender(long docPtr) {
        ViewerCore.DoProgressiveRender(docPtr);
    }

    private static void DocLock(long docPtr, boolean shust) {
        ViewerCore.DocLock(docPtr, shust);
    }

    private static void DocLockRead(long docPtr) {
        ViewerCore.DocLockRead(docPtr);
    }

    /**
     * Both try-lock variants take a timeout in milliseconds and report whether the lock was taken.
     */
    private static boolean DocTryLock(long docPtr, int milliseconds) {
        return ViewerCore.DocTryLock(docPtr, milliseconds);
    }

    private static boolean DocTryLockRead(long docPtr, int milliseconds) {
        return ViewerCore.DocTryLockRead(docPtr, milliseconds);
    }

    private static void DocUnlock(long docPtr) {
        ViewerCore.DocUnlock(docPtr);
    }

    private static void DocUnlockRead(long docPtr) {
        ViewerCore.DocUnlockRead(docPtr);
    }

    private static void DownloaderFinishedDownload(long docPtr, long nativeDownloader) {
        ViewerCore.DownloaderFinishedDownload(docPtr, nativeDownloader);
    }

    private static boolean DownloaderIsCorrectDoc(long docPtr, long nativeDownloader) {
        return ViewerCore.DownloaderIsCorrectDoc(docPtr, nativeDownloader);
    }

    private static void DownloaderOpened(long docPtr, long nativeDownloader) {
        ViewerCore.DownloaderOpened(docPtr, nativeDownloader);
    }

    private static void DownloaderUpdateOutline(long docPtr, long nativeDownloader) {
        ViewerCore.DownloaderUpdateOutline(docPtr, nativeDownloader);
    }

    private static boolean DownloaderUpdatePage(long docPtr, long nativeDownloader, int objnum, int pageNumber) {
        return ViewerCore.DownloaderUpdatePage(docPtr, nativeDownloader, objnum, pageNumber);
    }

    private static void DownloaderUpdateThumb(long docPtr, long nativeDownloader, int objnum, int pageNumber) {
        ViewerCore.DownloaderUpdateThumb(docPtr, nativeDownloader, objnum, pageNumber);
    }

    private static void EnableFloatingAnnotTiles(long docPtr, long nativeFloatingAnnot, int canvasid) {
        ViewerCore.EnableFloatingAnnotTiles(docPtr, nativeFloatingAnnot, canvasid);
    }

    private static void EnableUndoRedo(long docPtr) {
        ViewerCore.EnableUndoRedo(docPtr);
    }

    private static void ExecuteAction(long docPtr, long digPtr) {
        ViewerCore.ExecuteAction(docPtr, digPtr);
    }

    private static void FindTextAsync(long docPtr, String txt, boolean case_sensitive, boolean page_number, boolean wholeword, boolean predefhighlight, int pageStart) {
        ViewerCore.FindTextAsync(docPtr, txt, case_sensitive, page_number, wholeword, predefhighlight, pageStart);
    }

    private static long[] GetAllCanvasPixelSizes(long docPtr) {
        return ViewerCore.GetAllCanvasPixelSizes(docPtr);
    }

    private static int GetAnnotTypeUnder(long docPtr, double x, double y) {
        return ViewerCore.GetAnnotTypeUnder(docPtr, x, y);
    }

    private static long GetAnnotationAt(long docPtr, int x, int y, double tolerance_x, double tolerance_y) {
        return ViewerCore.GetAnnotationAt(docPtr, x, y, tolerance_x, tolerance_y);
    }

    private static long[] GetAnnotationListAt(long docPtr, int x, int y, int pageNumber, int tolerance) {
        return ViewerCore.GetAnnotationListAt(docPtr, x, y, pageNumber, tolerance);
    }

    private static long[] GetAnnotationsOnPage(long docPtr, int pageNum) {
        return ViewerCore.GetAnnotationsOnPage(docPtr, pageNum);
    }

    private static double GetCanvasHeight(long docPtr) {
        return ViewerCore.GetCanvasHeight(docPtr);
    }

    private static double GetCanvasWidth(long docPtr) {
        return ViewerCore.GetCanvasWidth(docPtr);
    }

    private static int GetColorPostProcessMode(long docPtr) {
        return ViewerCore.GetColorPostProcessMode(docPtr);
    }

    private static int GetCurCanvasId(long docPtr) {
        return ViewerCore.GetCurCanvasId(docPtr);
    }

    private static int GetCurrentPage(long docPtr) {
        return ViewerCore.GetCurrentPage(docPtr);
    }

    private static long GetDeviceTransform(long docPtr, int canvasID) {
        return ViewerCore.GetDeviceTransform(docPtr, canvasID);
    }

    private static long GetExternalAnnotManager(long docPtr, String xfdf, int pageNum) {
        return ViewerCore.GetExternalAnnotManager(docPtr, xfdf, pageNum);
    }

    private static double GetFindTextProgress(long docPtr) {
        return ViewerCore.GetFindTextProgress(docPtr);
    }

    private static double GetHScrollPos(long docPtr) {
        return ViewerCore.GetHScrollPos(docPtr);
    }

    private static LinkInfo GetLinkAt(long docPtr, int x, int y) {
        return (LinkInfo) ViewerCore.GetLinkAt(docPtr, x, y, LinkInfo.class);
    }

    private static String GetNextRedoInfo(long docPtr) {
        return ViewerCore.GetNextRedoInfo(docPtr);
    }

    private static String GetNextUndoInfo(long docPtr) {
        return ViewerCore.GetNextUndoInfo(docPtr);
    }

    private static long GetOCGContext(long docPtr) {
        return ViewerCore.GetOCGContext(docPtr);
    }

    private static int GetPageBox(long docPtr) {
        return ViewerCore.GetPageBox(docPtr);
    }

    private static int GetPageNumberFromScreenPt(long docPtr, double screenX, double screenY) {
        return ViewerCore.GetPageNumberFromScreenPt(docPtr, screenX, screenY);
    }

    private static int GetPagePresentationMode(long docPtr) {
        return ViewerCore.GetPagePresentationMode(docPtr);
    }

    private static double[] GetPageRects(long docPtr, double pageX1, double pageY1, double pageX2, double pageY2) {
        return ViewerCore.GetPageRects(docPtr, pageX1, pageY1, pageX2, pageY2);
    }

    private static double[] GetPageRectsOnCanvas(long docPtr, int pageNum) {
        return ViewerCore.GetPageRectsOnCanvas(docPtr, pageNum);
    }

    private static int GetPageRefViewMode(long docPtr) {
        return ViewerCore.GetPageRefViewMode(docPtr);
    }

    private static int[] GetPageSpacing(long docPtr) {
        return ViewerCore.GetPageSpacing(docPtr);
    }

    private static int GetPageViewMode(long docPtr) {
        return ViewerCore.GetPageViewMode(docPtr);
    }

    private static int GetPagesCount(long docPtr) {
        return ViewerCore.GetPagesCount(docPtr);
    }

    private static long GetPostProcessedColor(long docPtr, long colorValue) {
        return ViewerCore.GetPostProcessedColor(docPtr, colorValue);
    }

    private static double GetRefZoom(long docPtr, int viewMode) {
        return ViewerCore.GetRefZoom(docPtr, viewMode);
    }

    private static double GetRefZoomForPage(long docPtr, int viewMode, int pageNumber) {
        return ViewerCore.GetRefZoomForPage(docPtr, viewMode, pageNumber);
    }

    private static int GetRotation(long docPtr) {
        return ViewerCore.GetRotation(docPtr);
    }

    private static long GetScreenRectForAnnot(long docPtr, long annotField, int pageNum) {
        return ViewerCore.GetScreenRectForAnnot(docPtr, annotField, pageNum);
    }

    private static long GetSelection(long docPtr, int pagenum) {
        return ViewerCore.GetSelection(docPtr, pagenum);
    }

    private static int GetSelectionBeginPage(long docPtr) {
        return ViewerCore.GetSelectionBeginPage(docPtr);
    }

    private static int GetSelectionEndPage(long docPtr) {
        return ViewerCore.GetSelectionEndPage(docPtr);
    }

    private static void GetThumbAsync(long docPtr, long nativePage, long renderCallback) {
        ViewerCore.GetThumbAsync(docPtr, nativePage, renderCallback);
    }

    private static int GetTilingRegionHeight(long docPtr) {
        return ViewerCore.GetTilingRegionHeight(docPtr);
    }

    private static int GetTilingRegionWidth(long docPtr) {
        return ViewerCore.GetTilingRegionWidth(docPtr);
    }

    private static double GetVScrollPos(long docPtr) {
        return ViewerCore.GetVScrollPos(docPtr);
    }

    private static int[] GetVisiblePages(long docPtr) {
        return ViewerCore.GetVisiblePages(docPtr);
    }

    private static double GetZoom(long docPtr) {
        return ViewerCore.GetZoom(docPtr);
    }

    private static boolean GotoFirstPage(long docPtr) {
        return ViewerCore.GotoFirstPage(docPtr);
    }

    private static boolean GotoLastPage(long docPtr) {
        return ViewerCore.GotoLastPage(docPtr);
    }

    private static boolean GotoNextPage(long docPtr) {
        return ViewerCore.GotoNextPage(docPtr);
    }

    private static boolean GotoPreviousPage(long docPtr) {
        return ViewerCore.GotoPreviousPage(docPtr);
    }

    private static boolean HasSelection(long docPtr) {
        return ViewerCore.HasSelection(docPtr);
    }

    private static boolean HasSelectionOnPage(long docPtr, int pageNum) {
        return ViewerCore.HasSelectionOnPage(docPtr, pageNum);
    }

    private static void HideAnnotation(long docPtr, long annotHiddenField) {
        ViewerCore.HideAnnotation(docPtr, annotHiddenField);
    }

    private static boolean IsFinishedRendering(long docPtr, boolean ShowTree) {
        return ViewerCore.IsFinishedRendering(docPtr, ShowTree);
    }

    private static boolean IsThereTextInRect(long docPtr, double pageX1, double pageY1, double pageX2, double pageY2) {
        return ViewerCore.IsThereTextInRect(docPtr, pageX1, pageY1, pageX2, pageY2);
    }

    private static void OnScroll(long docPtr, int dx, int dy, boolean PageChanged) {
        ViewerCore.OnScroll(docPtr, dx, dy, PageChanged);
    }

    private static void OnSize(long docPtr, int w, int h, int oldw, boolean pagesReloaded) {
        ViewerCore.OnSize(docPtr, w, h, oldw, pagesReloaded);
    }

    private static void OpenURL(long docPtr, String urlType, String baseUrlType, String pageArgs, long urlMap) {
        ViewerCore.OpenURL(docPtr, urlType, baseUrlType, pageArgs, urlMap);
    }

    private static void OpenUniversalDocumentNoDoc(long docPtr, long sourceDocPtr) {
        ViewerCore.OpenUniversalDocumentNoDoc(docPtr, sourceDocPtr);
    }

    /**
     * The only instance method of the viewer calls; it hands over this view and the render
     * callback, while all the others are static and keyed by docPtr.
     */
    private long[] PDFViewCtrlCreate(RenderCallback renderCallback) {
        return ViewerCore.PDFViewCtrlCreate(this, renderCallback);
    }

    private static void PrepareAnnotsForMouse(long docPtr, int pageNum, double x, double y) {
        ViewerCore.PrepareAnnotsForMouse(docPtr, pageNum, x, y);
    }

    private static void PrepareWords(long docPtr, int y) {
        ViewerCore.PrepareWords(docPtr, y);
    }

    private static void PurgeMemory(long docPtr) {
        ViewerCore.PurgeMemory(docPtr);
    }

    private static String Redo(long docPtr) {
        return ViewerCore.Redo(docPtr);
    }

    private static void RefreshAndUpdate(long docPtr, long viewChangeCollection) {
        ViewerCore.RefreshAndUpdate(docPtr, viewChangeCollection);
    }

    private static void RequestRender(long docPtr) {
        ViewerCore.RequestRender(docPtr);
    }

    private static void RotateClockwise(long docPtr) {
        ViewerCore.RotateClockwise(docPtr);
    }

    private static void RotateCounterClockwise(long docPtr) {
        ViewerCore.RotateCounterClockwise(docPtr);
    }

    private static boolean Select(long docPtr, double screenX1, double screenY1, double screenX2, double screenY2) {
        return ViewerCore.Select(docPtr, screenX1, screenY1, screenX2, screenY2);
    }

    private static boolean SelectByHighlights(long docPtr, long tooltip) {
        return ViewerCore.SelectByHighlights(docPtr, tooltip);
    }

    private static boolean SelectByRect(long docPtr, double x1, double y1, double x2, double y2) {
        return ViewerCore.SelectByRect(docPtr, x1, y1, x2, y2);
    }

    private static boolean SelectBySelection(long docPtr, long doctypeQuadrilateralPtr) {
        return ViewerCore.SelectBySelection(docPtr, doctypeQuadrilateralPtr);
    }

    private static boolean SelectByStructWithSmartSnapping(long docPtr, double screenX1, double screenY1, double screenX2, double screenY2) {
        return ViewerCore.SelectByStructWithSmartSnapping(docPtr, screenX1, screenY1, screenX2, screenY2);
    }

    private static String SelectionGetAsUnicode(long docPtr) {
        return ViewerCore.SelectionGetAsUnicode(docPtr);
    }

    private static double[] SelectionGetQuads(long docPtr) {
        return ViewerCore.SelectionGetQuads(docPtr);
    }

    private static void SetAntiAliasing(long docPtr, boolean enabled) {
        ViewerCore.SetAntiAliasing(docPtr, enabled);
    }

    private static void SetBackgroundColor(long docPtr, byte red, byte green, byte blue, byte alpha) {
        ViewerCore.SetBackgroundColor(docPtr, red, green, blue, alpha);
    }

    private static void SetCaching(long docPtr, boolean enabled) {
        ViewerCore.SetCaching(docPtr, enabled);
    }

    private static void SetColorPostProcessColors(long docPtr, int textBackgroundColor, int textForegroundColor) {
        ViewerCore.SetColorPostProcessColors(docPtr, textBackgroundColor, textForegroundColor);
    }

    private static void SetColorPostProcessMapFile(long docPtr, long textColor) {
        ViewerCore.SetColorPostProcessMapFile(docPtr, textColor);
    }

    private static void SetColorPostProcessMode(long docPtr, int colorPostProcMode) {
        ViewerCore.SetColorPostProcessMode(docPtr, colorPostProcMode);
    }

    private static boolean SetCurrentPage(long docPtr, int newPage) {
        return ViewerCore.SetCurrentPage(docPtr, newPage);
    }

    private static void SetDefaultPageColor(long docPtr, byte resId, byte red, byte green) {
        ViewerCore.SetDefaultPageColor(docPtr, resId, red, green);
    }

    private static void SetDevicePixelDensity(long docPtr, double dpiX, double dpiY) {
        ViewerCore.SetDevicePixelDensity(docPtr, dpiX, dpiY);
    }

    private static void SetDoc(long docPtr, long newDocPtr) {
        ViewerCore.SetDoc(docPtr, newDocPtr);
    }

    private static void SetDrawAnnotations(long docPtr, boolean drawAnnots) {
        ViewerCore.SetDrawAnnotations(docPtr, drawAnnots);
    }

    private static void SetFieldHighlightColor(long docPtr, long fieldSolidBrush) {
        ViewerCore.SetFieldHighlightColor(docPtr, fieldSolidBrush);
    }

    private static void SetGamma(long docPtr, double exponent) {
        ViewerCore.SetGamma(docPtr, exponent);
    }

    private static void SetHighlightFields(long docPtr, boolean highlightFields) {
        ViewerCore.SetHighlightFields(docPtr, highlightFields);
    }

    private static void SetHorizontalAlign(long docPtr, int hAlign) {
        ViewerCore.SetHorizontalAlign(docPtr, hAlign);
    }

    private static void SetImageSmoothing(long docPtr, boolean smoothingEnabled) {
        ViewerCore.SetImageSmoothing(docPtr, smoothingEnabled);
    }

    private static long SetJavaScriptEventCallback(long docPtr, JavaScriptEventProc callback, Object customData) {
        return ViewerCore.SetJavaScriptEventCallback(docPtr, callback, customData);
    }

    private static void SetMemInfo(long docPtr, double memForFourBackingStores, double inactiveMem) {
        ViewerCore.SetMemInfo(docPtr, memForFourBackingStores, inactiveMem);
    }

    private static void SetOCGContext(long docPtr, long ctx) {
        ViewerCore.SetOCGContext(docPtr, ctx);
    }

    private static void SetOverprint(long docPtr, int overprint) {
        ViewerCore.SetOverprint(docPtr, overprint);
    }

    private static void SetPageBorderVisibility(long docPtr, boolean visible) {
        ViewerCore.SetPageBorderVisibility(docPtr, visible);
    }

    private static void SetPageBox(long docPtr, int page_box) {
        ViewerCore.SetPageBox(docPtr, page_box);
    }

    private static void SetPagePresentationMode(long docPtr, int newMode) {
        ViewerCore.SetPagePresentationMode(docPtr, newMode);
    }

    private static void SetPageRefViewMode(long docPtr, int pageRef) {
        ViewerCore.SetPageRefViewMode(docPtr, pageRef);
    }

    private static void SetPageSpacing(long docPtr, int left, int right, int top, int bottom) {
        ViewerCore.SetPageSpacing(docPtr, left, right, top, bottom);
    }

    private static void SetPageTransparencyGrid(long docPtr, boolean renderContentInBackground) {
        ViewerCore.SetPageTransparencyGrid(docPtr, renderContentInBackground);
    }

    private static void SetPageViewMode(long docPtr, int pageViewType) {
        ViewerCore.SetPageViewMode(docPtr, pageViewType);
    }

    private static void SetPathHinting(long docPtr, boolean pathHint) {
        ViewerCore.SetPathHinting(docPtr, pathHint);
    }

    private static void SetRequiredFieldBorderColor(long docPtr, long fillRectPointer) {
        ViewerCore.SetRequiredFieldBorderColor(docPtr, fillRectPointer);
    }

    private static void SetRightToLeftLanguage(long docPtr, boolean rightToLeftLayout) {
        ViewerCore.SetRightToLeftLanguage(docPtr, rightToLeftLayout);
    }

    private static void SetSignatureHighlightColor(long docPtr, long fillColorBrush) {
        ViewerCore.SetSignatureHighlightColor(docPtr, fillColorBrush);
    }

    private static void SetTextSelectionMode(long docPtr, int textSelectionMode) {
        ViewerCore.SetTextSelectionMode(docPtr, textSelectionMode);
    }

    private static void SetUrlExtraction(long docPtr, boolean enable) {
        ViewerCore.SetUrlExtraction(docPtr, enable);
    }

    private static void SetVerticalAlign(long docPtr, int vAlign) {
        ViewerCore.SetVerticalAlign(docPtr, vAlign);
    }

    private static boolean SetZoom(long docPtr, double zoom, boolean tileBased) {
        return ViewerCore.SetZoom(docPtr, zoom, tileBased);
    }

    private static boolean SetZoom(long docPtr, int x, int y, double zoomScalar, boolean tileBased) {
        return ViewerCore.SetZoom(docPtr, x, y, zoomScalar, tileBased);
    }

    private static void SetupThumbnails(long docPtr, boolean visitedPages, boolean showAnnots, boolean thumbNails, int numberOfRows, long client, double unusedThumbTimeout) {
        ViewerCore.SetupThumbnails(docPtr, visitedPages, showAnnots, thumbNails, numberOfRows, client, unusedThumbTimeout);
    }

    private static void ShowAnnotation(long docPtr, long annotHiddenField) {
        ViewerCore.ShowAnnotation(docPtr, annotHiddenField);
    }

    private static boolean SmartZoom(long docPtr, int x, int y) {
        return ViewerCore.SmartZoom(docPtr, x, y);
    }

    private static double[] SnapToNearestInDoc(long docPtr, double lowerBoundX, double lowerBoundY) {
        return ViewerCore.SnapToNearestInDoc(docPtr, lowerBoundX, lowerBoundY);
    }

    private static void TakeSnapshot(long docPtr, String filename) {
        ViewerCore.TakeSnapshot(docPtr, filename);
    }

    private static String Undo(long docPtr) {
        return ViewerCore.Undo(docPtr);
    }

    private static void Update(long docPtr, long field) {
        ViewerCore.Update(docPtr, field);
    }

    private static void Update(long docPtr, long annotHiddenField, int invalidRect) {
        ViewerCore.Update(docPtr, annotHiddenField, invalidRect);
    }

    private static void Update(long docPtr, boolean updatePageLayout) {
        ViewerCore.Update(docPtr, updatePageLayout);
    }

    private static void UpdateField(long docPtr, long field) {
        ViewerCore.UpdateField(docPtr, field);
    }

    private static void UpdatePageLayout(long docPtr) {
        ViewerCore.UpdatePageLayout(docPtr);
    }

    private static boolean WereAnnotsForMousePrepared(long docPtr, int pageNum) {
        return ViewerCore.WereAnnotsForMousePrepared(docPtr, pageNum);
    }

    private static boolean WereWordsPrepared(long docPtr, int y) {
        return ViewerCore.WereWordsPrepared(docPtr, y);
    }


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
    public final void addScrollListener(ScrollOffsetListener listener) {
        // Duplicates are rejected, so adding the same listener twice keeps a single entry.
        if (this.U1 == null) {
            this.U1 = new ArrayList();
        }
        if (!this.U1.contains(listener)) {
            this.U1.add(listener);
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
        boolean isVert = u(d2);
        PagePresentationMode mode = getPagePresentationMode();
        int cp = getPageCount();
        int dx = 0;
        // In continuous layout, offsets come from the native canvas offsets and are refreshed only
        // while isReadyForInput() is false.
        if (this.z2) {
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
                    this.V0 = I0(getCurCanvasId());
                    this.cachedPageSpacing = I0(cp2);
                    return;
                }
                this.R0 = I0(getCurCanvasId());
                // Right-to-left layout uses the offset of dx, which is 0 or -1, in place of the
                // offset one past the last page.
                this.cachedPageOffset = !this.o2 ? I0(cp2) : I0(dx);
            }
            return;
        } else if (isVert) {
            // In paged layout, offsets are zeroed whenever the view and content sizes differ along
            // the paging axis. They are computed below only when the two are equal.
            if (this.M0 != this.O0) {
                this.cachedPageSpacing = 0;
                this.V0 = 0;
                return;
            }
        } else if (this.L0 != this.N0) {
            this.cachedPageOffset = 0;
            this.R0 = 0;
            return;
        }

        // Continuous mode values match none of these branches, so the cached values stay as they
        // were and are then copied below.
        if (mode == PagePresentationMode.SINGLE) {
            // One page per view width plus a gap between neighbours. For example, cp = 5,
            // viewWidth = 1000 and pageSpacing = 10 give 5×1000 + 4×10 = 5040.
            this.cachedPageOffset = (int) (((cp - 1) * this.k2.pageSpacing) + (this.L0 * cp));
            this.R0 = I0(getCurCanvasId());
        } else if (mode == PagePresentationMode.FACING) {
            // Two pages share each spread, so ceil(cp/2) spreads are needed. For example, cp = 5
            // gives 3 spreads: 3×1000 + 2×10 = 3020.
            this.cachedPageOffset = (int) ((((int) Math.ceil(((double) cp) / 2.0d)) * this.L0) + (this.k2.pageSpacing * (((int) Math.ceil(((double) cp) / 2.0d)) - 1)));
            this.R0 = I0(getCurCanvasId());
        } else if (mode == PagePresentationMode.FACING_COVER) {
            // The cover stands alone, hence ceil((cp+1)/2). For example, cp = 4 gives 3 spreads
            // (3020), whereas FACING with 4 pages gives 2 spreads.
            this.cachedPageOffset = (int) ((((int) Math.ceil(((double) (cp + 1)) / 2.0d)) * this.L0) + (this.k2.pageSpacing * (((int) Math.ceil(((double) (cp + 1)) / 2.0d)) - 1)));
            this.R0 = I0(getCurCanvasId());
        } else if (mode == PagePresentationMode.SINGLE_VERT) {
            // Same sums as the horizontal modes, but using viewHeight.
            this.cachedPageSpacing = (int) (((cp - 1) * this.k2.pageSpacing) + (this.M0 * cp));
            this.V0 = I0(getCurCanvasId());
        } else if (mode == PagePresentationMode.FACING_VERT) {
            this.cachedPageSpacing = (int) ((((int) Math.ceil(((double) cp) / 2.0d)) * this.M0) + (this.k2.pageSpacing * (((int) Math.ceil(((double) cp) / 2.0d)) - 1)));
            this.V0 = I0(getCurCanvasId());
        } else if (mode == PagePresentationMode.FACING_COVER_VERT) {
            this.cachedPageSpacing = (int) ((((int) Math.ceil(((double) (cp + 1)) / 2.0d)) * this.M0) + (this.k2.pageSpacing * (((int) Math.ceil(((double) (cp + 1)) / 2.0d)) - 1)));
            this.V0 = I0(getCurCanvasId());
        }
        // The vertical results go to extraTop/extraBottom and the horizontal ones to
        // coverOffset/maxScrollXRelative.
        if (isVert) {
            this.extraTop = this.cachedPageSpacing;
            this.extraBottom = this.V0;
            return;
        }
        this.coverOffset = this.cachedPageOffset;
        this.maxScrollXRelative = this.R0;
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
        if (this.d != null) {
            return ExternalAnnotManager.Redo(d.a);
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
        RefreshAndUpdate(this.docPtr, viewChangeCollection.a);
    }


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
        if (this.b != null) {
            // Hit tolerance is 15 dp horizontally and 7 dp vertically, converted to pixels so it
            // covers the same physical size at any screen density.
            double tolerance_x = c(15);
            double tolerance_y = c(7);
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
    /**
     * Read by updateLayout to decide between vertical and horizontal offsets.
     */

    public float touchStartX;
    public float touchStartY;
    public float scaleBegin;
    public int currentPage3;
    public boolean isDirty;
    public float scaleEnd;
    public final SparseArray tileRects;
    public final y_2 invalidateHandler;
    public final y_2 errorHandler;
    public final y_2 actionHandler;
    public final boolean highQualityRender;
    public boolean pageSpacingEnabled;
    public final int pageGapX;
    public boolean annotLayerEnabled;


    
    
    
    
    
    public enum AnnotationManagerMode {
        ADMIN_UNDO_OTHERS(1), ADMIN_UNDO_OWN(2);
        
        private final int a;
        private AnnotationManagerMode(int value) {
            this.a = value;
        }
        
        public final int getValue() {
            return this.a;
        }
        
        public static AnnotationManagerMode valueOf(int value) {
            return (AnnotationManagerMode) b.get(value);
        }
        
        private static final SparseArray<AnnotationManagerMode> b = new SparseArray<PDFViewCtrl.AnnotationManagerMode>(2);
        
        static {
            for (AnnotationManagerMode m : AnnotationManagerMode.values()) {
                b.put(m.getValue(), m);
            }
        }
    }
    
    /**
     * The ways in which the pages of a document can be laid out in the view.
     *
     */
    
    
    
    
    
    
    
    

    
    
    

    public static class PrivateDownloader {
        public static void partDownloadRequested(long doc, long obj) {
            // A zero handle on either side means there is nothing to fill in, so no request is
            // made and nothing is written back.
            if (doc == 0L || obj == 0L)
                return;
            
            HttpURLConnection urlConnection = null;
            String errorMessage = "";
            boolean success = false;
            
            Obj theDoc = Obj.a(doc, null);
            Obj theObj = Obj.a(obj,null);
                
            try {
                
                // Get url
                Obj theURL = theDoc.c("url");
                // Without a url entry the method returns before any status or message is written.
                if (theURL == null)
                    return;
    
                
                String urlString = Obj.GetAsPDFText(theURL.a);
                String methodString = Obj.GetAsPDFText(theDoc.c("method").a);
                
                URL url = new URL(urlString);

                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                
                // HEAD leaves success false. Status and headers are still recorded, but no body is
                // read.
                if (methodString.equalsIgnoreCase("head"))
                {
                    urlConnection.setRequestMethod("HEAD");
                }
                else if (methodString.equalsIgnoreCase("get"))
                {
                    urlConnection.setRequestMethod("GET");
                    success = true;
                }
                else if (methodString.equalsIgnoreCase("post"))
                {
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    success = true;
                }
                else
                {
                    // An unsupported method writes only a message and no status. errorMessage
                    // stays empty, so the finally block does not add 400.
                    theObj.p("message", "Unsupported HTTP Method called");
                    return;
                }
                
                Obj headers = theDoc.c("headers");
                if (headers != null)
                {
                    DictIterator dictIt = headers.f();

                    while (DictIterator.HasNext(dictIt.a))
                    {
                        String key = Obj.GetName(dictIt.a().a);
                        String value = Obj.GetAsPDFText(dictIt.c().a);
                        urlConnection.setRequestProperty(key,value);
                        dictIt.b();
                    }
                }
                
                Obj bodyString = theDoc.c("body");
                if (bodyString != null)
                {
                    byte[] nativePostData = Obj.GetBuffer(bodyString.a);
                    // Fixed-length streaming mode must be set before getOutputStream, because the
                    // connection is opened from that point on. The body is sent for any accepted
                    // method that supplies one.
                    urlConnection.setFixedLengthStreamingMode(nativePostData.length);
                    BufferedOutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
                    out.write(nativePostData);
                    out.flush();
                }
                
                int response = urlConnection.getResponseCode();
                theObj.n("status",response);
                
                Obj headersResponse = theObj.l("headers");
                
                for (Map.Entry<String, List<String>> entry : urlConnection.getHeaderFields().entrySet()) {
                    String key = entry.getKey();
                    // getHeaderField returns a single value per name, so for repeated headers only
                    // one value is stored.
                    headersResponse.p(key, urlConnection.getHeaderField(key));
                }
                
                // 206 is accepted alongside 200, so partial-content replies to range requests are
                // stored as bodies.
                if (success && (response == HttpURLConnection.HTTP_OK || response == HttpURLConnection.HTTP_PARTIAL)) {
                    
                    byte[] bytes;
                    
                    int l = urlConnection.getContentLength();
                    // A known positive length is read exactly with readFully, which throws if the
                    // stream ends early. A zero or -1 length falls back to w.
                    if (l > 0) { // read the full stream
                        
                        bytes = new byte[l];
                        DataInputStream in = new DataInputStream(urlConnection.getInputStream());
                        
                        in.readFully(bytes);
                    } else { // length unknown
                        
                        InputStream stream = urlConnection.getInputStream();
                        bytes = PDFViewCtrl.w(stream);
                    }
                    
                    // if we have bytes read, store them in the response
                    if (bytes != null) {
                        Obj.a(Obj.PutString(theObj.a,"response_body",bytes),theObj.b);
                        theObj.n("response_length", bytes.length);
                    }
                } 
            }
            catch (IOException e) {
                // On an I/O failure, the server's error stream becomes the message reported back.
                if (urlConnection != null) {
                    InputStream errorStream = urlConnection.getErrorStream();
                    errorMessage = PDFViewCtrl.D(errorStream);
                    Log.e("PDFNet", errorMessage);
                }
            }
            catch (Exception e) {
                errorMessage = e.getMessage();
                if (errorMessage != null)
                    Log.e("PDFNet", errorMessage);
            }
            finally {
                // Disconnecting happens on every path, before any error status is written.
                if (urlConnection != null)
                    urlConnection.disconnect();
                
                try {
                    // Any non-empty error message replaces the status recorded earlier with 400. A
                    // null message, such as from an exception without one, leaves the status as it
                    // was.
                    if (errorMessage != null && errorMessage.length() > 0) {
                        theObj.n("status", 400.0);
                        theObj.p("message", errorMessage);
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    if (message != null)
                        Log.e("PDFNet", e.getMessage() + "\n" + message);
                }
            }
        }
    } 
    
    
    
    

    
    
    
    public enum ConversionState
    {
        FINISHED(0), PROGRESS(1), FAILED(2);
        
        private final int a;
        
        private ConversionState(int value) {
            this.a = value;
        }
        
        public final int getValue() {
            return this.a;
        }
    }

    /**
     * The tool listener a PDFViewCtrl hands its touch, draw and life-cycle events to (its field a2).
     * A method returning true consumes the event, so the view skips its own handling of it.
     */
    public interface v_2 {

        boolean isCreatingAnnotation();

        boolean onDown(MotionEvent event);

        boolean onPointerDown(MotionEvent event);

        boolean onMove(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY);

        boolean onUp(MotionEvent event, PriorEventMode priorEventMode);

        boolean onSingleTapUp(MotionEvent event);

        boolean onSingleTapConfirmed(MotionEvent event);

        void onShowPress(MotionEvent event);

        boolean onLongPress(MotionEvent event);

        boolean onDoubleTap(MotionEvent event);

        boolean onDoubleTapEvent(MotionEvent event);

        void onDoubleTapEnd(MotionEvent event);

        void onDoubleTapZoomAnimationBegin();

        void onDoubleTapZoomAnimationEnd();

        boolean onScaleBegin(float focusX, float focusY);

        boolean onScaleEnd(float focusX, float focusY);

        void onFlingStop();

        boolean onGenericMotionEvent(MotionEvent event);

        boolean onKeyUp(int keyCode, KeyEvent event);

        void onPullEdgeEffects(int direction, float deltaDistance);

        boolean onDrawEdgeEffects(Canvas canvas, int width, int verticalOffset);

        void onDraw(Canvas canvas, Matrix transform);

        void onLayout(boolean changed, int left, int top, int right, int bottom);

        void onScrollChanged(int left, int top, int oldLeft, int oldTop);

        void onPageTurning(int fromPage, int toPage);

        void onAnnotPainterUpdated(int page, long annotId, Object painter);

        void onConfigurationChanged(Configuration configuration);

        void onSetDoc();

        void onControlReady();

        void onResume();

        void onPause();

        void onClose();

        void onDestroy();
    }

    /**
     * Told the scroll offset of the page being slid, when it changes.
     */
    public interface ScrollOffsetListener {
        void onScrollOffsetChanged(int offsetX, int offsetY);
    }

    /**
     * Told when the canvas size has changed and the cached layout data are refreshed (see M()).
     */
    public interface o_2 {
        void onCanvasSizeChanged();
    }

    /**
     * Told when the viewer starts drawing changed content and when it has finished (W1).
     */
    public interface RenderingListener {
        void onRenderingStarted();

        void onRenderingFinished();
    }

    /**
     * The viewer's main-thread handlers (g3 to v3): each instance does the work of its mode when
     * one of its messages arrives. Mode 4 runs a progressive render when a render has gone on for
     * pageGapX ms (RenderBegin queues it, RenderEnd drops it), mode 5 frees the render caches
     * after the heap ran out, mode 6 tells W1 that rendering started (message 0) or finished (1).
     * Mode 11 takes a page thumbnail (t3), 13 to 15 render again after a layout, a page change or
     * an incomplete frame, 18 runs a long press, 21 redraws, 22 reports a core error, 23 redraws
     * after an action; -1 has no work of its own.
     */
    public static class y_2 extends android.os.Handler {
        public final PDFViewCtrl viewCtrl;
        public final int mode;

        public y_2(PDFViewCtrl viewCtrl, int mode) {
            super(android.os.Looper.getMainLooper());
            this.viewCtrl = viewCtrl;
            this.mode = mode;
        }

        // Queues message 0 once: a request made while one is pending joins it.
        public final void a() {
            removeMessages(0);
            sendEmptyMessage(0);
        }

        @Override
        public void handleMessage(Message message) {
            PDFViewCtrl view = viewCtrl;
            switch (mode) {
                case 4:
                    PDFViewCtrl.a(view);
                    view.invalidate();
                    break;
                case 5:
                    view.clearCache();
                    view.requestRender();
                    break;
                case 6:
                    RenderingListener listener = view.W1;
                    if (listener != null) {
                        if (message.what == 0) {
                            listener.onRenderingStarted();
                        } else {
                            listener.onRenderingFinished();
                        }
                    }
                    break;
                case 11:
                    view.addThumbnail((Vector<?>) message.obj);
                    break;
                case 13:
                case 14:
                case 15:
                    view.requestRender();
                    view.invalidate();
                    break;
                case 18:
                    if (view.longPressEvent != null) {
                        view.i1(view.longPressEvent);
                    }
                    break;
                case 21:
                    view.invalidate();
                    break;
                case 22:
                    view.reportError((String) ((Vector<?>) message.obj).get(0));
                    break;
                case 23:
                    view.requestRender();
                    view.invalidate();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Page sliding in the paged modes (k2). A drag that reaches a page's edge slides the next or
     * previous page in (m1 moves the scroller f, or g in vertical modes, while b is set); on
     * release (finishSliding) or a page turn (b, then c) the scroller carries the target page to
     * rest over duration ms. computeScroll follows the scroller, and F settles the page at the end.
     * Pages here are canvas ids: O0 gives the one a page belongs to.
     */
    public static final class PageLayout {
        public final PDFViewCtrl viewCtrl;
        // length of a page turn, in ms
        public final int duration;
        // a slide is in progress
        public boolean b;
        // touch down (g, h) and last touch (i, j) positions
        public float g;
        public float h;
        public float i;
        public float j;
        // space between two pages' canvases, in px
        public float pageSpacing;
        public int currentPage;
        public int startPage;
        public int targetIndex;
        public int pageCount;
        public int slideOffset;
        // scroll position when the slide began
        public int offsetX;
        public int offsetY;
        // fling velocity of the last release, zeroed when the fling ends
        public int M;
        public int N;
        public boolean B;
        public boolean C;
        public boolean D;
        // computeScroll sets the current page while the scroller runs (c), only on a change (G),
        // while a page turn is animating (A)
        public boolean c;
        public boolean G;
        public boolean A;
        // page to settle on when the scroller stops (s), -1 in u when none is pending
        public int u = -1;
        public int s;
        public boolean forwardVertical;
        public boolean forwardHorizontal;
        public boolean scrollSnapped;
        public boolean useSecondaryBounds;
        public boolean restorePending;
        public boolean pageJumped;
        public boolean movedPastPage;
        public boolean enabled = true;
        public boolean disabled;
        public float velocity;
        public float velocityThreshold;
        public boolean pageChangeStarted;
        public float edgeMargin;
        public int anchorVertical;
        public int anchorHorizontal;
        public int anchorPosition;
        public int lastPage = -1;
        public boolean horizontalReset;
        public boolean verticalReset;
        public boolean snapX;
        public boolean snapY;
        public boolean pageSnapped;
        public boolean layoutChanged;
        public boolean scrollPending;
        public boolean scaleChanged;
        // a zoom is animating, and the slide has come to rest
        public boolean isZooming;
        public boolean isFinished;
        public int scrollEvents;
        public boolean pendingRedraw;

        public PageLayout(PDFViewCtrl viewCtrl, int duration) {
            this.viewCtrl = viewCtrl;
            this.duration = duration;
        }

        // Starts tracking from the current page; a slide begins only once a drag reaches its edge.
        public final void b() {
            PDFViewCtrl view = viewCtrl;
            currentPage = startPage = targetIndex = view.getCurCanvasId();
            pageCount = view.getPageCount();
            slideOffset = 0;
            scrollSnapped = false;
            movedPastPage = false;
            pageChangeStarted = false;
        }

        // One step of pages per slide: 1 in the single modes, 2 where pages face each other.
        private int step() {
            return PDFViewCtrl.isSingleColumnMode(viewCtrl.d2) ? 1 : 2;
        }

        // The canvas after the page's, or the page's own at the end.
        public final int p(int page) {
            PDFViewCtrl view = viewCtrl;
            return Math.min(view.O0(page) + step(), view.O0(view.getPageCount()));
        }

        // The canvas before the page's, or the page's own at the start.
        public final int n(int page) {
            PDFViewCtrl view = viewCtrl;
            return Math.max(view.O0(page) - step(), view.O0(1));
        }

        public final boolean needsNextPage(int current, int target) {
            return target >= current && p(target) != viewCtrl.O0(target);
        }

        public final boolean needsPreviousPage(int current, int target) {
            return target <= current && n(target) != viewCtrl.O0(target);
        }

        // Asks for the page's thumbnail, so it shows while it slides into view.
        public final void preparePage(int page) {
            if (page >= 1 && page <= pageCount) {
                viewCtrl.M0(page);
            }
        }

        // Carries the scroller to the page's canvas, settling there when it stops.
        public final void c(int page, int velocity) {
            PDFViewCtrl view = viewCtrl;
            targetIndex = page;
            s = page;
            u = page;
            c = true;
            G = true;
            A = true;
            int destination = view.I0(page);
            if (PDFViewCtrl.u(view.d2)) {
                view.g.startScroll(view.getScrollX(), view.getScrollY(), 0, destination - view.getScrollY(), duration);
            } else {
                view.f.startScroll(view.getScrollX(), view.getScrollY(), destination - view.getScrollX(), 0, duration);
            }
            view.postInvalidateOnAnimation();
        }

        // Ends a slide: past a quarter of the view it turns to the neighbour, else it goes back.
        public final boolean finishSliding(float velocityX, float velocityY) {
            PDFViewCtrl view = viewCtrl;
            boolean vertical = PDFViewCtrl.u(view.d2);
            M = (int) velocityX;
            N = (int) velocityY;
            int size = vertical ? view.M0 : view.L0;
            boolean forward = vertical ? forwardVertical : forwardHorizontal;
            int target = currentPage;
            if (movedPastPage || Math.abs(slideOffset) > size / 4) {
                target = forward ? p(currentPage) : n(currentPage);
            }
            b = false;
            c(target, 0);
            return true;
        }

        // While a page turns forward the page under the centre is at most the next one.
        public static int s(PageLayout layout, int page) {
            return Math.min(page, layout.p(layout.currentPage));
        }

        // While a page turns back the page under the centre is at least the previous one.
        public static int u(PageLayout layout, int page) {
            return Math.max(page, layout.n(layout.currentPage));
        }

        public static boolean useCenterPage(PageLayout layout) {
            return layout.A;
        }

        public static boolean isFlinging(PageLayout layout) {
            return layout.A && layout.targetIndex != layout.currentPage;
        }

        public static boolean isSnapping(PageLayout layout) {
            return layout.A && layout.targetIndex == layout.currentPage;
        }
    }

    /**
     * A listener of the document's download (K1); the tab fragment is one.
     */
    public interface DownloadListener {
    }

    // The axis a two-finger scroll is locked to (twoFingerScrollLock).
    static final class ScrollLock {
        static final int UNDECIDED = 0;
        static final int HORIZONTAL = 1;
        static final int VERTICAL = 2;
    }

    // The axis a drag is locked to (directionLock), decided on its first move.
    static final class DirectionLock {
        static final int UNDECIDED = 0;
        static final int VERTICAL = 1;
        static final int HORIZONTAL = 2;
        static final int FREE = 3;
    }

    // Case of each decided DirectionLock, at index lock - 1: 1 drops the horizontal step, 2 the
    // vertical one, 3 keeps both.
    static final class DirectionLockSwitchMap {
        static final int[] CASES = {1, 2, 3};
    }

    /**
     * The double-tap zoom animation (h). a() starts it from the pages' rects on screen before the
     * zoom (e, and one per page in h) to their rects after it (f, i). onDraw asks getRenderMode()
     * each frame: 1 while it runs, with the rects of the frame in g and j; 2 on the frame it ends;
     * 0 when it is idle (d).
     */
    public static final class b0_2 {
        public android.view.animation.Interpolator a;
        // length of the animation, and the longest one, in ms
        public int b;
        public int c;
        public boolean d;
        public RectF e;
        public RectF f;
        public RectF g;
        public SparseArray h;
        public SparseArray i;
        public SparseArray j;
        private long start;

        public final void a(RectF from, RectF to, SparseArray fromRects, SparseArray toRects) {
            e.set(from);
            f.set(to);
            g.set(from);
            h.clear();
            i.clear();
            j.clear();
            for (int index = 0; index < toRects.size(); index++) {
                int page = toRects.keyAt(index);
                RectF target = (RectF) toRects.valueAt(index);
                RectF source = (RectF) fromRects.get(page, target);
                h.put(page, new RectF(source));
                i.put(page, new RectF(target));
                j.put(page, new RectF(source));
            }
            start = android.os.SystemClock.uptimeMillis();
            d = false;
        }

        public final int getRenderMode() {
            if (d) {
                return 0;
            }
            float elapsed = (android.os.SystemClock.uptimeMillis() - start) / (float) Math.max(1, Math.min(b, c));
            float progress = a.getInterpolation(Math.min(1.0F, elapsed));
            step(e, f, progress, g);
            for (int index = 0; index < j.size(); index++) {
                int page = j.keyAt(index);
                step((RectF) h.get(page), (RectF) i.get(page), progress, (RectF) j.valueAt(index));
            }
            if (elapsed >= 1.0F) {
                d = true;
                return 2;
            }
            return 1;
        }

        private static void step(RectF from, RectF to, float progress, RectF out) {
            out.set(from.left + (to.left - from.left) * progress, from.top + (to.top - from.top) * progress,
                    from.right + (to.right - from.right) * progress, from.bottom + (to.bottom - from.bottom) * progress);
        }
    }

    /** The canvas a page is shown on: the key its remembered scroll position is kept under. */
    public final int getDisplayPageNumber(int page) {
        return O0(page);
    }

    /** Whether a page slide or a scroll animation is running; the canvas offsets are kept meanwhile. */
    public final boolean v0() {
        return k2.b || !f.isFinished() || !g.isFinished();
    }

    /** Takes the view's scroll position from the core's. */
    public final void w1() {
        scrollTo(q1(), v1());
    }

    /** Records the focus point of the coming zoom (zoomFocusX, zoomFocusY). */
    public final void E(float focusX, float focusY) {
        zoomFocusX = focusX;
        zoomFocusY = focusY;
    }

    /**
     * Records the pages' rects after a zoom or mode change in a1, as e0 records those before it in
     * Z0, which is kept as it was.
     */
    public final void h(int distance) {
        SparseArray before = Z0.clone();
        e0(distance);
        a1.clear();
        for (int index = 0; index < Z0.size(); index++) {
            a1.put(Z0.keyAt(index), Z0.valueAt(index));
        }
        Z0.clear();
        for (int index = 0; index < before.size(); index++) {
            Z0.put(before.keyAt(index), before.valueAt(index));
        }
    }

    /** The page or the zoom changed in the core: the pages are rendered and drawn again. */
    public final void z1() {
        requestRender();
        invalidate();
    }

    /** Two fingers scroll the pages unless a tool is making an annotation. */
    public final boolean isTwoFingerScrollAllowed() {
        return a2 == null || !a2.isCreatingAnnotation();
    }

    /** The canvas offsets are read anew from the core (I0 rebuilds its table). */
    public final void syncCurrentCanvas() {
        Z2 = false;
    }

    /** A new document comes: rendering stops, and the old document's tiles and thumbnails go. */
    public final void prepareForNewDocument() {
        T();
        i.lock();
        try {
            k.k(2);
            l_3.reset();
        } finally {
            i.unlock();
        }
    }

    /** The page changed: the old page's highlight goes and the view is drawn again. */
    public final void updatePageState() {
        H2.reset();
        invalidate();
    }

    /** Drops what the document's rendering holds (its tiles); the document stays open. */
    public final void destroyDocument() {
        T();
        i.lock();
        try {
            k.k(2);
        } finally {
            i.unlock();
        }
    }

    /** The scroll position settled: the pages now in view are rendered. */
    public final void onScrollUpdated() {
        requestRender();
    }

    /** Whether the page is wider than tall (facing modes show it alone); false for a page the document lacks. */
    public final boolean isWidePage(int page) {
        PDFDoc doc = b;
        if (doc == null || page < 1 || page > getPageCount()) {
            return false;
        }
        Page pdfPage = doc.e(page);
        if (pdfPage == null) {
            return false;
        }
        Rect box = pdfPage.d();
        return Rect.Width(box.a) > Rect.Height(box.a);
    }

    /**
     * Draws the page content tiles of a canvas (while pages slide): each page at its place on the
     * canvas (J2), shifted by the canvas's offset.
     */
    public final void drawFullResTile(Canvas canvas, int canvasIndex) {
        double[] pages = (double[]) J2.get(canvasIndex);
        if (pages == null) {
            return;
        }
        boolean vertical = u(d2);
        int offsetX = vertical ? 0 : I0(canvasIndex);
        int offsetY = vertical ? I0(canvasIndex) : 0;
        for (int base = 0; base + 4 < pages.length; base += 5) {
            int page = (int) pages[base];
            K2.set((int) (pages[base + 1] + 0.5) + offsetX, (int) (pages[base + 2] + 0.5) + offsetY,
                    (int) (pages[base + 3] + 0.5) + offsetX, (int) (pages[base + 4] + 0.5) + offsetY);
            for (Object value : k.i(page, 0).a.values()) {
                PageItem item = (PageItem) value;
                L2.set(item.x, item.y, item.x + item.width, item.y + item.height);
                drawPageItem(canvas, item, 0, 0);
            }
        }
    }

    /**
     * One step of a pinch. It returns false, so the detector keeps its factor relative to the
     * pinch's start, which onScaleEnd applies to the zoom the pinch began at (baseZoom, captured
     * by captureSnapshot as b1).
     */
    public final boolean onScale(ScaleGestureDetector detector) {
        if (!scaling || scaleGestureLocked || b == null) {
            return false;
        }
        baseZoom = b1;
        pinchScale = detector.getScaleFactor();
        invalidate();
        return false;
    }

    /** A finger went down at x, y: the gesture's origin, and the page point under it that a drag keeps there (m1). */
    public final void g(float x, float y) {
        originX = x;
        originY = y;
        if (b != null) {
            updatePagePoint(x, y);
        }
    }

    /**
     * A fling: the pages scroll on with the velocity (scroller e, followed by computeScroll) within
     * the canvas; a page slide, a view without a document and a tool creating an annotation (its
     * drags draw rather than scroll) take none.
     */
    public final boolean h1(MotionEvent event, float velocityX, float velocityY) {
        if (b == null || k2.b || (a2 != null && a2.isCreatingAnnotation())) {
            return false;
        }
        e.forceFinished(true);
        e.fling(q1(), v1(), (int) -velocityX, (int) -velocityY, 0, Math.max(0, N0 - L0), 0, Math.max(0, O0 - M0));
        postInvalidateOnAnimation();
        return true;
    }

    /** A long press: the tool working on the view gets it. */
    public final void i1(MotionEvent event) {
        v_2 listener = a2;
        if (listener != null) {
            listener.onLongPress(event);
        }
    }

    /**
     * A page thumbnail from the core (t3): page number, pixels, width and height. It is kept with
     * the page's boxes, and the view is drawn again.
     */
    public final void addThumbnail(Vector<?> values) {
        int page = (Integer) values.get(0);
        int[] pixels = (int[]) values.get(1);
        int width = (Integer) values.get(2);
        int height = (Integer) values.get(3);
        Bitmap bitmap = RenderCacheHolder.lock.obtain(width, height);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        Rect mediaBox = null;
        Rect cropBox = null;
        PDFDoc doc = b;
        if (doc != null && page >= 1 && page <= getPageCount()) {
            Page pdfPage = doc.e(page);
            if (pdfPage != null) {
                mediaBox = pdfPage.d();
                cropBox = pdfPage.c(getPageBox());
            }
        }
        i.lock();
        try {
            l_3.addThumbnail(page, bitmap, mediaBox, cropBox);
        } finally {
            i.unlock();
        }
        invalidate();
    }

    /**
     * An error the core reports (errorHandler): it is logged, and when a document was being opened
     * its download listeners hear that it failed, with the message.
     */
    public final void reportError(String message) {
        Log.e("PDFNet", message);
        CopyOnWriteArrayList listeners = K1;
        if (listeners != null) {
            for (DownloadListener listener : (CopyOnWriteArrayList<DownloadListener>) listeners) {
                ((PdfViewCtrlTabBaseFragment) listener).onDownloadEvent(DownloadState.FAILED, 0, message);
            }
        }
    }

    /** Told of each text search's result (findTextListener); the reader's FindTextOverlay is one. */
    public interface FindTextListener {
    }

    /** Told of the progress of a conversion the view opens (conversionListeners). */
    public interface ConversionListener {
    }

    /** Told when a layout pass of the view is complete (layoutCallback). */
    public interface LayoutCallback {
        void onLayoutComplete();
    }

    /** Told when an action the view ran has completed (actionCompletedListener). */
    public interface ActionCompletedListener {
    }

    /** Told of a text search's matches (textSearchListener). */
    public interface TextSearchListener {
    }

    /** Told of the progress of a universal document being converted and opened. */
    public interface UniversalDocumentProgressIndicatorListener {
    }

    /** The annotation tools working on the view (setToolManager). */
    public interface ToolManager {
    }

    /** Told of the errors the core reports. */
    public interface SearchListener {
    }

    /** Told of zoom changes (zoomListeners). */
    public interface ZoomListener {
    }

    /** Told of scrolling (scrollSubscribers). */
    public interface SuggestionClickAction {
    }

    /** Handles the JavaScript events of a document. */
    public interface JavaScriptEventProc {
    }

    /** Work done under the document's read lock (runWithReadLock). */
    public interface DocTask {
        void run();
    }

    /** An action to run, with its native handle. */
    public static final class ActionParameter {
        public final Action action;
        public final long handle;

        public ActionParameter(Action action, long handle) {
            this.action = action;
            this.handle = handle;
        }
    }

    /** Changes to apply to the view in one go, by their native handle (refreshView). */
    public static final class ViewChangeCollection {
        public final long a;

        public ViewChangeCollection(long handle) {
            a = handle;
        }
    }

    /** Options of a document conversion, as a core object (openUniversalDocument). */
    public static final class ConversionOptions {
        public final Obj d;

        public ConversionOptions(Obj options) {
            d = options;
        }
    }

    /**
     * Asks for the password of a document that needs one (doc) and attaches the document to the
     * view once the password opens it; a wrong password asks again, counting the tries.
     */
    public static final class PasswordDialog extends android.app.AlertDialog {
        public final PDFViewCtrl viewCtrl;
        public PDFDoc doc;
        public int retryCount;
        private final android.widget.EditText input;

        public PasswordDialog(Context context, PDFViewCtrl viewCtrl) {
            super(context);
            this.viewCtrl = viewCtrl;
            input = new android.widget.EditText(context);
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
            setTitle("Password");
            setView(input);
            setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> submit(input.getText().toString()));
            setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dismiss());
        }

        private void submit(String password) {
            PDFDoc document = doc;
            if (document == null) {
                return;
            }
            if (PDFDoc.InitSecurityHandler(document.a, password)) {
                try {
                    viewCtrl.setDocHelper(document, false);
                } catch (PDFNetException e) {
                    Log.e("PDFNet", "Opening the document failed: " + e.getMessage());
                }
                return;
            }
            retryCount++;
            input.setText("");
            setMessage("Wrong password (" + retryCount + ")");
            viewCtrl.post(this::show);
        }
    }

    /** A page thumbnail the view keeps (l_3.thumbnails): its bitmap and the page's boxes. */
    public static final class ThumbnailEntry {
        public Bitmap bitmap;
        public Rect pageRect;
        public Rect cropRect;
    }

    /**
     * The bitmaps the view's tiles, thumbnails and cached frame are drawn in (lock), kept for reuse
     * while the suppressor is enabled, and the suppressor itself.
     */
    public static final class RenderCacheHolder {
        public static final BitmapSuppressor suppressor = new BitmapSuppressor();
        public static final BitmapPool lock = new BitmapPool();
    }

    /** Whether released bitmaps are kept for reuse (enabled); flush drops the kept ones. */
    public static final class BitmapSuppressor {
        public volatile boolean enabled = true;

        public void flush() {
            RenderCacheHolder.lock.clear();
        }
    }

    /** The bitmap pool under its other name: a is RenderCacheHolder.lock. */
    public static final class d_2 {
        public static final BitmapPool a = RenderCacheHolder.lock;
    }

    /**
     * Bitmaps kept for reuse, at most 8; obtain (or a) gives one of the size asked for, or null;
     * release (or c) takes one back.
     */
    public static final class BitmapPool {
        private final ArrayList<Bitmap> bitmaps = new ArrayList<>();

        public synchronized Bitmap obtain(int width, int height) {
            for (int index = 0; index < bitmaps.size(); index++) {
                Bitmap bitmap = bitmaps.get(index);
                if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                    bitmaps.remove(index);
                    return bitmap;
                }
            }
            return null;
        }

        /** A null, recycled or immutable bitmap is not kept; while the suppressor is off none is. */
        public synchronized void release(Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable() || !RenderCacheHolder.suppressor.enabled
                    || bitmaps.contains(bitmap)) {
                return;
            }
            if (bitmaps.size() == 8) {
                bitmaps.remove(0);
            }
            bitmaps.add(bitmap);
        }

        public synchronized void clear() {
            bitmaps.clear();
        }

        public Bitmap a(int width, int height) {
            return obtain(width, height);
        }

        public void c(Bitmap bitmap) {
            release(bitmap);
        }
    }

    /** The shared pool of rects (a), at most 4096. */
    public static final class W_2 {
        public static final ObjectPool<android.graphics.Rect> a = new ObjectPool<>(4096);
    }

    /**
     * The rendering shared by the views (instance): hands out rects from the shared pool. The
     * stand-in core renders on the caller's thread, so no render is left running to cancel or clear.
     */
    public static final class RenderManager {
        public static final RenderManager instance = new RenderManager();
        public static final RenderManager INSTANCE = instance;

        public android.graphics.Rect acquire() {
            android.graphics.Rect rect = W_2.a.acquire();
            return rect != null ? rect : new android.graphics.Rect();
        }

        public void release(android.graphics.Rect rect) {
            W_2.a.release(rect);
        }

        public void cancelAll() {
        }

        public void clearAll() {
        }
    }

    /**
     * Whether rendering may start (enabled). The stand-in core renders on the caller's thread, so
     * no render is running when a view waits for them.
     */
    public static final class RenderLock {
        public volatile boolean enabled = true;

        public void waitForRenders() {
        }
    }

    /** The rendering state shared by the views: its lock. */
    public static final class PageState {
        public static final RenderLock renderLock = new RenderLock();
    }

    /** The states of touchState. */
    public static final class TouchState {
        public static final int UP = 0;
        public static final int DOWN = 1;
    }

    /** The states of renderState. */
    public static final class RenderState {
        public static final int IDLE = 0;
        public static final int STARTED = 1;
        public static final int IN_PROGRESS = 2;
        public static final int FINISHED = 3;
    }

    /** The touch state of the current gesture: 1 while a tool has taken it over. */
    public static final class GestureState {
        public int touchState;

        public int getTouchState() {
            return touchState;
        }
    }

    /** The document being loaded: the conversion it comes from, and whether loading reached its end. */
    public static final class LoadingState {
        public DocumentConversion conversion;
        public boolean edgeReached;

        public void setEdgeReached(boolean reached) {
            edgeReached = reached;
        }
    }

    /** The page turn in progress: whether it keeps the zoom in facing modes, and the page it left. */
    public static final class PageTurnInfo {
        public boolean keepZoomOnFacingTurn;
        public boolean turning;
        public int fromPage;
    }

    /** An entry of the tile cache's canvases (k.d); PageTile is the one kind. */
    public static class Z_2 {
    }

    /** A canvas the tile cache holds tiles for (k.d). */
    public static final class PageTile extends Z_2 {
        public final int canvasId;

        public PageTile(int canvasId) {
            this.canvasId = canvasId;
        }
    }

    /** A tile of the cache, by its index among the page's annotations (m); PageItem is the one kind. */
    public static class Y_2 {
        public int m;
    }

    /** The tiles of one page and layer (k.e): each kept as key and value. */
    public static final class a0_2 {
        public final java.util.LinkedHashMap<Y_2, Y_2> a = new java.util.LinkedHashMap<>();
    }

    /**
     * One tile of a page, in page coordinates (x, y, width, height; offsetX and offsetY are its
     * origin): type 0 is page content, type 1 an annotation, drawn from its bitmap or, without one,
     * by its renderer; useAltPaint blends it with drawPaint. m is an annotation's index.
     */
    public static final class PageItem extends Y_2 {
        public int id;
        public int type;
        public int x;
        public int y;
        public int width;
        public int height;
        public int offsetX;
        public int offsetY;
        public int shiftX;
        public int shiftY;
        public int sequence;
        public boolean useAltPaint;
        public Bitmap bitmap;
        public a renderer;
    }

    /**
     * An annotation's appearance from the core: a bitmap, or the core's drawing data (buf), with
     * its rect (x) and its paints (q for the bitmap, r for the outline; w blends both by multiply).
     */
    public static final class a {
        public final Bitmap bitmap;
        public final int[] data;
        public android.graphics.Rect x;
        public boolean w;
        public final Paint q = new Paint(Paint.FILTER_BITMAP_FLAG);
        public final Paint r = new Paint();

        public a(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.data = null;
        }

        public a(int[] data) {
            this.bitmap = null;
            this.data = data;
        }

        /** The painter handed to the tools for an annotation: the appearance itself. */
        public static Object g(a appearance) {
            return appearance;
        }

        /**
         * Draws the appearance at left, top, scaled by the zoom. The stand-in core sends no drawing
         * data, so only a bitmap appearance is drawn.
         */
        public void draw(Canvas canvas, int left, int top, double zoomX, double zoomY, double scaleX, double scaleY) {
            if (bitmap == null || x == null) {
                return;
            }
            RectF target = new RectF(left, top, (float) (left + x.width() * scaleX), (float) (top + x.height() * scaleY));
            canvas.drawBitmap(bitmap, null, target, q);
        }
    }

    /** Keeps a back reference to its view (b). */
    public static final class h_2 {
        public PDFViewCtrl b;
    }

    /** The view's idle handler (k3): it has no work of its own, its messages are only cleared. */
    public static final class z_2 extends Handler {
        public final PDFViewCtrl viewCtrl;

        public z_2(PDFViewCtrl viewCtrl) {
            super(android.os.Looper.getMainLooper());
            this.viewCtrl = viewCtrl;
        }
    }

    /**
     * Receives a text search's result (q3), as a Vector of the found flag and the selection, and
     * tells the find-text listener.
     */
    public static final class D_2 extends Handler {
        public final PDFViewCtrl viewCtrl;

        public D_2(PDFViewCtrl viewCtrl) {
            super(android.os.Looper.getMainLooper());
            this.viewCtrl = viewCtrl;
        }

        @Override
        public void handleMessage(Message message) {
            Vector<?> values = (Vector<?>) message.obj;
            boolean found = (Boolean) values.get(0);
            PDFViewCtrl view = viewCtrl;
            synchronized (view) {
                if (view.findTextCount > 0) {
                    view.findTextCount--;
                }
            }
            if (view.findTextListener instanceof FindTextOverlay) {
                ((FindTextOverlay) view.findTextListener).notifyResult(found ? TextSearchResult.FOUND : TextSearchResult.NOT_FOUND);
            }
            // the view follows the core to the page where the text was found
            view.scrollTo(view.q1(), view.v1());
            view.invalidate();
        }
    }

    /**
     * Receives a part of a document download (r3), as a Vector of the success flag, page, page
     * count, bytes written, file name and the document version it was asked for; a part for a
     * document since closed is dropped.
     */
    public static final class C_2 extends Handler {
        public final PDFViewCtrl viewCtrl;

        public C_2(PDFViewCtrl viewCtrl) {
            super(android.os.Looper.getMainLooper());
            this.viewCtrl = viewCtrl;
        }

        @Override
        public void handleMessage(Message message) {
            Vector<?> values = (Vector<?>) message.obj;
            PDFViewCtrl view = viewCtrl;
            if ((Integer) values.get(5) != view.I2) {
                return;
            }
            view.downloadProgress = ((Number) values.get(1)).intValue();
            view.downloadTotal = (Integer) values.get(2);
            view.requestRender();
        }
    }

    /** Declared by the view (V1); it holds no state. */
    public static final class j_2 {
    }

    /** Declared by the view (Z1); it holds no state. */
    public static final class B_2 {
    }

    /** Declared by the view (X1); it holds no state. */
    public static final class x_2 {
    }

    /** Declared by the view (J1); it holds no state. */
    public static final class t {
    }

    /** A render worker of the view (primaryWorker, secondaryWorker). */
    public static final class RenderWorker {
    }

    /** Constants of the view's state: d is its initial u2. */
    public static final class G_2 {
        public static final int d = 0;
    }

    /**
     * Follows a text search the view started (findTextThread): waits while searches are pending
     * and the core's progress is below 1, then has the view redrawn with the matches.
     */
    public static final class FindTextProgress implements Runnable {
        public final PDFViewCtrl c;

        public FindTextProgress(PDFViewCtrl view) {
            c = view;
        }

        @Override
        public void run() {
            try {
                while (c.findTextCount > 0 && A(c) < 1.0F) {
                    Thread.sleep(50L);
                }
            } catch (InterruptedException e) {
                return;
            }
            c.postInvalidate();
        }
    }

    /**
     * The highlight of the page being waited for (page, -1 for none): its bounds on the canvas, and
     * whether it is visible, active and drawn. The view hides it while it scales (j), after layout
     * and zoom changes; a holds the document it was set for, b the page it was last shown on, d
     * the pages waiting, e the handler of its delayed work, f the time it was shown (0 when not).
     */
    public static final class PageHighlight {
        public final PDFViewCtrl viewCtrl;
        public Object a;
        public int b = -1;
        public final HashSet d = new HashSet();
        public final Handler e = new Handler(android.os.Looper.getMainLooper());
        public long f;
        public boolean i;
        public boolean j;
        public int page = -1;
        public boolean visible;
        public boolean active;
        public boolean drawn;
        public final RectF bounds = new RectF();

        public PageHighlight(PDFViewCtrl viewCtrl) {
            this.viewCtrl = viewCtrl;
        }

        public static void setVisible(PageHighlight highlight, boolean visible) {
            highlight.visible = visible;
            if (visible) {
                highlight.b = highlight.page;
                if (highlight.f == 0L) {
                    highlight.f = android.os.SystemClock.uptimeMillis();
                }
            } else {
                highlight.f = 0L;
            }
        }

        public static void setActive(PageHighlight highlight, boolean active) {
            highlight.active = active;
            setVisible(highlight, active);
        }

        public static void setBounds(PageHighlight highlight, float left, float top, float right, float bottom) {
            highlight.bounds.set(left, top, right, bottom);
        }

        public static void setDrawn(PageHighlight highlight, boolean drawn) {
            highlight.drawn = drawn;
        }

        /** The page changed or its content was drawn: nothing is highlighted. */
        public void reset() {
            f();
            active = false;
            drawn = false;
        }

        /** The canvas size changed: the bounds are stale until the page is drawn again. */
        public void e() {
            bounds.setEmpty();
            visible = false;
        }

        /** Hidden, with its delayed work dropped. */
        public void f() {
            e.removeCallbacksAndMessages(null);
            visible = false;
            f = 0L;
        }

        /** A fling ended: the highlight shows again where the page is drawn next. */
        public void d() {
            if (!j) {
                viewCtrl.invalidate();
            }
        }

        public void beginScale() {
            j = true;
            f();
        }

        public void endScale() {
            j = false;
            viewCtrl.invalidate();
        }
    }
}
