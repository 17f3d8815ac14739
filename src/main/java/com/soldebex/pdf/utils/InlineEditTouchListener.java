/*
 * Tells typing from dragging in the inline text editor. A down press far below the laid-out text
 * marks the shared state as dragging, and the next up event is passed to the viewer's tool manager
 * and consumed.
 */
package com.soldebex.pdf.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.soldebex.pdf.PDFViewCtrl;

public final class InlineEditTouchListener implements View.OnTouchListener {

    /**
     * Shared with the rest of the inline editor; its dragging flag carries over from the down
     * event to the up or scroll that clears it.
     */
    public final InlineEditState state;

    public InlineEditTouchListener(InlineEditState state) {
        this.state = state;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        InlineEditState state = this.state;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int touchY = (int) event.getY();

                if (state.editorView.getActiveEditor() != null) {
                    // dragging starts only when the touch lies more than 50dp below the laid-out text
                    int layoutHeight = 0;
                    if (state.editorView.getActiveEditor() instanceof EditText) {
                        // Despite its name this holds the field's measured width, used as the wrap
                        // width so the layout breaks lines the way the field does.
                        final int paddingLeft = state.editorView.getEditText().getMeasuredWidth();

                        TextPaint myTextPaint = state.editorView.getEditText().getPaint();
                        String myText = state.editorView.getEditText().getText().toString();
                        StaticLayout myStaticLayout = new StaticLayout(myText, myTextPaint, paddingLeft, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                        layoutHeight = myStaticLayout.getHeight();
                    }

                    // The 50dp are converted to pixels for this screen; at density 2 with text
                    // 120px tall, a touch at y 221 starts a drag and one at y 220 does not.
                    if (touchY > layoutHeight + ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, state.pdfViewCtrl.getContext().getResources().getDisplayMetrics())))
                        state.dragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (state.dragging) {
                    state.dragging = false;
                    state.pdfViewCtrl.getToolManager().onUp(event, PDFViewCtrl.PriorEventMode.OTHER);
                    return true;
                }
                break;
            // A scroll cancels a pending drag without forwarding anything.
            case MotionEvent.ACTION_SCROLL:
                state.dragging = false;
                break;
        }

        return false;
    }

}
