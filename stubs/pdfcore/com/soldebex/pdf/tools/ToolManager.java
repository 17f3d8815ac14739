/*
 * Stand-in for the PDF SDK's tools library (outside code that can't be had here): the annotation tools
 * on a PDFViewCtrl.
 */
package com.soldebex.pdf.tools;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.annots.Highlight;
import com.soldebex.pdf.annots.Ink;
import com.soldebex.pdf.annots.Text;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The annotation tools working on a PDFViewCtrl: the active tool mode, the modes that are
 * disabled, the selected annotation, the listeners told of tool changes and annotation edits, and
 * the undo history of those edits. The view hands it its touch events (it is the view's a2); it
 * passes the ones a reader tab follows on to that tab. The ink tool draws a stroke with a drag,
 * the highlight tools highlight the text under a drag (the dragged box where the core finds no
 * text), and the note tool puts a note where the page is tapped.
 */
public class ToolManager implements PDFViewCtrl.ToolManager, PDFViewCtrl.v_2 {

    /** A tool's mode. */
    public interface ToolModeBase {
    }

    /** The annotation tools a reader can pick. */
    public enum ToolMode implements ToolModeBase {
        PAN, INK_CREATE, TEXT_HIGHLIGHT, TEXT_HIGHLIGHTER, TEXT_ANNOT_CREATE, ANNOT_EDIT, ANNOT_EDIT_TEXT_MARKUP
    }

    /** The tool working on the view. */
    public interface Tool {
        ToolModeBase getToolMode();
    }

    /** Told when the active tool changes. */
    public interface ToolChangedListener {
        void toolChanged(Tool newTool, Tool oldTool);
    }

    /** Told of the annotations added, changed and removed through the tools. */
    public interface AnnotationModificationListener {
        void onAnnotationsAdded(Map<Annot, Integer> annots);

        void onAnnotationsPreModify(Map<Annot, Integer> annots);

        void onAnnotationsModified(Map<Annot, Integer> annots, Bundle extra);

        void onAnnotationsPreRemove(Map<Annot, Integer> annots);

        void onAnnotationsRemoved(Map<Annot, Integer> annots);

        void onAnnotationsRemovedOnPage(int pageNum);

        void annotationsCouldNotBeAdded(String errorMessage);
    }

    /** The gestures of the view that a reader tab follows (the tab's L1 is one). */
    public interface PreToolManagerListener {
        boolean onDown(MotionEvent event);

        boolean onMove(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY);

        boolean onScaleBegin(float focusX, float focusY);

        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }

    /** The undo history of the annotations added through the tools. */
    public final class UndoRedoManager {
        private final ArrayList<Map<Annot, Integer>> added = new ArrayList<>();

        public boolean canUndo() {
            return !added.isEmpty();
        }

        /** Takes back the last addition: its annotations leave their pages, and the listeners are told. */
        public void undo() {
            if (added.isEmpty()) {
                return;
            }
            Map<Annot, Integer> last = added.remove(added.size() - 1);
            for (AnnotationModificationListener listener : new ArrayList<>(annotationListeners)) {
                listener.onAnnotationsPreRemove(last);
            }
            for (Map.Entry<Annot, Integer> entry : last.entrySet()) {
                pdfViewCtrl.docLock(true);
                try {
                    Page.AnnotRemove(pdfViewCtrl.getDoc().e(entry.getValue()).a, entry.getKey().a);
                } finally {
                    pdfViewCtrl.docUnlock();
                }
                pdfViewCtrl.b2(entry.getKey(), entry.getValue());
            }
            for (AnnotationModificationListener listener : new ArrayList<>(annotationListeners)) {
                listener.onAnnotationsRemoved(last);
            }
        }
    }

    private static final class ModeTool implements Tool {
        private final ToolModeBase mode;

        ModeTool(ToolModeBase mode) {
            this.mode = mode;
        }

        public ToolModeBase getToolMode() {
            return mode;
        }

        public String toString() {
            return String.valueOf(mode);
        }
    }

    public final PDFViewCtrl pdfViewCtrl;
    public final UndoRedoManager undoRedoManger = new UndoRedoManager();
    private final List<AnnotationModificationListener> annotationListeners = new ArrayList<>();
    private final List<ToolChangedListener> toolChangedListeners = new ArrayList<>();
    private final EnumSet<ToolMode> disabledModes = EnumSet.noneOf(ToolMode.class);
    private PreToolManagerListener preToolManagerListener;
    private Tool tool = new ModeTool(ToolMode.PAN);
    private Annot selectedAnnot;
    private int selectedPage = -1;
    /** The screen points of the drag under way, and its page (-1 when it began off the pages). */
    private final ArrayList<PointF> stroke = new ArrayList<>();
    private int strokePage = -1;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Works on the view: it becomes the view's tool manager and receives its touch events. */
    public ToolManager(PDFViewCtrl pdfViewCtrl) {
        this.pdfViewCtrl = pdfViewCtrl;
        pdfViewCtrl.setToolManager(this);
        pdfViewCtrl.a2 = this;
    }

    public void setPreToolManagerListener(PreToolManagerListener listener) {
        preToolManagerListener = listener;
    }

    public void addAnnotationModificationListener(AnnotationModificationListener listener) {
        if (!annotationListeners.contains(listener)) {
            annotationListeners.add(listener);
        }
    }

    public void addToolChangedListener(ToolChangedListener listener) {
        if (!toolChangedListeners.contains(listener)) {
            toolChangedListeners.add(listener);
        }
    }

    public void disableToolMode(ToolMode[] modes) {
        for (ToolMode mode : modes) {
            disabledModes.add(mode);
        }
    }

    public boolean isToolModeDisabled(ToolModeBase mode) {
        return mode instanceof ToolMode && disabledModes.contains(mode);
    }

    public Tool getTool() {
        return tool;
    }

    /** Makes the mode's tool the active one; a disabled mode leaves the view panning. */
    public void setTool(ToolModeBase mode) {
        ToolModeBase next = isToolModeDisabled(mode) ? ToolMode.PAN : mode;
        Tool old = tool;
        tool = new ModeTool(next);
        for (ToolChangedListener listener : new ArrayList<>(toolChangedListeners)) {
            listener.toolChanged(tool, old);
        }
    }

    public void deselectAll() {
        selectedAnnot = null;
        selectedPage = -1;
    }

    public void selectAnnot(Annot annot, int pageNum) {
        selectedAnnot = annot;
        selectedPage = pageNum;
    }

    /** Tells the listeners of annotations a tool added, and keeps them in the undo history. */
    public void raiseAnnotationsAddedEvent(Map<Annot, Integer> annots) {
        undoRedoManger.added.add(annots);
        for (AnnotationModificationListener listener : new ArrayList<>(annotationListeners)) {
            listener.onAnnotationsAdded(annots);
        }
    }

    // PDFViewCtrl.v_2: the view's events. The tab follows down, move, scale and scroll; while
    // panning no tool consumes an event, so the view scrolls and zooms itself.

    public boolean isCreatingAnnotation() {
        return tool.getToolMode() != ToolMode.PAN;
    }

    /** Whether the active tool draws with a drag. */
    private boolean drags() {
        ToolModeBase mode = tool.getToolMode();
        return mode == ToolMode.INK_CREATE || mode == ToolMode.TEXT_HIGHLIGHT || mode == ToolMode.TEXT_HIGHLIGHTER;
    }

    public boolean onDown(MotionEvent event) {
        stroke.clear();
        strokePage = -1;
        if (preToolManagerListener != null && preToolManagerListener.onDown(event)) {
            return true;
        }
        if (!drags()) {
            return false;
        }
        strokePage = pdfViewCtrl.getPageNumberFromPoint(event.getX(), event.getY());
        stroke.add(new PointF(event.getX(), event.getY()));
        return true;
    }

    public boolean onPointerDown(MotionEvent event) {
        return false;
    }

    public boolean onMove(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        if (preToolManagerListener != null && preToolManagerListener.onMove(downEvent, moveEvent, distanceX, distanceY)) {
            return true;
        }
        if (!drags()) {
            return false;
        }
        // A drawing tool keeps the view from scrolling; the view hands some moves on twice.
        PointF last = stroke.isEmpty() ? null : stroke.get(stroke.size() - 1);
        if (strokePage > 0 && (last == null || last.x != moveEvent.getX() || last.y != moveEvent.getY())) {
            stroke.add(new PointF(moveEvent.getX(), moveEvent.getY()));
            pdfViewCtrl.invalidate();
        }
        return true;
    }

    /** Ends a drag: the ink tool adds its stroke, a highlight tool its highlight, to the drag's page. */
    public boolean onUp(MotionEvent event, PDFViewCtrl.PriorEventMode priorEventMode) {
        if (!drags() || strokePage < 1 || stroke.size() < 2) {
            stroke.clear();
            return false;
        }
        int page = strokePage;
        double[][] points = new double[stroke.size()][];
        double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int i = 0; i < points.length; i++) {
            points[i] = pdfViewCtrl.c0(stroke.get(i).x, stroke.get(i).y, page);
            box[0] = Math.min(box[0], points[i][0]);
            box[1] = Math.min(box[1], points[i][1]);
            box[2] = Math.max(box[2], points[i][0]);
            box[3] = Math.max(box[3], points[i][1]);
        }
        PointF first = stroke.get(0);
        PointF last = stroke.get(stroke.size() - 1);
        stroke.clear();
        strokePage = -1;
        pdfViewCtrl.invalidate();
        if (tool.getToolMode() == ToolMode.INK_CREATE) {
            double[] path = new double[points.length * 2];
            for (int i = 0; i < points.length; i++) {
                path[2 * i] = points[i][0];
                path[2 * i + 1] = points[i][1];
            }
            long annot = Annot.Create(pdfViewCtrl.getDoc().a, 14, new Rect(box[0], box[1], box[2], box[3]).a);
            Annot.SetInkList(annot, new double[][]{path});
            addAnnot(new Ink(new Annot(annot, pdfViewCtrl)), page);
        } else {
            pdfViewCtrl.selectRegion(first.x, first.y, last.x, last.y);
            double[] quads = PDFViewCtrl.I(pdfViewCtrl.L0(page).a);
            if (quads.length < 8) {
                quads = new double[]{box[0], box[3], box[2], box[3], box[0], box[1], box[2], box[1]};
            }
            box = new double[]{Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
            for (int i = 0; i < quads.length; i += 2) {
                box[0] = Math.min(box[0], quads[i]);
                box[1] = Math.min(box[1], quads[i + 1]);
                box[2] = Math.max(box[2], quads[i]);
                box[3] = Math.max(box[3], quads[i + 1]);
            }
            long annot = Annot.Create(pdfViewCtrl.getDoc().a, 8, new Rect(box[0], box[1], box[2], box[3]).a);
            Annot.SetQuadPoints(annot, quads);
            addAnnot(new Highlight(new Annot(annot, pdfViewCtrl)), page);
        }
        return true;
    }

    /** Puts the annotation on the page, has it drawn, and tells the listeners. */
    private void addAnnot(Annot annot, int page) {
        pdfViewCtrl.docLock(true);
        try {
            Page.AnnotPushBack(pdfViewCtrl.getDoc().e(page).a, annot.a);
        } finally {
            pdfViewCtrl.docUnlock();
        }
        pdfViewCtrl.b2(annot, page);
        Map<Annot, Integer> added = new HashMap<>();
        added.put(annot, page);
        raiseAnnotationsAddedEvent(added);
    }

    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /** The note tool puts a note (a 20 point square) at the tapped point of the page. */
    public boolean onSingleTapConfirmed(MotionEvent event) {
        int page = pdfViewCtrl.getPageNumberFromPoint(event.getX(), event.getY());
        if (tool.getToolMode() != ToolMode.TEXT_ANNOT_CREATE || page < 1) {
            return false;
        }
        double[] point = pdfViewCtrl.c0(event.getX(), event.getY(), page);
        long annot = Annot.Create(pdfViewCtrl.getDoc().a, 0, new Rect(point[0], point[1] - 20, point[0] + 20, point[1]).a);
        addAnnot(new Text(new Annot(annot, pdfViewCtrl)), page);
        return true;
    }

    public void onShowPress(MotionEvent event) {
    }

    public boolean onLongPress(MotionEvent event) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    public void onDoubleTapEnd(MotionEvent event) {
    }

    public void onDoubleTapZoomAnimationBegin() {
    }

    public void onDoubleTapZoomAnimationEnd() {
    }

    public boolean onScaleBegin(float focusX, float focusY) {
        return preToolManagerListener != null && preToolManagerListener.onScaleBegin(focusX, focusY);
    }

    public boolean onScaleEnd(float focusX, float focusY) {
        return false;
    }

    public void onFlingStop() {
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void onPullEdgeEffects(int direction, float deltaDistance) {
    }

    public boolean onDrawEdgeEffects(Canvas canvas, int width, int verticalOffset) {
        return false;
    }

    /** Shows the drag under way: the ink stroke, or the box a highlight covers. */
    public void onDraw(Canvas canvas, Matrix transform) {
        if (stroke.size() < 2) {
            return;
        }
        int x = pdfViewCtrl.getScrollX();
        int y = pdfViewCtrl.getScrollY();
        if (tool.getToolMode() == ToolMode.INK_CREATE) {
            Path path = new Path();
            path.moveTo(stroke.get(0).x + x, stroke.get(0).y + y);
            for (PointF point : stroke) {
                path.lineTo(point.x + x, point.y + y);
            }
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(4f);
            strokePaint.setColor(Color.RED);
            canvas.drawPath(path, strokePaint);
        } else {
            PointF first = stroke.get(0);
            PointF last = stroke.get(stroke.size() - 1);
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(0x66FFEB3B);
            canvas.drawRect(Math.min(first.x, last.x) + x, Math.min(first.y, last.y) + y,
                    Math.max(first.x, last.x) + x, Math.max(first.y, last.y) + y, strokePaint);
        }
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        if (preToolManagerListener != null) {
            preToolManagerListener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    public void onPageTurning(int fromPage, int toPage) {
    }

    public void onAnnotPainterUpdated(int page, long annotId, Object painter) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    /** A new document drops the selection of the old one. */
    public void onSetDoc() {
        deselectAll();
    }

    public void onControlReady() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onClose() {
        deselectAll();
    }

    public void onDestroy() {
    }
}
