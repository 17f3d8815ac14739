package com.selritec.ui.fragments

import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment
import com.soldebex.pdf.utils.V_2

/**
 * Turns the two view flags into a PDF page presentation mode and applies it to the document view's
 * control when both exist. It then logs the setting change with the mode.
 */
internal class PresentationModeUpdater(val receiver: SingleWorkFragment) : (Boolean, Boolean) -> Unit {

    override fun invoke(singlePage: Boolean, continuous: Boolean) {
        var singlePage1 = singlePage
        var continuous1 = continuous

        val view: PdfViewCtrlTabBaseFragment? = receiver.documentViewFragment
        val mode: PDFViewCtrl.PagePresentationMode

        // The mapping is: true, true gives SINGLE; true, false gives FACING; false, true gives
        // SINGLE_CONT; false, false gives FACING_CONT.
        if (singlePage1 && continuous1) {
            mode = PDFViewCtrl.PagePresentationMode.SINGLE
        } else {
            if (singlePage1 && !continuous1) {
                mode = PDFViewCtrl.PagePresentationMode.FACING

            }
            else if (!singlePage1 && continuous1) {
                mode = PDFViewCtrl.PagePresentationMode.SINGLE_CONT

            }
            else {
                mode = PDFViewCtrl.PagePresentationMode.FACING_CONT

            }
        }
        if (view != null) {
            val control = (view as com.soldebex.pdf.controls.L1).Y
            if (control != null) {
                control.setPagePresentationMode(mode)
            }
        }

       // The change is logged even when there was no view or control to apply the mode to.
       receiver.logViewSettingChange(V_2.b(receiver.requireContext()), mode)
    }
}
