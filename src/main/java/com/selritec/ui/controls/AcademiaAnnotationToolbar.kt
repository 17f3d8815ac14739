/*
 * Adapts the PDF library's annotation toolbar by adding an undo button and limiting which tool
 * modes stay usable. The constructor wires the undo button to g's undoRedoManger. The override of
 * y runs the superclass step first. It then registers the two annotation listeners on g, disables
 * every ToolMode outside allowedToolModes and syncs the undo button. The button's enabled state is
 * only refreshed when updateUndoButton runs, so that call must follow any change to what can be
 * undone.
 */
package com.selritec.ui.controls

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import annotation.AnnotationModificationLogger
import annotation.AnnotationToolChangeListener
import com.selritec.R
import com.selritec.managers.logging.LoggingCallbacks
import com.soldebex.pdf.controls.AnnotationToolbar
import com.soldebex.pdf.controls.L1
import com.soldebex.pdf.tools.ToolManager
import com.soldebex.pdf.utils.u0_2

class AcademiaAnnotationToolbar(
    context: Context,
    attrs: AttributeSet?
) : AnnotationToolbar(context, attrs, R.attr.annotationToolbarStyle) {
    /**
     * Every ToolMode value missing from this array is passed to g.disableToolMode during y, so
     * listing a mode here is what keeps it enabled.
     */
    companion object {
        // Annotation tools which the user is allowed to use
        val allowedToolModes: Array<ToolManager.ToolMode> =
            arrayOf(
                ToolManager.ToolMode.PAN,
                ToolManager.ToolMode.INK_CREATE,
                ToolManager.ToolMode.TEXT_HIGHLIGHT,
                ToolManager.ToolMode.TEXT_HIGHLIGHTER,
                ToolManager.ToolMode.TEXT_ANNOT_CREATE,
                ToolManager.ToolMode.ANNOT_EDIT,
                ToolManager.ToolMode.ANNOT_EDIT_TEXT_MARKUP
            )
    }

    var eventRecorder: LoggingCallbacks? = null
    /**
     * Looked up after the superclass constructor has run; the !! makes construction throw if the
     * inflated toolbar has no annotationToolbarUndo view.
     */
    private val undoButton: AppCompatImageButton = findViewById(R.id.annotationToolbarUndo)!!
    private val annotationModificationListener = AnnotationModificationLogger(this)
    private val toolChangedListener = AnnotationToolChangeListener(this)

    init {
        undoButton.setImageDrawable(
            u0_2
                .x(context, R.drawable.ic_action_undo, ContextCompat.getColor(context, R.color.text_color_secondary))
        )
        undoButton.setOnClickListener {
            g.undoRedoManger.undo()
        }
        undoButton.background = ContextCompat.getDrawable(context, R.drawable.lighter_ripple_background_gray_circular)
    }

    fun updateUndoButton() {
        undoButton.isEnabled = g.undoRedoManger.canUndo()
    }

    /**
     * The disabled set is ToolMode.values() minus the seven allowed modes; if allowedToolModes
     * were empty, removeAll is skipped and all modes are disabled.
     */
    override fun y(
        toolManager: ToolManager,
        listener: L1?
    ) {
        super.y(toolManager, listener)
        g.addAnnotationModificationListener(annotationModificationListener)
        g.addToolChangedListener(toolChangedListener)
        // Disable any tools we don't allow
        ToolManager.ToolMode.values().toCollection(mutableSetOf())
            // Remove the allowed tools from the tool set
            .apply { if (allowedToolModes.isNotEmpty()) this.removeAll(allowedToolModes.toSet()) }
            // Disable all the remaining tools
            .let { restOfTheTools -> g.disableToolMode(restOfTheTools.toTypedArray()) }

        updateUndoButton()
    }
}
