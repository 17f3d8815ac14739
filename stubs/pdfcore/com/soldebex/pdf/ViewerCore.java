/*
 * Stand-in for the native viewer behind PDFViewCtrl (a renderer that can't be had here). It
 * keeps the state the native methods of PDFViewCtrl set and read, under the same names and
 * arguments: the document (a PdfFile from PDFDoc), the view size, zoom, scroll position, page
 * presentation and view modes, spacing and rotation. It lays the pages out (single or facing,
 * continuous or one row at a time), converts between screen, canvas and page points, finds the
 * annotations under a point and the page that has a searched text, and draws plain pages: white
 * tiles with a grey frame, handed to the view's render callback the way the native renderer hands
 * its tiles. It draws no page content, only the page's annotations (ink strokes, highlighted
 * quads, other annotations' frames).
 */
package com.soldebex.pdf;

import com.soldebex.common.Handles;
import com.soldebex.sdf.PdfFile;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public final class ViewerCore {
    /** The state of one viewer. */
    static final class View {
        Object callback;
        Object owner;
        PdfFile file;
        ArrayList<PdfFile.Dict> pages = new ArrayList<>();
        int width;
        int height;
        double zoom = 1.0;
        double hScroll;
        double vScroll;
        int presentationMode = 2;
        int viewMode = 0;
        int refViewMode = 0;
        int rotation;
        int pageBox;
        int currentPage = 1;
        int[] spacing = {0, 0, 0, 0};
        int horizontalAlign;
        int verticalAlign;
        int background = 0xffdddddd;
        boolean drawAnnotations = true;
        int sequence;
        Settings settings;
        java.util.concurrent.locks.ReentrantReadWriteLock lock;
        java.util.HashSet<Long> hidden;
    }

    private ViewerCore() {
    }

    static View view(long handle) {
        View view = Handles.get(handle);
        if (view == null) {
            throw new IllegalStateException("No viewer for handle " + handle);
        }
        return view;
    }

    /** Makes a viewer for the view; element 0 is its handle. */
    public static long[] PDFViewCtrlCreate(Object owner, Object renderCallback) {
        View view = new View();
        view.owner = owner;
        view.callback = renderCallback;
        return new long[]{Handles.of(view), 0L};
    }

    public static void Destroy(long handle) {
        Handles.free(handle);
    }

    public static void SetDoc(long handle, long doc) {
        View view = view(handle);
        view.file = doc == 0L ? null : Handles.<PdfFile>get(doc);
        view.currentPage = 1;
        view.hScroll = 0;
        view.vScroll = 0;
        UpdatePageLayout(handle);
        fit(view);
    }

    public static void CloseDoc(long handle) {
        View view = view(handle);
        view.file = null;
        view.pages = new ArrayList<>();
        view.currentPage = 1;
    }

    public static int GetPagesCount(long handle) {
        return view(handle).pages.size();
    }

    /** Reads the page list again, after pages were added or rotated. */
    public static void UpdatePageLayout(long handle) {
        View view = view(handle);
        view.pages = view.file == null ? new ArrayList<>() : view.file.pages();
        view.currentPage = Math.max(1, Math.min(view.currentPage, view.pages.size()));
        clampScroll(view);
    }

    // ----- page sizes and layout -----

    /** Width and height in points of the page as shown (page and view rotation applied). */
    static double[] pageSize(View view, int page) {
        long box = Page.GetVisibleContentBox(Handles.of(view.pages.get(page - 1)));
        double w = Rect.Width(box);
        double h = Rect.Height(box);
        int turns = (Page.GetRotation(Handles.of(view.pages.get(page - 1))) + view.rotation) % 4;
        return turns % 2 == 0 ? new double[]{w, h} : new double[]{h, w};
    }

    static boolean facing(View view) {
        return view.presentationMode >= 3;
    }

    static boolean cover(View view) {
        return view.presentationMode == 5 || view.presentationMode == 6;
    }

    static boolean continuous(View view) {
        return view.presentationMode % 2 == 0;
    }

    /** The pages of each row, 1-based. */
    static ArrayList<int[]> rows(View view) {
        ArrayList<int[]> rows = new ArrayList<>();
        int count = view.pages.size();
        int page = 1;
        if (cover(view) && count > 0) {
            rows.add(new int[]{1});
            page = 2;
        }
        while (page <= count) {
            if (facing(view) && page + 1 <= count) {
                rows.add(new int[]{page, page + 1});
                page += 2;
            } else {
                rows.add(new int[]{page});
                page++;
            }
        }
        return rows;
    }

    static int rowOf(View view, int page) {
        ArrayList<int[]> rows = rows(view);
        for (int i = 0; i < rows.size(); i++) {
            for (int p : rows.get(i)) {
                if (p == page) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** Size in points of a row: widths added, the tallest height. */
    static double[] rowSize(View view, int[] row) {
        double w = 0;
        double h = 0;
        for (int page : row) {
            double[] size = pageSize(view, page);
            w += size[0];
            h = Math.max(h, size[1]);
        }
        return new double[]{w, h};
    }

    static int gapX(View view) {
        return Math.max(view.spacing[0], view.spacing[1]);
    }

    static int gapY(View view) {
        return Math.max(view.spacing[2], view.spacing[3]);
    }

    /** The rows laid out on the canvas: the whole document, or the current row alone. */
    static ArrayList<int[]> shownRows(View view) {
        ArrayList<int[]> rows = rows(view);
        if (continuous(view) || rows.isEmpty()) {
            return rows;
        }
        ArrayList<int[]> one = new ArrayList<>();
        one.add(rows.get(rowOf(view, view.currentPage)));
        return one;
    }

    /** Canvas rectangles (x1, y1, x2, y2 in pixels) of every shown page, indexed by page - 1; null for pages not shown. */
    static double[][] layout(View view) {
        double[][] rects = new double[view.pages.size()][];
        ArrayList<int[]> rows = shownRows(view);
        double canvasWidth = canvasWidth(view, rows);
        double y = 0;
        for (int[] row : rows) {
            double[] size = rowSize(view, row);
            double rowWidth = size[0] * view.zoom + gapX(view) * (row.length - 1);
            double x = Math.max(0, (canvasWidth - rowWidth) / 2);
            for (int page : row) {
                double[] pageSize = pageSize(view, page);
                double w = pageSize[0] * view.zoom;
                double h = pageSize[1] * view.zoom;
                double top = y + (size[1] * view.zoom - h) / 2;
                rects[page - 1] = new double[]{x, top, x + w, top + h};
                x += w + gapX(view);
            }
            y += size[1] * view.zoom + gapY(view);
        }
        if (y - gapY(view) < view.height) {
            double shift = (view.height - (y - gapY(view))) / 2;
            for (double[] rect : rects) {
                if (rect != null) {
                    rect[1] += shift;
                    rect[3] += shift;
                }
            }
        }
        return rects;
    }

    static double canvasWidth(View view, ArrayList<int[]> rows) {
        double width = 0;
        for (int[] row : rows) {
            width = Math.max(width, rowSize(view, row)[0] * view.zoom + gapX(view) * (row.length - 1));
        }
        return Math.max(width, view.width);
    }

    public static double GetCanvasWidth(long handle) {
        View view = view(handle);
        return canvasWidth(view, shownRows(view));
    }

    public static double GetCanvasHeight(long handle) {
        View view = view(handle);
        double height = 0;
        for (int[] row : shownRows(view)) {
            height += rowSize(view, row)[1] * view.zoom + gapY(view);
        }
        return Math.max(height - gapY(view), view.height);
    }

    /** Width and height of the canvas of each row, for page sliding. */
    public static long[] GetAllCanvasPixelSizes(long handle) {
        View view = view(handle);
        ArrayList<int[]> rows = rows(view);
        long[] sizes = new long[rows.size() * 2];
        for (int i = 0; i < rows.size(); i++) {
            double[] size = rowSize(view, rows.get(i));
            sizes[i * 2] = (long) Math.max(view.width, size[0] * view.zoom + gapX(view) * (rows.get(i).length - 1));
            sizes[i * 2 + 1] = (long) Math.max(view.height, size[1] * view.zoom);
        }
        return sizes;
    }

    public static int GetCurCanvasId(long handle) {
        View view = view(handle);
        return continuous(view) ? 0 : rowOf(view, view.currentPage);
    }

    public static double[] GetPageRectsOnCanvas(long handle, int page) {
        View view = view(handle);
        if (page < 1 || page > view.pages.size()) {
            return new double[0];
        }
        double[] rect = layout(view)[page - 1];
        if (rect == null) {
            // a page of another row: its place if that row were shown
            View other = copyAt(view, page);
            rect = layout(other)[page - 1];
        }
        return rect.clone();
    }

    private static View copyAt(View view, int page) {
        View copy = new View();
        copy.pages = view.pages;
        copy.width = view.width;
        copy.height = view.height;
        copy.zoom = view.zoom;
        copy.presentationMode = view.presentationMode;
        copy.rotation = view.rotation;
        copy.spacing = view.spacing;
        copy.currentPage = page;
        return copy;
    }

    // ----- size, scroll and pages -----

    public static void OnSize(long handle, int w, int h, int oldw, boolean pagesReloaded) {
        View view = view(handle);
        boolean first = view.width == 0 || view.height == 0;
        view.width = w;
        view.height = h;
        if (first || view.viewMode != 3) {
            fit(view);
        }
        clampScroll(view);
    }

    static void clampScroll(View view) {
        double maxH = Math.max(0, canvasWidth(view, shownRows(view)) - view.width);
        double canvasHeight = 0;
        for (int[] row : shownRows(view)) {
            canvasHeight += rowSize(view, row)[1] * view.zoom + gapY(view);
        }
        double maxV = Math.max(0, canvasHeight - gapY(view) - view.height);
        view.hScroll = Math.max(0, Math.min(view.hScroll, maxH));
        view.vScroll = Math.max(0, Math.min(view.vScroll, maxV));
    }

    public static double GetHScrollPos(long handle) {
        return view(handle).hScroll;
    }

    public static double GetVScrollPos(long handle) {
        return view(handle).vScroll;
    }

    /** Moves the view by a delta; in continuous modes the current page follows the view's centre. */
    public static void OnScroll(long handle, int dx, int dy, boolean pageChanged) {
        View view = view(handle);
        view.hScroll += dx;
        view.vScroll += dy;
        clampScroll(view);
        if (continuous(view)) {
            updateCurrentPage(view);
        }
    }

    static void updateCurrentPage(View view) {
        double[][] rects = layout(view);
        double centre = view.vScroll + view.height / 2.0;
        int best = view.currentPage;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < rects.length; i++) {
            if (rects[i] == null) continue;
            double distance = centre < rects[i][1] ? rects[i][1] - centre : centre > rects[i][3] ? centre - rects[i][3] : 0;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i + 1;
            }
        }
        view.currentPage = best;
    }

    public static int GetCurrentPage(long handle) {
        return view(handle).currentPage;
    }

    /** Shows the page: at the top of the view in continuous modes, else its row alone. */
    public static boolean SetCurrentPage(long handle, int page) {
        View view = view(handle);
        if (page < 1 || page > view.pages.size()) {
            return false;
        }
        view.currentPage = page;
        if (continuous(view)) {
            double[] rect = layout(view)[page - 1];
            view.vScroll = rect[1] - gapY(view) / 2.0;
        } else {
            view.vScroll = 0;
            if (view.viewMode != 3) {
                fit(view);
            }
        }
        clampScroll(view);
        if (continuous(view)) {
            view.currentPage = page;
        }
        return true;
    }

    public static boolean GotoFirstPage(long handle) {
        return SetCurrentPage(handle, 1);
    }

    public static boolean GotoLastPage(long handle) {
        return SetCurrentPage(handle, view(handle).pages.size());
    }

    public static boolean GotoNextPage(long handle) {
        View view = view(handle);
        ArrayList<int[]> rows = rows(view);
        int row = rowOf(view, view.currentPage);
        return row + 1 < rows.size() && SetCurrentPage(handle, rows.get(row + 1)[0]);
    }

    public static boolean GotoPreviousPage(long handle) {
        View view = view(handle);
        ArrayList<int[]> rows = rows(view);
        int row = rowOf(view, view.currentPage);
        return row > 0 && SetCurrentPage(handle, rows.get(row - 1)[0]);
    }

    public static int[] GetVisiblePages(long handle) {
        View view = view(handle);
        double[][] rects = layout(view);
        int[] visible = new int[rects.length];
        int count = 0;
        for (int i = 0; i < rects.length; i++) {
            if (rects[i] != null && rects[i][3] > view.vScroll && rects[i][1] < view.vScroll + view.height
                    && rects[i][2] > view.hScroll && rects[i][0] < view.hScroll + view.width) {
                visible[count++] = i + 1;
            }
        }
        return Arrays.copyOf(visible, count);
    }

    // ----- modes, spacing, rotation -----

    public static void SetPagePresentationMode(long handle, int mode) {
        View view = view(handle);
        view.presentationMode = mode;
        if (view.viewMode != 3) {
            fit(view);
        }
        SetCurrentPage(handle, view.currentPage);
    }

    public static int GetPagePresentationMode(long handle) {
        return view(handle).presentationMode;
    }

    public static void SetPageViewMode(long handle, int mode) {
        View view = view(handle);
        view.viewMode = mode;
        fit(view);
        clampScroll(view);
    }

    public static int GetPageViewMode(long handle) {
        return view(handle).viewMode;
    }

    public static void SetPageRefViewMode(long handle, int mode) {
        view(handle).refViewMode = mode;
    }

    public static int GetPageRefViewMode(long handle) {
        return view(handle).refViewMode;
    }

    public static void SetPageSpacing(long handle, int left, int right, int top, int bottom) {
        view(handle).spacing = new int[]{left, right, top, bottom};
    }

    public static int[] GetPageSpacing(long handle) {
        return view(handle).spacing.clone();
    }

    public static void SetHorizontalAlign(long handle, int align) {
        view(handle).horizontalAlign = align;
    }

    public static void SetVerticalAlign(long handle, int align) {
        view(handle).verticalAlign = align;
    }

    public static void RotateClockwise(long handle) {
        View view = view(handle);
        view.rotation = (view.rotation + 1) % 4;
        fit(view);
    }

    public static void RotateCounterClockwise(long handle) {
        View view = view(handle);
        view.rotation = (view.rotation + 3) % 4;
        fit(view);
    }

    public static int GetRotation(long handle) {
        return view(handle).rotation;
    }

    public static void SetPageBox(long handle, int box) {
        view(handle).pageBox = box;
    }

    public static int GetPageBox(long handle) {
        return view(handle).pageBox;
    }

    // ----- zoom -----

    /** The zoom that fits the page's row to the view by the view mode (fit page, width or height). */
    static double refZoom(View view, int page, int mode) {
        if (view.pages.isEmpty() || view.width <= 0 || view.height <= 0) {
            return 1.0;
        }
        int[] row = rows(view).get(rowOf(view, page));
        double[] size = rowSize(view, row);
        double byWidth = (view.width - gapX(view) * (row.length - 1)) / size[0];
        double byHeight = view.height / size[1];
        switch (mode) {
            case 1:
                return byWidth;
            case 2:
                return byHeight;
            default:
                return Math.min(byWidth, byHeight);
        }
    }

    static void fit(View view) {
        if (view.viewMode != 3) {
            view.zoom = refZoom(view, view.currentPage, view.viewMode);
        }
    }

    public static double GetZoom(long handle) {
        return view(handle).zoom;
    }

    /** The zoom that fits the current page by the view mode (fit page, width or height). */
    public static double GetRefZoom(long handle, int viewMode) {
        View view = view(handle);
        return refZoom(view, view.currentPage, viewMode);
    }

    /** The zoom that fits the page by the view mode. */
    public static double GetRefZoomForPage(long handle, int viewMode, int page) {
        return refZoom(view(handle), page, viewMode);
    }

    /** Zooms about the centre of the view. */
    public static boolean SetZoom(long handle, double zoom, boolean tileBased) {
        View view = view(handle);
        return SetZoom(handle, view.width / 2, view.height / 2, zoom, tileBased);
    }

    /** Zooms keeping the canvas point under the screen point (x, y) in place. */
    public static boolean SetZoom(long handle, int x, int y, double zoom, boolean tileBased) {
        View view = view(handle);
        if (zoom <= 0) {
            return false;
        }
        double canvasX = view.hScroll + x;
        double canvasY = view.vScroll + y;
        double scale = zoom / view.zoom;
        view.zoom = zoom;
        view.viewMode = 3;
        view.hScroll = canvasX * scale - x;
        view.vScroll = canvasY * scale - y;
        clampScroll(view);
        return true;
    }

    /** Doubles the zoom about the point, or goes back to the fitting zoom when already zoomed in. */
    public static boolean SmartZoom(long handle, int x, int y) {
        View view = view(handle);
        double fitting = refZoom(view, view.currentPage, 0);
        return SetZoom(handle, x, y, view.zoom > fitting * 1.5 ? fitting : view.zoom * 2, false);
    }

    // ----- coordinates -----

    public static double[] ConvScreenPtToCanvasPt(long handle, double x, double y) {
        View view = view(handle);
        return new double[]{x + view.hScroll, y + view.vScroll};
    }

    public static double[] ConvCanvasPtToScreenPt(long handle, double x, double y) {
        View view = view(handle);
        return new double[]{x - view.hScroll, y - view.vScroll};
    }

    /** Canvas point of a page point (PDF units, y up). */
    public static double[] ConvPagePtToCanvasPt(long handle, double x, double y, int page) {
        View view = view(handle);
        double[] rect = GetPageRectsOnCanvas(handle, page);
        long box = Page.GetVisibleContentBox(Handles.of(view.pages.get(page - 1)));
        double u = (x - Rect.GetX1(box)) * view.zoom;
        double v = (Rect.GetY2(box) - y) * view.zoom;
        double w = Rect.Width(box) * view.zoom;
        double h = Rect.Height(box) * view.zoom;
        int turns = (Page.GetRotation(Handles.of(view.pages.get(page - 1))) + view.rotation) % 4;
        switch (turns) {
            case 1:
                return new double[]{rect[0] + h - v, rect[1] + u};
            case 2:
                return new double[]{rect[0] + w - u, rect[1] + h - v};
            case 3:
                return new double[]{rect[0] + v, rect[1] + w - u};
            default:
                return new double[]{rect[0] + u, rect[1] + v};
        }
    }

    public static double[] ConvPagePtToScreenPt(long handle, double x, double y, int page) {
        double[] canvas = ConvPagePtToCanvasPt(handle, x, y, page);
        return ConvCanvasPtToScreenPt(handle, canvas[0], canvas[1]);
    }

    /** Page point of a screen point, for the given page (or the page under the point when page is -1). */
    public static double[] ConvScreenPtToPagePt(long handle, double x, double y, int page) {
        View view = view(handle);
        if (page < 1) {
            page = GetPageNumberFromScreenPt(handle, x, y);
            if (page < 1) {
                page = view.currentPage;
            }
        }
        double[] rect = GetPageRectsOnCanvas(handle, page);
        double cx = x + view.hScroll - rect[0];
        double cy = y + view.vScroll - rect[1];
        long box = Page.GetVisibleContentBox(Handles.of(view.pages.get(page - 1)));
        double w = Rect.Width(box) * view.zoom;
        double h = Rect.Height(box) * view.zoom;
        double u;
        double v;
        int turns = (Page.GetRotation(Handles.of(view.pages.get(page - 1))) + view.rotation) % 4;
        switch (turns) {
            case 1:
                u = cy;
                v = h - cx;
                break;
            case 2:
                u = w - cx;
                v = h - cy;
                break;
            case 3:
                u = w - cy;
                v = cx;
                break;
            default:
                u = cx;
                v = cy;
        }
        return new double[]{Rect.GetX1(box) + u / view.zoom, Rect.GetY2(box) - v / view.zoom};
    }

    public static int GetPageNumberFromScreenPt(long handle, double x, double y) {
        View view = view(handle);
        double[][] rects = layout(view);
        double cx = x + view.hScroll;
        double cy = y + view.vScroll;
        for (int i = 0; i < rects.length; i++) {
            if (rects[i] != null && cx >= rects[i][0] && cx <= rects[i][2] && cy >= rects[i][1] && cy <= rects[i][3]) {
                return i + 1;
            }
        }
        return -1;
    }

    // ----- annotations -----

    public static long[] GetAnnotationsOnPage(long handle, int page) {
        View view = view(handle);
        if (page < 1 || page > view.pages.size()) {
            return new long[0];
        }
        ArrayList<PdfFile.Dict> annots = Page.annots(view.pages.get(page - 1));
        long[] handles = new long[annots.size()];
        for (int i = 0; i < handles.length; i++) {
            handles[i] = Handles.of(annots.get(i));
        }
        return handles;
    }

    /** The annotations of the page whose rectangles hold the screen point, within the tolerance in pixels. */
    public static long[] GetAnnotationListAt(long handle, int x, int y, int page, int tolerance) {
        View view = view(handle);
        ArrayList<Long> found = new ArrayList<>();
        for (long annot : GetAnnotationsOnPage(handle, page)) {
            Rect rect = new Annot(annot, null).d();
            double[] a = ConvPagePtToScreenPt(handle, Rect.GetX1(rect.a), Rect.GetY1(rect.a), page);
            double[] b = ConvPagePtToScreenPt(handle, Rect.GetX2(rect.a), Rect.GetY2(rect.a), page);
            if (x >= Math.min(a[0], b[0]) - tolerance && x <= Math.max(a[0], b[0]) + tolerance
                    && y >= Math.min(a[1], b[1]) - tolerance && y <= Math.max(a[1], b[1]) + tolerance) {
                found.add(annot);
            }
        }
        long[] handles = new long[found.size()];
        for (int i = 0; i < handles.length; i++) {
            handles[i] = found.get(i);
        }
        return handles;
    }

    /** The topmost annotation under the screen point, 0 when there is none. */
    public static long GetAnnotationAt(long handle, int x, int y, double toleranceX, double toleranceY) {
        int page = GetPageNumberFromScreenPt(handle, x, y);
        long[] found = page < 1 ? new long[0] : GetAnnotationListAt(handle, x, y, page, (int) Math.max(toleranceX, toleranceY));
        return found.length == 0 ? 0L : found[found.length - 1];
    }

    // ----- drawing -----

    public static void SetBackgroundColor(long handle, byte red, byte green, byte blue, byte alpha) {
        view(handle).background = ((alpha & 0xff) << 24) | ((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff);
    }

    public static void SetDrawAnnotations(long handle, boolean draw) {
        view(handle).drawAnnotations = draw;
    }

    /** Pixels of a plain page: white with a grey frame. */
    static int[] plainPage(int w, int h) {
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, 0xffffffff);
        for (int x = 0; x < w; x++) {
            pixels[x] = 0xff9e9e9e;
            pixels[(h - 1) * w + x] = 0xff9e9e9e;
        }
        for (int y = 0; y < h; y++) {
            pixels[y * w] = 0xff9e9e9e;
            pixels[y * w + w - 1] = 0xff9e9e9e;
        }
        return pixels;
    }

    /**
     * A plain page of w by h pixels with the page's shown annotations painted on it (unless the
     * view draws none): ink as its strokes, text markup as its quads, others as their rectangle.
     * Colours come from the annotation's /C (ink red, markup yellow, others orange without it).
     */
    static int[] drawnPage(long handle, int page, int w, int h) {
        int[] pixels = plainPage(w, h);
        View view = view(handle);
        if (!view.drawAnnotations) {
            return pixels;
        }
        double[] rect = GetPageRectsOnCanvas(handle, page);
        double sx = w / Math.max(1.0, rect[2] - rect[0]);
        double sy = h / Math.max(1.0, rect[3] - rect[1]);
        for (PdfFile.Dict annot : Page.annots(view.pages.get(page - 1))) {
            long a = Handles.of(annot);
            int type = Annot.GetType(a);
            if (type < 0 || type == 1 || type == 15 || hidden(handle).contains(a) || Annot.GetFlag(a, 1)) {
                continue;
            }
            ArrayList<double[]> shapes = new ArrayList<>();
            Object ink = annot.find("InkList");
            Object quads = annot.find("QuadPoints");
            if (type == 14 && ink instanceof PdfFile.Arr) {
                for (int i = 0; i < ((PdfFile.Arr) ink).size(); i++) {
                    shapes.add(numbers(((PdfFile.Arr) ink).at(i)));
                }
            } else if (type >= 8 && type <= 11 && quads instanceof PdfFile.Arr) {
                shapes.add(numbers(quads));
            } else {
                Rect box = new Annot(a, null).d();
                shapes.add(new double[]{Rect.GetX1(box.a), Rect.GetY1(box.a), Rect.GetX2(box.a), Rect.GetY1(box.a),
                        Rect.GetX2(box.a), Rect.GetY2(box.a), Rect.GetX1(box.a), Rect.GetY2(box.a), Rect.GetX1(box.a), Rect.GetY1(box.a)});
            }
            double[] c = numbers(annot.find("C"));
            int color = c.length == 3 ? 0xff000000 | (int) (c[0] * 255) << 16 | (int) (c[1] * 255) << 8 | (int) (c[2] * 255)
                    : type == 14 ? 0xffe53935 : type >= 8 && type <= 11 ? 0xffffeb3b : 0xffff9800;
            for (double[] shape : shapes) {
                int[] xy = new int[shape.length];
                for (int i = 0; i + 1 < shape.length; i += 2) {
                    double[] p = ConvPagePtToCanvasPt(handle, shape[i], shape[i + 1], page);
                    xy[i] = (int) Math.round((p[0] - rect[0]) * sx);
                    xy[i + 1] = (int) Math.round((p[1] - rect[1]) * sy);
                }
                if (type >= 8 && type <= 11) {
                    // each quad: its box, blended like a highlighter
                    for (int q = 0; q + 7 < xy.length; q += 8) {
                        int x1 = Math.min(Math.min(xy[q], xy[q + 2]), Math.min(xy[q + 4], xy[q + 6]));
                        int x2 = Math.max(Math.max(xy[q], xy[q + 2]), Math.max(xy[q + 4], xy[q + 6]));
                        int y1 = Math.min(Math.min(xy[q + 1], xy[q + 3]), Math.min(xy[q + 5], xy[q + 7]));
                        int y2 = Math.max(Math.max(xy[q + 1], xy[q + 3]), Math.max(xy[q + 5], xy[q + 7]));
                        for (int y = Math.max(0, y1); y <= Math.min(h - 1, y2); y++) {
                            for (int x = Math.max(0, x1); x <= Math.min(w - 1, x2); x++) {
                                pixels[y * w + x] &= color;
                            }
                        }
                    }
                } else {
                    int width = Math.max(1, (int) Math.round(2 * sx));
                    for (int i = 0; i + 3 < xy.length; i += 2) {
                        int steps = Math.max(Math.abs(xy[i + 2] - xy[i]), Math.abs(xy[i + 3] - xy[i + 1]));
                        for (int k = 0; k <= steps; k++) {
                            int x = xy[i] + (steps == 0 ? 0 : (xy[i + 2] - xy[i]) * k / steps);
                            int y = xy[i + 1] + (steps == 0 ? 0 : (xy[i + 3] - xy[i + 1]) * k / steps);
                            for (int dy = 0; dy < width; dy++) {
                                for (int dx = 0; dx < width; dx++) {
                                    if (x + dx >= 0 && x + dx < w && y + dy >= 0 && y + dy < h) {
                                        pixels[(y + dy) * w + x + dx] = color;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return pixels;
    }

    /** The numbers of a PDF array (none for anything else). */
    static double[] numbers(Object arr) {
        if (!(arr instanceof PdfFile.Arr)) {
            return new double[0];
        }
        double[] values = new double[((PdfFile.Arr) arr).size()];
        for (int i = 0; i < values.length; i++) {
            Object value = ((PdfFile.Arr) arr).at(i);
            values[i] = value instanceof Double ? (Double) value : 0;
        }
        return values;
    }

    /** Calls a method of the render callback, as the native renderer does. */
    static void call(View view, String name, Object... args) {
        for (Method method : view.callback.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    method.invoke(view.callback, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name + " failed", e.getCause() == null ? e : e.getCause());
                }
                return;
            }
        }
    }

    /** Draws the visible pages as plain tiles with their annotations and hands them to the view. */
    public static void RequestRender(long handle) {
        View view = view(handle);
        if (view.callback == null || view.width <= 0 || view.height <= 0) {
            return;
        }
        int sequence = ++view.sequence;
        call(view, "RenderBegin", view.owner, true);
        double[][] rects = layout(view);
        for (int page : GetVisiblePages(handle)) {
            double[] rect = rects[page - 1];
            // One tile covers the whole page, its edges rounded as the view rounds them: it sits at
            // 0, 0 in the page, on the page's canvas.
            int w = Math.max(1, Math.min((int) (rect[2] + 0.5) - (int) (rect[0] + 0.5), 4096));
            int h = Math.max(1, Math.min((int) (rect[3] + 0.5) - (int) (rect[1] + 0.5), 4096));
            int canvas = continuous(view) ? 0 : rowOf(view, page);
            call(view, "DeluxeCreateTileProc", view.owner, drawnPage(handle, page, w, h), w, h, w, page, 0L, 0L,
                    page, page, sequence, canvas, 0, 0, sequence);
        }
        call(view, "RenderEnd", true);
    }

    /** Draws a plain thumbnail of the page (at most 200 pixels on its longer side) and hands it to the view. */
    public static void GetThumbAsync(long handle, long page, long renderCallback) {
        View view = view(handle);
        int number = Page.GetIndex(page);
        double[] size = pageSize(view, number);
        double scale = 200.0 / Math.max(size[0], size[1]);
        int w = Math.max(1, (int) (size[0] * scale));
        int h = Math.max(1, (int) (size[1] * scale));
        call(view, "ThumbAsyncHandlerProc", number, true, drawnPage(handle, number, w, h), w, h);
    }

    public static boolean IsFinishedRendering(long handle, boolean visibleOnly) {
        return true;
    }

    // ----- settings the stand-in keeps but does not draw with -----

    /** Settings by name; the stand-in draws plain pages, so these only change what is read back. */
    static final class Settings extends java.util.HashMap<String, Object> {
    }

    static void set(long handle, String name, Object value) {
        View view = view(handle);
        if (view.settings == null) {
            view.settings = new Settings();
        }
        view.settings.put(name, value);
    }

    static Object get(long handle, String name, Object fallback) {
        View view = view(handle);
        return view.settings == null || !view.settings.containsKey(name) ? fallback : view.settings.get(name);
    }

    public static void SetAntiAliasing(long handle, boolean enabled) {
        set(handle, "antiAliasing", enabled);
    }

    public static void SetCaching(long handle, boolean enabled) {
        set(handle, "caching", enabled);
    }

    public static void SetColorPostProcessColors(long handle, int background, int foreground) {
        set(handle, "postProcessColors", new int[]{background, foreground});
    }

    public static void SetColorPostProcessMapFile(long handle, long filter) {
        set(handle, "postProcessMap", filter);
    }

    public static void SetColorPostProcessMode(long handle, int mode) {
        set(handle, "postProcessMode", mode);
    }

    public static int GetColorPostProcessMode(long handle) {
        return (Integer) get(handle, "postProcessMode", 0);
    }

    /** The colour as the post-process mode shows it: mode 1 inverts, mode 2 maps black and white to the set colours. */
    public static long GetPostProcessedColor(long handle, long color) {
        int mode = GetColorPostProcessMode(handle);
        double r = ColorPt.Get(color, 0);
        double g = ColorPt.Get(color, 1);
        double b = ColorPt.Get(color, 2);
        if (mode == 1) {
            return ColorPt.ColorPtCreate(1 - r, 1 - g, 1 - b, 0);
        }
        if (mode == 2) {
            int[] colors = (int[]) get(handle, "postProcessColors", new int[]{0xffffffff, 0xff000000});
            double t = (r + g + b) / 3;
            int from = colors[1];
            int to = colors[0];
            return ColorPt.ColorPtCreate(mix(from >> 16, to >> 16, t), mix(from >> 8, to >> 8, t), mix(from, to, t), 0);
        }
        return ColorPt.ColorPtCreate(r, g, b, 0);
    }

    private static double mix(int from, int to, double t) {
        return ((from & 0xff) * (1 - t) + (to & 0xff) * t) / 255.0;
    }

    public static void SetDefaultPageColor(long handle, byte red, byte green, byte blue) {
        set(handle, "pageColor", new byte[]{red, green, blue});
    }

    public static void SetDevicePixelDensity(long handle, double dpiX, double dpiY) {
        set(handle, "density", new double[]{dpiX, dpiY});
    }

    public static void SetFieldHighlightColor(long handle, long color) {
        set(handle, "fieldHighlight", color);
    }

    public static void SetGamma(long handle, double exponent) {
        set(handle, "gamma", exponent);
    }

    public static void SetHighlightFields(long handle, boolean highlight) {
        set(handle, "highlightFields", highlight);
    }

    public static void SetImageSmoothing(long handle, boolean smoothing) {
        set(handle, "imageSmoothing", smoothing);
    }

    public static void SetMemInfo(long handle, double backingStores, double inactive) {
        set(handle, "memory", new double[]{backingStores, inactive});
    }

    public static void SetOverprint(long handle, int overprint) {
        set(handle, "overprint", overprint);
    }

    public static void SetPageBorderVisibility(long handle, boolean visible) {
        set(handle, "pageBorder", visible);
    }

    public static void SetPageTransparencyGrid(long handle, boolean grid) {
        set(handle, "transparencyGrid", grid);
    }

    public static void SetPathHinting(long handle, boolean hinting) {
        set(handle, "pathHinting", hinting);
    }

    public static void SetRequiredFieldBorderColor(long handle, long color) {
        set(handle, "requiredFieldBorder", color);
    }

    public static void SetRightToLeftLanguage(long handle, boolean rightToLeft) {
        set(handle, "rightToLeft", rightToLeft);
    }

    public static void SetSignatureHighlightColor(long handle, long color) {
        set(handle, "signatureHighlight", color);
    }

    public static void SetTextSelectionMode(long handle, int mode) {
        set(handle, "textSelectionMode", mode);
    }

    public static void SetUrlExtraction(long handle, boolean enable) {
        set(handle, "urlExtraction", enable);
    }

    public static void SetupThumbnails(long handle, boolean visitedPages, boolean showAnnots, boolean thumbnails, int rows, long client, double timeout) {
        set(handle, "thumbnails", thumbnails);
    }

    public static void SetOCGContext(long handle, long context) {
        set(handle, "ocg", context);
    }

    /** Optional content is not read by the stand-in: there is no layer context. */
    public static long GetOCGContext(long handle) {
        return (Long) get(handle, "ocg", 0L);
    }

    public static long GetDeviceTransform(long handle, int canvas) {
        View view = view(handle);
        return Handles.of(new double[]{view.zoom, 0, 0, view.zoom, -view.hScroll, -view.vScroll});
    }

    public static int GetTilingRegionWidth(long handle) {
        return view(handle).width;
    }

    public static int GetTilingRegionHeight(long handle) {
        return view(handle).height;
    }

    // ----- locks -----

    static java.util.concurrent.locks.ReentrantReadWriteLock lock(long handle) {
        View view = view(handle);
        synchronized (view) {
            if (view.lock == null) {
                view.lock = new java.util.concurrent.locks.ReentrantReadWriteLock();
            }
            return view.lock;
        }
    }

    public static void DocLock(long handle, boolean cancelRendering) {
        lock(handle).writeLock().lock();
    }

    public static void DocUnlock(long handle) {
        lock(handle).writeLock().unlock();
    }

    public static void DocLockRead(long handle) {
        lock(handle).readLock().lock();
    }

    public static void DocUnlockRead(long handle) {
        lock(handle).readLock().unlock();
    }

    public static boolean DocTryLock(long handle, int milliseconds) {
        try {
            return lock(handle).writeLock().tryLock(milliseconds, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public static boolean DocTryLockRead(long handle, int milliseconds) {
        try {
            return lock(handle).readLock().tryLock(milliseconds, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    // ----- rendering requests: drawing is synchronous, so there is nothing to cancel or finish -----

    public static void CancelRendering(long handle) {
    }

    public static void CancelRenderingAsync(long handle) {
    }

    public static void CancelAllThumbRequests(long handle) {
    }

    public static void DoProgressiveRender(long handle) {
    }

    public static void PurgeMemory(long handle) {
    }

    public static void DestroyRenderData(long handle, long signaturePaint, long postProcessPaint, long transform, long postProcessMode, long postProcessMap, long invalidation) {
    }

    public static void EnableFloatingAnnotTiles(long handle, long floatingAnnot, int canvas) {
    }

    public static void Update(long handle, boolean updatePageLayout) {
        if (updatePageLayout) {
            UpdatePageLayout(handle);
        }
        RequestRender(handle);
    }

    public static void Update(long handle, long annot) {
        RequestRender(handle);
    }

    public static void Update(long handle, long annot, int page) {
        RequestRender(handle);
    }

    public static void UpdateField(long handle, long field) {
        RequestRender(handle);
    }

    public static void RefreshAndUpdate(long handle, long changes) {
        UpdatePageLayout(handle);
        RequestRender(handle);
    }

    /** Writes the view as it is drawn (plain pages with their annotations on the background) to a PNG file. */
    public static void TakeSnapshot(long handle, String fileName) {
        View view = view(handle);
        int w = Math.max(1, view.width);
        int h = Math.max(1, view.height);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(view.background);
        double[][] rects = layout(view);
        for (int page : GetVisiblePages(handle)) {
            double[] r = rects[page - 1];
            int pw = Math.max(1, (int) (r[2] - r[0]));
            int ph = Math.max(1, (int) (r[3] - r[1]));
            android.graphics.Bitmap tile = android.graphics.Bitmap.createBitmap(drawnPage(handle, page, pw, ph), pw, ph, android.graphics.Bitmap.Config.ARGB_8888);
            new android.graphics.Canvas(bitmap).drawBitmap(tile, (float) (r[0] - view.hScroll), (float) (r[1] - view.vScroll), null);
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(fileName)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot write " + fileName, e);
        }
    }

    // ----- annotations -----

    public static void HideAnnotation(long handle, long annot) {
        hidden(handle).add(annot);
        RequestRender(handle);
    }

    public static void ShowAnnotation(long handle, long annot) {
        hidden(handle).remove(annot);
        RequestRender(handle);
    }

    static java.util.HashSet<Long> hidden(long handle) {
        View view = view(handle);
        if (view.hidden == null) {
            view.hidden = new java.util.HashSet<>();
        }
        return view.hidden;
    }

    /** The annotation's rectangle on the screen. */
    public static long GetScreenRectForAnnot(long handle, long annot, int page) {
        Rect rect = new Annot(annot, null).d();
        double[] a = ConvPagePtToScreenPt(handle, Rect.GetX1(rect.a), Rect.GetY1(rect.a), page);
        double[] b = ConvPagePtToScreenPt(handle, Rect.GetX2(rect.a), Rect.GetY2(rect.a), page);
        return new Rect(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1])).a;
    }

    /** The type of the topmost annotation under the screen point, -1 when there is none. */
    public static int GetAnnotTypeUnder(long handle, double x, double y) {
        long annot = GetAnnotationAt(handle, (int) x, (int) y, 0, 0);
        return annot == 0L ? -1 : Annot.GetType(annot);
    }

    public static void PrepareAnnotsForMouse(long handle, int page, double x, double y) {
    }

    /** Annotations are read straight from the page, so they are always ready. */
    public static boolean WereAnnotsForMousePrepared(long handle, int page) {
        return true;
    }

    /**
     * The link under the screen point, filled into a new object of the view's link class (its
     * rectangle in page units and its URI), as the native viewer fills it; null when there is none.
     */
    public static Object GetLinkAt(long handle, int x, int y, Class<?> linkClass) {
        int page = GetPageNumberFromScreenPt(handle, x, y);
        if (page < 1) {
            return null;
        }
        for (long annot : GetAnnotationListAt(handle, x, y, page, 0)) {
            if (Annot.GetType(annot) != 1) {
                continue;
            }
            PdfFile.Dict link = Annot.dict(annot);
            Object action = link.find("A");
            Object uri = action instanceof PdfFile.Dict ? ((PdfFile.Dict) action).find("URI") : null;
            Rect rect = new Annot(annot, null).d();
            try {
                java.lang.reflect.Constructor<?> constructor = linkClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object info = constructor.newInstance();
                String[] names = {"mX1", "mY1", "mX2", "mY2"};
                double[] values = {Rect.GetX1(rect.a), Rect.GetY1(rect.a), Rect.GetX2(rect.a), Rect.GetY2(rect.a)};
                for (int i = 0; i < 4; i++) {
                    java.lang.reflect.Field field = linkClass.getDeclaredField(names[i]);
                    field.setAccessible(true);
                    field.setDouble(info, values[i]);
                }
                java.lang.reflect.Field url = linkClass.getDeclaredField("mUrl");
                url.setAccessible(true);
                url.set(info, uri instanceof PdfFile.Str ? ((PdfFile.Str) uri).text() : "");
                return info;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot fill " + linkClass, e);
            }
        }
        return null;
    }

    /** The screen rectangles (x1, y1, x2, y2 each) of the pages the page-unit rectangle of the current page covers. */
    /**
     * The shown pages whose canvas rectangles meet the window (x1, y1, x2, y2 on the canvas): five
     * values a page, its number and its rectangle's left, top, right and bottom.
     */
    public static double[] GetPageRects(long handle, double x1, double y1, double x2, double y2) {
        double[][] rects = layout(view(handle));
        double[] found = new double[rects.length * 5];
        int count = 0;
        for (int i = 0; i < rects.length; i++) {
            double[] r = rects[i];
            if (r != null && r[2] > Math.min(x1, x2) && r[0] < Math.max(x1, x2) && r[3] > Math.min(y1, y2) && r[1] < Math.max(y1, y2)) {
                found[count++] = i + 1;
                System.arraycopy(r, 0, found, count, 4);
                count += 4;
            }
        }
        return Arrays.copyOf(found, count);
    }

    // ----- text: the stand-in keeps no text positions, so there is nothing to select -----

    public static boolean HasSelection(long handle) {
        return false;
    }

    public static boolean HasSelectionOnPage(long handle, int page) {
        return false;
    }

    public static void ClearSelection(long handle) {
    }

    public static boolean Select(long handle, double x1, double y1, double x2, double y2) {
        return false;
    }

    public static boolean SelectByRect(long handle, double x1, double y1, double x2, double y2) {
        return false;
    }

    public static boolean SelectByHighlights(long handle, long highlights) {
        return false;
    }

    public static boolean SelectBySelection(long handle, long selection) {
        return false;
    }

    public static boolean SelectByStructWithSmartSnapping(long handle, double x1, double y1, double x2, double y2) {
        return false;
    }

    public static long GetSelection(long handle, int page) {
        return 0L;
    }

    public static int GetSelectionBeginPage(long handle) {
        return -1;
    }

    public static int GetSelectionEndPage(long handle) {
        return -1;
    }

    public static String SelectionGetAsUnicode(long handle) {
        return "";
    }

    public static double[] SelectionGetQuads(long handle) {
        return new double[0];
    }

    public static boolean IsThereTextInRect(long handle, double x1, double y1, double x2, double y2) {
        return false;
    }

    public static void PrepareWords(long handle, int page) {
    }

    public static boolean WereWordsPrepared(long handle, int page) {
        return true;
    }

    public static double[] SnapToNearestInDoc(long handle, double x, double y) {
        return new double[]{x, y};
    }

    /**
     * Looks for the text (a pattern when regExp) in the pages' text (ReflowCore reads it), from the
     * start page down or up, round to it again; shows the first page that has it and tells the view
     * whether it was found.
     */
    public static void FindTextAsync(long handle, String text, boolean regExp, boolean matchCase, boolean down, boolean highlight, int pageStart) {
        View view = view(handle);
        int count = view.pages.size();
        int flags = matchCase ? 0 : java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE;
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regExp ? text : java.util.regex.Pattern.quote(text), flags);
        int start = Math.max(1, Math.min(pageStart, count));
        for (int i = 0; i < count; i++) {
            int page = Math.floorMod(start - 1 + (down ? i : -i), count) + 1;
            StringBuilder pageText = new StringBuilder();
            for (ReflowCore.Line line : ReflowCore.lines(view.pages.get(page - 1))) {
                pageText.append(line.text).append('\n');
            }
            if (pattern.matcher(pageText).find()) {
                SetCurrentPage(handle, page);
                call(view, "FindTextProcCallback", true, 0L);
                return;
            }
        }
        call(view, "FindTextProcCallback", false, 0L);
    }

    public static void CancelFindText(long handle) {
    }

    public static double GetFindTextProgress(long handle) {
        return 100.0;
    }

    // ----- undo: the stand-in keeps no history of changes -----

    public static void EnableUndoRedo(long handle) {
    }

    public static boolean CanUndo(long handle) {
        return false;
    }

    public static boolean CanRedo(long handle) {
        return false;
    }

    public static String Undo(long handle) {
        return "";
    }

    public static String Redo(long handle) {
        return "";
    }

    public static String GetNextUndoInfo(long handle) {
        return "";
    }

    public static String GetNextRedoInfo(long handle) {
        return "";
    }

    // ----- actions and documents the stand-in can't open -----

    /** Go-to actions show their page; other actions are not run. The view is told the action completed. */
    public static void ExecuteAction(long handle, long action) {
        if (Action.IsValid(action) && Action.GetType(action) == 0) {
            Destination destination = new Action(action, null).b();
            if (Destination.IsValid(destination.a)) {
                SetCurrentPage(handle, Page.GetIndex(destination.b().a));
            }
        }
        call(view(handle), "DoActionCompletedCallback", view(handle).owner, action);
    }

    public static long SetJavaScriptEventCallback(long handle, Object callback, Object customData) {
        return 0L;
    }

    /** Remote and converted documents need the native downloader: the stand-in reports the failure. */
    public static void OpenURL(long handle, String url, String cachePath, String password, long options) {
        call(view(handle), "ErrorReportProcCallback", "Opening documents from a URL is not available: " + url);
    }

    public static void OpenUniversalDocumentNoDoc(long handle, long conversion) {
        call(view(handle), "ErrorReportProcCallback", "Document conversion is not available");
    }

    public static long GetExternalAnnotManager(long handle, String xfdf, int mode) {
        return 0L;
    }

    public static void DownloaderOpened(long handle, long downloader) {
    }

    public static void DownloaderFinishedDownload(long handle, long downloader) {
    }

    public static boolean DownloaderIsCorrectDoc(long handle, long downloader) {
        return false;
    }

    public static void DownloaderUpdateOutline(long handle, long downloader) {
    }

    public static boolean DownloaderUpdatePage(long handle, long downloader, int objNum, int page) {
        return false;
    }

    public static void DownloaderUpdateThumb(long handle, long downloader, int objNum, int page) {
    }
}
