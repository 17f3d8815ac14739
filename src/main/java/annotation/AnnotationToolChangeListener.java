/*
 * Turns a ToolManager tool switch into an ANNOTATION_TOOL_SELECTED tracking event on the toolbar
 * button. The event carries the annotation type that matches the new tool's mode, when one exists.
 * Only the new tool is examined; the old tool is ignored.
 */
package annotation;

import com.selritec.managers.logging.LoggingCallbacks;
import com.selritec.managers.logging.EventLogger;
import com.selritec.network.api.TrackingActionTargetType;
import com.selritec.network.api.TrackingActionType;
import com.selritec.network.api.TrackingAnnotationInfo;
import com.selritec.network.api.TrackingAnnotationType;
import com.selritec.network.api.TrackingNavPage;
import com.selritec.ui.controls.AcademiaAnnotationToolbar;
import com.soldebex.pdf.controls.t2_2;
import com.soldebex.pdf.tools.ToolManager;

import org.json.JSONObject;

public final class AnnotationToolChangeListener implements ToolManager.ToolChangedListener {

    public final AcademiaAnnotationToolbar toolbar;

    public AnnotationToolChangeListener(AcademiaAnnotationToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void toolChanged(ToolManager.Tool newTool, ToolManager.Tool oldTool) {
        // A null new tool yields a null mode, which falls through to a null type and into the
        // unexpected-tool branch below.
        ToolManager.ToolModeBase toolMode = (newTool != null ? newTool.getToolMode() : null);
        TrackingAnnotationInfo info = null;
        // Four modes are recognized, PAN included. For example, INK_CREATE becomes FREEHAND, while
        // any other mode leaves type null.
        TrackingAnnotationType type = toolMode == ToolManager.ToolMode.TEXT_HIGHLIGHT ? TrackingAnnotationType.HIGHLIGHT :
                toolMode == ToolManager.ToolMode.INK_CREATE ? TrackingAnnotationType.FREEHAND :
                        toolMode == ToolManager.ToolMode.TEXT_ANNOT_CREATE ? TrackingAnnotationType.STICKY_NOTE :
                                toolMode == ToolManager.ToolMode.PAN ? TrackingAnnotationType.PAN :
                                        null;
        if (type == null) {
            Object toolModeForError = newTool != null ? newTool.getToolMode() : null;
            String msg = "Unexpected tool " + toolModeForError;
            t2_2.o(6, msg, null);
        }
        // This message is passed on for every change, whether or not the mode was mapped.
        String msg = "Annotation tool changed: " + newTool;
        t2_2.n(msg, null, 6);
        if (type != null) {
            info = new TrackingAnnotationInfo(type);
        }
        // When no recorder is available nothing is recorded. An unmapped tool is still recorded,
        // just with a null payload.
        LoggingCallbacks log = toolbar.getEventRecorder();
        if (log != null) {
            ((EventLogger) log).recordActionEvent(
                    TrackingActionType.ANNOTATION_TOOL_SELECTED,
                    TrackingActionTargetType.TOOLBAR_BUTTON,
                    TrackingNavPage.SWP_PAPER,
                    (JSONObject) (info != null ? info.toJsonObject() : null),
                    null, null, null, null
            );
        }
    }
}
