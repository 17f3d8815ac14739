/*
 * Reacts to annotation add, modify and remove callbacks from the PDF ToolManager by refreshing the
 * toolbar's undo button and then recording one tracking event per affected annotation through the
 * toolbar's event recorder. The pre-remove, pre-modify, could-not-be-added and removed-on-page
 * callbacks are left empty, so in those cases the undo button is not touched and nothing is
 * logged.
 */
package annotation;

import android.os.Bundle;

import com.selritec.managers.logging.LoggingCallbacks;
import com.selritec.managers.logging.EventLogger;
import com.selritec.network.api.TrackingActionTargetType;
import com.selritec.network.api.TrackingActionType;
import com.selritec.network.api.TrackingAnnotationInfo;
import com.selritec.network.api.TrackingAnnotationType;
import com.selritec.network.api.TrackingNavPage;
import com.selritec.ui.controls.AcademiaAnnotationToolbar;
import com.soldebex.pdf.annots.Highlight;
import com.soldebex.pdf.annots.Ink;
import com.soldebex.pdf.annots.Text;
import com.soldebex.pdf.tools.ToolManager;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class AnnotationModificationLogger implements ToolManager.AnnotationModificationListener {

    public final AcademiaAnnotationToolbar toolbar;

    public AnnotationModificationLogger(AcademiaAnnotationToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnnotationsAdded(Map annotations) {
        // The undo button is refreshed before logging, so it updates even when logAnnotations
        // returns early because there is no recorder or the map is null.
        toolbar.updateUndoButton();
        logAnnotations(annotations, TrackingActionType.ANNOTATION_ADDED);
    }

    @Override
    public void onAnnotationsModified(Map annotations, Bundle extra) {
        toolbar.updateUndoButton();
        logAnnotations(annotations, TrackingActionType.ANNOTATION_MODIFIED);
    }

    @Override
    public void onAnnotationsPreRemove(Map annotations) {}

    @Override
    public void onAnnotationsPreModify(Map annotations) {}

    @Override
    public void annotationsCouldNotBeAdded(String reason) {}

    @Override
    public void onAnnotationsRemoved(Map annotations) {
        toolbar.updateUndoButton();
        logAnnotations(annotations, TrackingActionType.ANNOTATION_REMOVED);
    }

    @Override
    public void onAnnotationsRemovedOnPage(int pageNum) {}

    /**
     * Iterates the map's keys, not its values, and classifies each key: Ink becomes FREEHAND,
     * Highlight becomes HIGHLIGHT and Text becomes STICKY_NOTE. Any other key still produces an
     * event, only with a null payload. For a map holding one Ink and one unrecognized annotation,
     * two events are recorded: one carrying FREEHAND info and one with no info. The recorder is
     * cast to EventLogger, so a recorder of any other type throws ClassCastException.
     */
    public final void logAnnotations(Map annotations, TrackingActionType actionType) {
        LoggingCallbacks log = toolbar.getEventRecorder();
        if (log == null || annotations == null) return;

        Set<? extends Map.Entry<Object, Object>> entries = annotations.entrySet();
        for (Map.Entry<Object, Object> entry : entries) {
            Object key = entry.getKey();
            TrackingAnnotationType type = key instanceof Ink ? TrackingAnnotationType.FREEHAND :
                    key instanceof Highlight ? TrackingAnnotationType.HIGHLIGHT :
                            key instanceof Text ? TrackingAnnotationType.STICKY_NOTE : null;
            TrackingAnnotationInfo info = null;
            if (type != null) {
                info = new TrackingAnnotationInfo(type);
            }
            ((EventLogger) log).recordActionEvent(
                    actionType,
                    TrackingActionTargetType.DOCUMENT,
                    TrackingNavPage.SWP_PAPER,
                    (JSONObject) (info != null ? info.toJsonObject() : null),
                    null, null, null, null
            );
        }
    }
}
