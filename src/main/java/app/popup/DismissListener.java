/*
 * Handles a PopupWindow dismissal with one of three actions chosen by mode. Mode 0 forwards to a
 * MenuPopupHelper's onDismiss. Mode 1 only casts target to ApmConfigHandler and calls getClass on
 * it. Any other mode asks an AnnotationToolHost for its ToolManager and sends a consecutive
 * undo/redo event. target must have the type its mode casts to.
 */
package app.popup;

import android.widget.PopupWindow;

import com.soldebex.pdf.tools.ToolManager;

import app.academia.models.ApmConfigHandler;
import re.AnnotationToolHost;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final int mode;
    public final Object target;

    public DismissListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        switch (this.mode) {
            case 0:
                ((MenuPopupHelper) this.target).onDismiss();
                return;
            case 1:
                ((ApmConfigHandler) this.target).getClass();
                return;
            default:
                ToolManager toolManager = ((AnnotationToolHost) this.target).getToolManager();
                // With no ToolManager available, dismissal does nothing.
                if (toolManager != null) {
                    toolManager.getUndoRedoManger().sendConsecutiveUndoRedoEvent();
                }
                return;
        }
    }
}
