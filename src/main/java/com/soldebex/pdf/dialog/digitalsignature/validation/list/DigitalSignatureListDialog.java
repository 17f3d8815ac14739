/*
 * Shows a dialog that lists the digital signature fields of the document open in mPdfViewCtrl.
 * onCreateView builds a RecyclerView with a DigitalSignatureAdapter and fills it at once through
 * loadSignatures, and onViewCreated then sets up the toolbar. mPdfViewCtrl must be assigned before
 * the view is created: if it is still null, loadSignatures returns without adding items. Each
 * field becomes one adapter item. A field that carries a cryptographic signature gets a view built
 * by DigitalSignatureViewFactory, and any other field gets a TextItem holding its object number.
 */
package com.soldebex.pdf.dialog.digitalsignature.validation.list;

import app.ui.NavigationClickListener;

import ui.signature.TextItem;

import signature.DigitalSignatureViewFactory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.A_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.common.PDFNetException;
import com.soldebex.common.PDFNetIterator;
import com.soldebex.pdf.DigitalSignatureField;
import com.soldebex.pdf.DigitalSignatureFieldIterator;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.tools.R;
import com.soldebex.sdf.Obj;

public class DigitalSignatureListDialog extends A_2 {

    public Toolbar mToolbar;
    public PDFViewCtrl mPdfViewCtrl;
    public DigitalSignatureAdapter mAdapter;

    /**
     * BadgeSwitchMap keys its case numbers on these ordinals, so reordering the constants changes
     * that array's contents.
     */
    public enum DigitalSignatureBadge {
        VALID,
        WARNING,
        ERROR,
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(
                R.layout.fragment_digital_signature_list_dialog,
                container, false
        );

        RecyclerView recyclerView = view.findViewById(R.id.dig_sig_info_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter is created before loadSignatures is called, because that method returns
        // early while mAdapter is null.
        mAdapter = new DigitalSignatureAdapter(this);
        recyclerView.setAdapter(mAdapter);

        loadSignatures();

        return view;
    }

    @Override
    public final void onViewCreated(
            View view, Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.dialog_digital_signature_list);
        mToolbar.setNavigationOnClickListener(new NavigationClickListener(this, 3));
    }

    public final void loadSignatures() {
        if (mAdapter == null || mPdfViewCtrl == null) {
            return;
        }

        final PDFViewCtrl finalPdfViewCtrl = mPdfViewCtrl;

        try {
            PDFDoc document = finalPdfViewCtrl.getDoc();
            PDFNetIterator sigFieldIterator = new DigitalSignatureFieldIterator(
                    PDFDoc.GetDigitalSignatureFieldIteratorBegin(document.a),
                    document
            );
            for (; PDFNetIterator.HasNext(sigFieldIterator.b);) {

                DigitalSignatureField curSigField = null;
                try {
                    // A field that fails to wrap throws PDFNetException and is skipped with
                    // continue, so one bad field does not stop the rest.
                    curSigField = new DigitalSignatureField(
                            PDFNetIterator.Next(sigFieldIterator.b),
                            sigFieldIterator
                    );
                } catch (PDFNetException ignored) {
                    continue;
                }

                Object item = null;

                if (DigitalSignatureField.HasCryptographicSignature(curSigField.d)) {
                    item = DigitalSignatureViewFactory.createItem(
                            mPdfViewCtrl.getContext(),
                            curSigField,
                            mPdfViewCtrl
                    );
                } else {
                    // Unsigned field: list it by its object number
                    item = new TextItem(Long.toString(Obj.GetObjNum(
                            Obj.a(DigitalSignatureField.GetSDFObj(curSigField.d), curSigField.e).a
                    )));
                }
                mAdapter.items.add(item);
                // refresh runs after every add, so the list updates as each field is read rather
                // than once at the end.
                mAdapter.refresh();
            }
        } catch (PDFNetException e) {
            // A failure outside single-field wrapping, such as getting the document or the
            // iterator, ends the loop, and items already added stay in the adapter.
            androidx.privacysandbox.ads.adservices.java.internal.a.y(e);
        }
    }
}
