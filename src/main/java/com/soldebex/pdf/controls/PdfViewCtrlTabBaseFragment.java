package com.soldebex.pdf.controls;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.soldebex.pdf.PDFViewCtrl;

/**
 * A tab of the reader: a fragment showing one document in a PDFViewCtrl, which tells it of the
 * document's download (it is one of the view's download listeners). A failed download or open is
 * shown to the reader with the view's message.
 */
public class PdfViewCtrlTabBaseFragment extends Fragment implements PDFViewCtrl.DownloadListener {

    static final String ARG_URI = "bundle_tab_item_source";
    static final String ARG_PASSWORD = "bundle_tab_password";
    static final String ARG_CONFIG = "bundle_tab_config";

    /** The find-text overlay of the tab's searches, null while none runs. */
    public FindTextOverlay k_2;
    /** Whether the tab is in search mode. */
    public boolean N0;

    /** The arguments of a tab opening the file at the uri, with its password and settings. */
    public static Bundle c0(Context context, Uri uri, String password, Cd.j_2 config) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_URI, uri);
        args.putString(ARG_PASSWORD, password);
        args.putSerializable(ARG_CONFIG, config);
        return args;
    }

    public void onDownloadEvent(PDFViewCtrl.DownloadState state, int page, String message) {
        Context context = getContext();
        if (state == PDFViewCtrl.DownloadState.FAILED && context != null) {
            Toast.makeText(context, message != null ? message : "The document could not be opened", Toast.LENGTH_LONG).show();
        }
    }
}
