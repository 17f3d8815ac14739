/*
 * Connects SeekBar events to a DocumentSlider and its K1_2 host. A progress change goes to the
 * slider, g is refreshed from the PDF view's current page, and the page indicator shows g when
 * allowed. Touch start sets the slider's i flag and prepares the host. Touch stop clears i and
 * passes g to the host's r1. Because g is written in onProgressChanged, the stop handler depends
 * on that method having run during the drag.
 */
package app.seekbar;

import android.widget.SeekBar;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.controls.K1_2;
import com.soldebex.pdf.controls.PageIndicatorLayout;
import com.soldebex.pdf.controls.W1_2;
import com.soldebex.pdf.widget.seekbar.DocumentSlider;

public final class DocumentSliderListener implements SeekBar.OnSeekBarChangeListener {
    public final DocumentSlider slider;

    public DocumentSliderListener(DocumentSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int ignored = DocumentSlider.m;
        this.slider.f(seekBar, progress);
        if (fromUser) {
            this.slider.setProgress(progress);
        }
        DocumentSlider documentSlider = this.slider;
        PDFViewCtrl pdfViewCtrl = documentSlider.c;
        // With no PDFViewCtrl attached, g keeps its previous value.
        if (pdfViewCtrl != null) {
            documentSlider.g = pdfViewCtrl.getCurrentPage();
        }
        DocumentSlider documentSlider2 = this.slider;
        PageIndicatorLayout pageIndicatorLayout = documentSlider2.d;
        // The indicator is updated only when it exists and both b.e and j are true, and it shows
        // the g value read just above.
        if (pageIndicatorLayout != null && documentSlider2.b.e && this.slider.j) {
            pageIndicatorLayout.setCurrentPage(this.slider.g);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // i stays true from here until onStopTrackingTouch resets it.
        this.slider.i = true;
        SliderCallback callback = this.slider.k;
        if (callback != null) {
            // The callback must be a K1_2; any other SliderCallback implementation throws
            // ClassCastException here.
            K1_2 host = (K1_2) callback;
            host.l.d(true);
            host.m.d(true);
            host.M = host.l0();
            // E1 is disposed and set to null, so a later touch start finds nothing to dispose.
            if (host.E1 != null) {
                host.E1.dispose();
                host.E1 = null;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.slider.i = false;
        SliderCallback callback = this.slider.k;
        if (callback != null) {
            DocumentSlider documentSlider = this.slider;
            // g holds the current page last stored by onProgressChanged.
            int page = documentSlider.g;
            K1_2 host = (K1_2) callback;
            W1_2 delegate = host.Q0;
            // Q0 may be absent; b1 runs only when it is set, and always before r1 and R1.
            if (delegate != null) {
                delegate.b1();
            }
            host.r1(page, false);
            host.R1();
        }
    }
}
