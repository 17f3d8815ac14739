package com.soldebex.pdf.controls;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.ToolManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * A reader tab: opens the PDF file named in its arguments (PdfViewCtrlTabBaseFragment.c0) in a
 * PDFViewCtrl, with a ToolManager for the annotation tools and the annotation toolbar of its
 * content layout. Subclasses follow the document's load (G), its gestures and its annotation
 * changes.
 */
public class L1 extends PdfViewCtrlTabBaseFragment
        implements ToolManager.AnnotationModificationListener, ToolManager.PreToolManagerListener {

    /** The view showing the document, and the view holding the tab's content. */
    public PDFViewCtrl Y;
    public View h;
    public ToolManager Z;
    /** The annotation toolbar of the content layout (id annotation_toolbar), null without one. */
    public AnnotationToolbar D1;
    /** The toolbar button of the tool picked last, 0 for none. */
    public int d1;
    /** Whether annotation changes count as unsaved changes of this tab's document (C0). */
    public boolean o1 = true;
    /** Set once the document has loaded: tools can then be set on it. */
    public boolean f0;
    /** Annotation mode to enter as soon as the document has loaded (asked for before f0). */
    public boolean M1;
    /** Told when a panel opens over the document, reports progress and closes. */
    public ArrayList<P_2> E1;
    private boolean docModified;
    /** Told of the page changes made in the thumbnails view over this tab: the tab itself. */
    public ToolManager.AnnotationModificationListener annotationsChangedHandler = this;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layout = args != null ? args.getInt("bundle_tab_content_layout", 0) : 0;
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (layout != 0) {
            inflater.inflate(layout, root, true);
        }
        Y = root.findViewById(R.id.pdfviewctrl);
        if (Y == null) {
            Y = new PDFViewCtrl(inflater.getContext(), null);
            root.addView(Y, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // the find-text overlay runs the searches in this tab's view
        k_2 = new FindTextOverlay(Y);
        View toolbar = root.findViewById(R.id.annotation_toolbar);
        D1 = toolbar instanceof AnnotationToolbar ? (AnnotationToolbar) toolbar : null;
        h = root;
        Z = new ToolManager(Y);
        Z.setPreToolManagerListener(this);
        Z.addAnnotationModificationListener(this);
        if (D1 != null) {
            D1.y(Z, this);
        }
        return root;
    }

    /** Opens the document in the view; a file that can't be opened is reported to the reader. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        Cd.j_2 config = args != null ? (Cd.j_2) args.getSerializable(ARG_CONFIG) : null;
        String path = p0();
        try {
            if (config != null && config.M != null) {
                applySettings(config.M);
            }
            if (path == null) {
                throw new PDFNetException("", 0L, "L1", "onViewCreated", "No document to open");
            }
            Y.setDoc(new PDFDoc(path));
        } catch (PDFNetException e) {
            onDownloadEvent(PDFViewCtrl.DownloadState.FAILED, 0, e.getMessage());
            return;
        }
        G();
    }

    /** The view settings a tab applies itself: background, view modes and kept zoom (utils.t.b applies the rest). */
    private void applySettings(Cd.d_2 settings) throws PDFNetException {
        Y.setBackgroundColor(settings.D);
        Y.setMaintainZoomEnabled(settings.j);
        if (settings.j) {
            Y.setPreferredViewMode(settings.i);
        } else {
            Y.setPageRefViewMode(settings.h);
        }
        Y.setPageViewMode(settings.g);
    }

    @Override
    public void onDestroyView() {
        PDFDoc doc = u0();
        if (doc != null) {
            doc.close();
        }
        super.onDestroyView();
    }

    /**
     * Whether the action asked for can't run yet because the tab's document isn't open: the reader
     * is then shown the message. The flags say how the action would use the document (read-only,
     * editing); a local document that is open takes either.
     */
    public boolean confirm(int messageRes, boolean readOnly, boolean editing) {
        if (f0 && u0() != null) {
            return false;
        }
        if (getContext() != null) {
            android.widget.Toast.makeText(getContext(), messageRes, android.widget.Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /** The path of the tab's file, null when its arguments name none. */
    public String p0() {
        Bundle args = getArguments();
        Uri uri = args != null ? (Uri) args.getParcelable(ARG_URI) : null;
        return uri != null ? uri.getPath() : null;
    }

    /** The open document, null before it has loaded. */
    public PDFDoc u0() {
        return Y != null ? Y.getDoc() : null;
    }

    /** Records an annotation change (when o1 holds); the view redraws at once when asked. */
    public void C0(boolean redraw) {
        if (o1) {
            docModified = true;
        }
        if (redraw && Y != null) {
            Y.invalidate();
        }
    }

    /** Whether the document has annotation changes recorded by C0. */
    public boolean H0() {
        return docModified;
    }

    /** The document has loaded: tools may be set now, and annotation mode asked for before (M1) begins, panning. */
    public void G() {
        f0 = true;
        if (M1) {
            M1 = false;
            Z.deselectAll();
            P1();
            if (D1 != null) {
                D1.z(0, null, 0, ToolManager.ToolMode.PAN, false);
            }
            d1 = 0;
        }
    }

    /** Enters annotation mode: the toolbar is set up on the tab's tools and shown. */
    public void P1() {
        if (D1 != null) {
            D1.y(Z, this);
            D1.setVisibility(View.VISIBLE);
        }
    }

    /** Whether annotation mode is on (the annotation toolbar shows). */
    public boolean F0() {
        return D1 != null && D1.getVisibility() == View.VISIBLE;
    }

    /** Page up and down turn the page; other keys are not handled here. */
    public boolean z0(int keyCode, KeyEvent keyEvent) {
        if (Y == null || u0() == null) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN && Y.getCurrentPage() < Y.getPageCount()) {
            Y.goToPage(Y.getCurrentPage() + 1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_PAGE_UP && Y.getCurrentPage() > 1) {
            Y.goToPage(Y.getCurrentPage() - 1);
            return true;
        }
        return false;
    }

    /** A panel opened over the document (true) or closed (false): opening one leaves annotation mode. */
    public void R1(boolean panelOpen) {
        if (panelOpen && F0()) {
            D1.n();
        }
    }

    /** Clears the text selected or found in the view. */
    public void i0() {
        if (Y != null) {
            Y.V();
        }
    }

    /** Shows or hides the search bar of the find-text overlay. */
    public void v1(boolean show) {
        if (k_2 != null && k_2.x != null) {
            if (show) {
                k_2.x.setVisibility(View.VISIBLE);
            } else {
                k_2.x.S();
            }
        }
    }

    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
    }

    public boolean onDown(MotionEvent event) {
        return false;
    }

    public boolean onMove(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        return false;
    }

    public boolean onScaleBegin(float focusX, float focusY) {
        return false;
    }

    public void onAnnotationsAdded(Map<Annot, Integer> annots) {
        C0(true);
    }

    public void onAnnotationsPreModify(Map<Annot, Integer> annots) {
    }

    public void onAnnotationsModified(Map<Annot, Integer> annots, Bundle extra) {
        C0(true);
    }

    public void onAnnotationsPreRemove(Map<Annot, Integer> annots) {
    }

    public void onAnnotationsRemoved(Map<Annot, Integer> annots) {
        C0(true);
    }

    public void onAnnotationsRemovedOnPage(int pageNum) {
        C0(true);
    }

    public void onAllAnnotationsRemoved() {
        C0(true);
    }

    public void annotationsCouldNotBeAdded(String errorMessage) {
    }

    /**
     * Applies the stored colour mode (V_2) to the tab's view: the first button shows the pages as
     * they are, the others in night mode; skipped while the view isn't laid out.
     */
    public void J1() {
        if (Y != null && getContext() != null) {
            Y.setColorPostProcessMode(com.soldebex.pdf.utils.V_2.b(getContext()) == 1 ? 0 : 3);
            Y.invalidate();
        }
    }
}
