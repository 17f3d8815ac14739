package com.soldebex.pdf.tools;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFViewCtrl;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * The annotation tools working on a PDFViewCtrl: the active tool mode, the modes that are
 * disabled, the selected annotation, the listeners told of tool changes and annotation edits, and
 * the undo history of those edits. The view hands it its touch events (it is the view's a2); it
 * passes the ones a reader tab follows on to that tab.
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

        /** Takes back the last addition: the listeners are told those annotations are gone. */
        public void undo() {
            if (added.isEmpty()) {
                return;
            }
            Map<Annot, Integer> last = added.remove(added.size() - 1);
            for (AnnotationModificationListener listener : new ArrayList<>(annotationListeners)) {
                listener.onAnnotationsPreRemove(last);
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

    public boolean onDown(MotionEvent event) {
        return preToolManagerListener != null && preToolManagerListener.onDown(event);
    }

    public boolean onPointerDown(MotionEvent event) {
        return false;
    }

    public boolean onMove(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        return preToolManagerListener != null && preToolManagerListener.onMove(downEvent, moveEvent, distanceX, distanceY);
    }

    public boolean onUp(MotionEvent event, PDFViewCtrl.PriorEventMode priorEventMode) {
        return false;
    }

    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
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

    public void onDraw(Canvas canvas, Matrix transform) {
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
