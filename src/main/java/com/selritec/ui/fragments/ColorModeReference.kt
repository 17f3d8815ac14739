package com.selritec.ui.fragments

import com.soldebex.pdf.utils.V_2

/**
 * Reference to [SingleWorkFragment]'s `setColorMode`: applies the color mode to the
 * document view and reports it together with the current page presentation mode.
 */
class ColorModeReference(
    private val receiver: SingleWorkFragment,
) : (Int) -> Unit {
    /**
     * When documentViewFragment is null, J1 is skipped and a null presentation mode is logged with
     * the color mode.
     */
    override fun invoke(colorMode: Int) {
        V_2.f(colorMode, receiver.requireContext())
        receiver.documentViewFragment?.J1()
        val pdfViewCtrl = receiver.documentViewFragment?.Y
        receiver.logViewSettingChange(colorMode, pdfViewCtrl?.pagePresentationMode)
    }
}
