package com.selritec.ui.fragments

import android.view.View

/**
 * Supplies the toolbar views (index 0) or the footer views (any other index)
 * of a [ReflowReaderFragment].
 */
class ControlViewsProvider(
  private val owner: ReflowReaderFragment,
  private val index: Int
) : () -> List<View> {

  /**
   * Any index other than 0 gives the footer views, and each call builds the list anew from the
   * owner's current views.
   */
  override fun invoke(): List<View> = when (index) {
    0 -> listOf(
      owner.toolbarBackground,
      owner.backButton,
      owner.plusButton,
      owner.minusButton
    )
    else -> listOf(
      owner.bottomPanel,
      owner.pageNumber,
      owner.leftButton,
      owner.rightButton
    )
  }

}
