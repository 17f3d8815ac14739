package com.soldebex.pdf.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.ToolManager;

/**
 * The reader's annotation toolbar: a button per tool (pan, ink, highlight, note), undo and done.
 * Picking a button makes its tool the tab's active tool; done closes annotation mode.
 */
public class AnnotationToolbar extends LinearLayout {

    /** The tools the toolbar works on, and the tab it belongs to. */
    public ToolManager g;
    public L1 tab;

    public AnnotationToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.controls_annotation_toolbar, this, true);
        bindTool(R.id.annotationToolbarPan, ToolManager.ToolMode.PAN);
        bindTool(R.id.annotationToolbarInk, ToolManager.ToolMode.INK_CREATE);
        bindTool(R.id.annotationToolbarHighlight, ToolManager.ToolMode.TEXT_HIGHLIGHT);
        bindTool(R.id.annotationToolbarNote, ToolManager.ToolMode.TEXT_ANNOT_CREATE);
        findViewById(R.id.annotationToolbarClose).setOnClickListener(v -> n());
    }

    private void bindTool(final int buttonId, final ToolManager.ToolMode mode) {
        findViewById(buttonId).setOnClickListener(v -> z(buttonId, v, 0, mode, true));
    }

    /** Sets the toolbar up on the tab's tools. */
    public void y(ToolManager toolManager, L1 listener) {
        g = toolManager;
        tab = listener;
    }

    /** Closes annotation mode: back to panning, and the toolbar hides. */
    public void n() {
        if (g != null) {
            g.setTool(ToolManager.ToolMode.PAN);
        }
        if (tab != null) {
            tab.d1 = 0;
        }
        setVisibility(View.GONE);
    }

    /**
     * Picks a tool: it becomes the active tool, and its button (buttonId, 0 for none) shows as
     * picked; the tab remembers the button when the reader picked it.
     */
    public void z(int buttonId, View button, int index, ToolManager.ToolModeBase mode, boolean fromUser) {
        if (g != null) {
            g.setTool(mode);
        }
        int[] ids = {R.id.annotationToolbarPan, R.id.annotationToolbarInk, R.id.annotationToolbarHighlight, R.id.annotationToolbarNote};
        for (int id : ids) {
            findViewById(id).setSelected(id == buttonId);
        }
        if (fromUser && tab != null) {
            tab.d1 = buttonId;
        }
    }
}
