package com.selritec.ui.fragments

import com.selritec.lib.abtest.OnboardTooltipTest
import com.selritec.ui.controllers.SWPHeaderController
import androidx.core.math.MathUtils

// Handles custom translation logic for the primary scrollview
class ScrollTranslationHandler(val owner: SingleWorkFragment, val suppressTooltip: Boolean) : (Int, Int, Int, Int) -> Unit {

    override fun invoke(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Positive when scrolling up. Going from scrollY 300 to 200 gives 100.
        val diff = (oldScrollY - scrollY).toFloat()
        // In app toolbar mode the header follows the scroll,
        // kept between fully hidden and fully shown.
        val header = owner.headerController
        if (header.toolbarMode == SWPHeaderController.ToolbarMode.APP) {
            val headerView = header.view
            // The header moves by diff, so scrolling up brings it back down.
            headerView.translationY = MathUtils.clamp(headerView.translationY + diff, -header.toolbarHeight, 0f)
        }

        // The library buttons stay in place while the onboarding tooltip may be shown.
        if (owner.onboardTooltipVariant == OnboardTooltipTest.Variant.TOOLTIPS && !suppressTooltip && owner.featureHelperLazy.value) {
            return
        }

        val buttons = owner.swpLibraryButtons
        // The buttons move against diff. Scrolling up by 100 lowers their translationY by 100,
        // while the header's rises by 100.
        buttons.translationY = MathUtils.clamp(buttons.translationY - diff, 0f, buttons.height.toFloat())
    }
}
