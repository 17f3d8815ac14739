package com.soldebex.pdf.controls;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFDraw;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;

/**
 * The pages of the document in a PDFViewCtrl as a grid of thumbnails drawn by the core; picking
 * one turns the view to that page and closes the dialog.
 */
public class ThumbnailsViewFragment extends DialogFragment {

    private static final int THUMBNAIL_SIZE = 200;

    /** The view whose document is shown; set before the dialog is shown. */
    public PDFViewCtrl pdfViewCtrl;
    /** Told of page changes made here (the tab showing the document); the read-only view makes none. */
    public com.soldebex.pdf.tools.ToolManager.AnnotationModificationListener annotationsChangedHandler;
    /** The title, shown in the toolbar i. */
    public String R = "";
    public Toolbar i;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.soldebex.pdf.tools.R.layout.controls_thumbnails_view, container, false);
        i = view.findViewById(com.soldebex.pdf.tools.R.id.toolbar);
        i.setTitle(R);
        RecyclerView grid = view.findViewById(com.soldebex.pdf.tools.R.id.controls_thumbnails_grid);
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        grid.setAdapter(new ThumbnailAdapter());
        return view;
    }

    private int pageCount() {
        PDFDoc doc = pdfViewCtrl != null ? pdfViewCtrl.getDoc() : null;
        return doc != null ? PDFDoc.GetPagesCount(doc.a) : 0;
    }

    /** The page (1-based) drawn to fit the thumbnail size, null when it can't be drawn. */
    private Bitmap thumbnail(int pageNumber) {
        PDFDoc doc = pdfViewCtrl.getDoc();
        Page page = doc != null ? doc.e(pageNumber) : null;
        if (page == null) {
            return null;
        }
        PDFDraw draw = new PDFDraw();
        PDFDraw.SetImageSize(draw.d, THUMBNAIL_SIZE, THUMBNAIL_SIZE, true);
        try {
            return draw.c(page);
        } catch (PDFNetException e) {
            return null;
        }
    }

    private final class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(THUMBNAIL_SIZE, THUMBNAIL_SIZE));
            cell.addView(new TextView(parent.getContext()));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final int pageNumber = position + 1;
            LinearLayout cell = (LinearLayout) holder.itemView;
            ((ImageView) cell.getChildAt(0)).setImageBitmap(thumbnail(pageNumber));
            ((TextView) cell.getChildAt(1)).setText(String.valueOf(pageNumber));
            cell.setOnClickListener(v -> {
                pdfViewCtrl.goToPage(pageNumber);
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return pageCount();
        }
    }
}
