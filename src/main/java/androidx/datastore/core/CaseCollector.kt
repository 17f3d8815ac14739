/*
 * Routes each element a flow emits to the UI receiver [c], using the integer [b] to pick the
 * handling: a tooltip variant chooses the empty-state panel's texts, a boolean drives the
 * swipe-refresh spinner, and a data result either dismisses the dialog or shows a failure toast.
 * Element and receiver are cast separately in each case, so a mismatched pair throws
 * ClassCastException.
 */
package androidx.datastore.core

import android.widget.Toast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.selritec.R
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.lib.abtest.OnboardTooltipTest
import com.selritec.ui.controls.NullStatePanel
import com.selritec.ui.popups.InfoLinksDialog
import com.soldebex.pdf.controls.t2_2

import kotlinx.coroutines.flow.FlowCollector

/** Flow collector shared by several call sites; [b] selects what is done with each element, [c] is the receiver. */
class y_2(@JvmField val c: Any?, @JvmField val b: Int) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    val target = c
    when (b) {
      8 -> {
        value as OnboardTooltipTest.Variant
        target as NullStatePanel
        // Only TOOLTIPS selects the v2 texts, and every other variant gets the v1 set.
        if (value == OnboardTooltipTest.Variant.TOOLTIPS) {
          target.setTitle(R.string.act_swp_empty_view_title_v2)
          target.setDescription(R.string.act_swp_empty_view_description_v2)
          target.setActionButtonText(R.string.act_swp_empty_view_text_success)
        } else {
          target.setTitle(R.string.act_swp_empty_view_title_v1)
          target.setDescription(R.string.act_swp_empty_view_description_v1)
          target.setActionButtonText(R.string.act_swp_empty_view_text_error)
        }
      }
      9 -> {
        value as Boolean
        target as SwipeRefreshLayout
        target.setRefreshing(value)
      }
      13 -> {
        value as DataResult<Unit>
        // Success and Failure are tested separately, so a result that is neither leaves the dialog
        // open and shows no toast.
        val accepted = value is Success<*>
        target as InfoLinksDialog
        if (accepted) target.dismiss()
        if (value is Failure<*>) {
          t2_2.o(4, "Problem accepting term ${value.error}", value.error.cause)
          // Duration 1 is Toast.LENGTH_LONG, and on failure the dialog stays shown.
          Toast.makeText(target.requireContext(), target.getString(R.string.acceptance_failed), 1).show()
        }
      }
    }
  }
}
