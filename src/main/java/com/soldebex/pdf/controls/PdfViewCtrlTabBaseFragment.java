package com.soldebex.pdf.controls;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.soldebex.pdf.PDFViewCtrl;

/**
 * A tab of the reader: a fragment showing one document in a PDFViewCtrl, which tells it of the
 * document's download (it is one of the view's download listeners). A failed download or open is
 * shown to the reader with the view's message.
 */
public class PdfViewCtrlTabBaseFragment extends Fragment implements PDFViewCtrl.DownloadListener {

    public void onDownloadEvent(PDFViewCtrl.DownloadState state, int page, String message) {
        Context context = getContext();
        if (state == PDFViewCtrl.DownloadState.FAILED && context != null) {
            Toast.makeText(context, message != null ? message : "The document could not be opened", Toast.LENGTH_LONG).show();
        }
    }
}
