/*
 * Routes a view click to one of several behaviours chosen by the integer `action` code given at
 * construction. The `host` is stored as `Any` and cast to the type that code expects only when the
 * click happens, so a code paired with the wrong host type fails with a ClassCastException on
 * click rather than when the listener is built. Any code with no branch of its own falls through
 * to the `DateCellViewHolder` case.
 */
package app.ui.clicks

import androidx.lifecycle.lifecycleScope
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.PopupWindow
import android.widget.Toast
import com.selritec.R
import com.selritec.ui.activities.SplashActivity
import com.selritec.ui.adapters.ButtonItem
import com.selritec.ui.adapters.MoreToolsAction
import com.selritec.ui.controls.AdvSwpMainToolbar
import com.selritec.ui.controls.BottomSheetToolbar
import com.selritec.ui.controls.ViewModeToolbar
import com.selritec.ui.fragments.FeedFragment
import com.selritec.ui.fragments.ViewInitializer
import com.selritec.ui.popups.HtmlResourceDialog
import com.selritec.ui.popups.InfoLinksDialog
import com.selritec.ui.popups.PromptDialog
import kotlinx.coroutines.launch
import app.feed.ui.DateCellViewHolder
import app.survey4.RateUsFragment
import com.instabug.survey.ui.SurveyActivity
import survey.thanks.SurveyThanksFragment

/**
 * Both values are fixed for the listener's lifetime. `ResponderItemHolder` builds it with code 0
 * and itself as `host`.
 */
class ActionClickListener(val host: Any, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val holder = host as ResponderItemHolder
                // If no item is bound yet, the click does nothing.
                holder.boundItem?.let { holder.responder.onResult(it) }
            }

            2 -> {
                val holder = host as AdvSwpMainToolbar
                // Forwards the click as if the watchlist menu entry had been chosen, and does
                // nothing if no menu listener is set.
                holder.menuItemClickListener?.onMenuItemClick(
                    holder.getMenu().findItem(R.id.menu_watchlist)
                )
            }

            3 -> {
                val holder = host as BottomSheetToolbar
                holder.closeListener?.invoke()
            }

            4 -> {
                // The cast checks only that `host` is a one-argument function. A wrong parameter
                // type would surface only when it is invoked.
                val holder = host as (View) -> Unit
                holder.invoke(view)
            }

            5 -> {
                val holder = host as ViewModeToolbar
                holder.closeListener?.invoke()
            }

            12 -> {
                val holder = host as SplashActivity
                holder.splashLoginViewModel.goBackToSocial()
            }

            13 -> {
                val holder = host as MoreToolsAction
                holder.invoke()
            }

            14 -> {
                val holder = host as Function0<Unit>
                holder.invoke()
            }

            15 -> {
                val holder = host as ButtonItem
                holder.action.invoke(holder.query)
            }

            16 -> {
                val holder = host as FeedFragment
                val prefs = holder.dataSource.configPrefs
                // The editor applies `clear()` before the puts, whatever the call order, so
                // afterwards only `StorageVersion` = 2 remains.
                prefs.edit().clear().putInt("StorageVersion", 2).apply()
                // `apply()` updates the in-memory values at once, so publishing right after sees
                // the cleared state.
                holder.dataSource.publishFeatures()
                Toast.makeText(holder.requireContext(), "Local overrides cleared", Toast.LENGTH_SHORT).show()
            }

            17 -> {
                val holder = host as AutoCompleteTextView
                holder.setText("")
            }

            18 -> {
                val holder = host as PopupWindow
                holder.dismiss()
            }

            19 -> {
                val holder = host as ViewInitializer
                holder.invoke()
            }

            20 -> {
                val holder = host as HtmlResourceDialog
                holder.dismiss()
            }

            21 -> {
                val holder = host as PromptDialog
                holder.dismiss()
            }

            22 -> {
                val holder = host as InfoLinksDialog
                // The fetch is cancelled if the dialog's lifecycle is destroyed before it
                // finishes.
                holder.lifecycleScope.launch { holder.fetchRequests() }
            }

            26 -> {
                // A detached fragment has a null activity, and then nothing happens. An activity
                // of another type fails the cast.
                val holder = host as RateUsFragment
                (holder.activity as SurveyActivity?)?.dismiss(true)
            }

            28 -> {
                val holder = host as SurveyThanksFragment
                (holder.activity as SurveyActivity?)?.dismiss(false)
            }

            else -> {
                val holder = host as DateCellViewHolder
                // Nothing is requested unless both a paper and a listener are set.
                holder.paper?.let { paper ->
                    holder.listener?.onBulkDownload(paper.sourceWorkId)
                }
            }
        }
    }
}
