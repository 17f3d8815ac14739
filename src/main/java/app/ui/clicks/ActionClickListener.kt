package app.ui.clicks

import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.media.AudioManager
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.Toast
import app.core.dispatch.CallbackAdapter
import app.capture.RecordingFab
import com.selritec.R
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.activities.SplashActivity
import com.selritec.ui.adapters.ButtonItem
import com.selritec.ui.adapters.MoreToolsAction
import com.selritec.ui.controls.AcademiaAnnotationToolbar
import com.selritec.ui.controls.AdvSwpMainToolbar
import com.selritec.ui.controls.BottomSheetToolbar
import com.selritec.ui.controls.ViewModeToolbar
import com.selritec.ui.fragments.FeedFragment
import com.selritec.ui.fragments.ViewInitializer
import com.selritec.ui.popups.HtmlResourceDialog
import com.selritec.ui.popups.InfoLinksDialog
import com.selritec.ui.popups.PromptDialog
import com.selritec.ui.popups.ViewModelCollectSuspend
import com.facebook.login.i_2
import com.google.android.material.datepicker.k
import com.instabug.bug.view.InstabugThanksActivity
import com.instabug.bug.view.reporting.B_2
import com.instabug.survey.ui.SurveyActivity
import com.soldebex.pdf.controls.p2_2
import core.CancelableTask
import app.feed.ui.DateCellViewHolder
import kotlinx.coroutines.K_2
import screens.BackHandlingFragment
import app.survey4.RateUsFragment
import textinput.FormController
import textinput.PasswordToggleController
import textinput.SearchFieldController
import survey.thanks.SurveyThanksFragment

/**
 * The action number selects the branch, and each branch casts host to its own type. A host of
 * another type throws ClassCastException on click, not at construction.
 */
class ActionClickListener(val host: Any, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val holder = host as ResponderItemHolder
                // The click does nothing until an item is bound.
                holder.boundItem?.let { holder.responder.onResult(it) }
            }

            1 -> {
                val holder = host as AcademiaAnnotationToolbar
                // The undo and its tracking event happen only when there is something to undo.
                if (holder.toolManager.undoRedoManger.canUndo()) {
                    holder.toolManager.undoRedoManger.undo()
                    holder.loggingCallbacks?.let {
                        (it as EventLogger).recordActionEvent(
                            TrackingActionType.ANNOTATION_UNDO,
                            TrackingActionTargetType.DOCUMENT,
                            TrackingNavPage.SWP_PAPER,
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                    }
                }
                // This runs even when nothing was undone, so the button always reflects the
                // current undo state.
                holder.updateUndoButton()
            }

            2 -> {
                val holder = host as AdvSwpMainToolbar
                holder.menuItemClickListener?.onMenuItemClick(
                    holder.getMenu().findItem(R.id.menu_watchlist)
                )
            }

            3 -> {
                val holder = host as BottomSheetToolbar
                holder.closeListener?.invoke()
            }

            4 -> {
                // This is an unchecked cast. The function receives the clicked view.
                val holder = host as (View) -> Unit
                holder.invoke(view)
            }

            5 -> {
                val holder = host as ViewModeToolbar
                holder.closeListener?.invoke()
            }

            6 -> {
                val holder = host as CancelableTask
                holder.cancel()
            }

            7 -> {
                val holder = host as SearchFieldController
                // Nothing happens without an attached input. onTextCleared runs only after the
                // text has actually been cleared.
                holder.input?.let {
                    it.text?.clear()
                    holder.onTextCleared()
                }
            }

            8 -> {
                val holder = host as FormController
                holder.submit()
            }

            9 -> {
                val holder = host as PasswordToggleController
                holder.passwordField?.let { field ->
                    val selection = field.selectionEnd
                    if (holder.passwordField?.transformationMethod is PasswordTransformationMethod) {
                        holder.passwordField?.transformationMethod = null
                    } else {
                        holder.passwordField?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when the text has no selection, and passing a negative
                    // index to setSelection would throw.
                    if (selection >= 0) {
                        holder.passwordField?.setSelection(selection)
                    }
                    holder.refreshDisplay()
                }
            }

            10 -> {
                (host as BackHandlingFragment).activity?.onBackPressed()
            }

            11 -> {
                val holder = host as RecordingFab
                // Without a context, the click has no effect.
                val context = CallbackAdapter.getContext()
                if (context != null) {
                    val button = holder.muteButton
                    if (button != null) {
                        if (button.E) {
                            button.l()
                        } else {
                            button.m()
                        }
                        // The flag is read again after the toggle. When it is now set, the branch
                        // ends with audioEnabled false and the AudioManager steps are skipped.
                        if (button.E) {
                            p2_2.u(context)
                            holder.audioEnabled = false
                            return
                        }
                    }
                    // No mute button, or the button is now unmuted: mute the microphone directly
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // Muting is only requested when the microphone is not already muted.
                    audioManager.setMode(AudioManager.MODE_NORMAL)
                    if (!audioManager.isMicrophoneMute()) {
                        audioManager.setMicrophoneMute(true)
                    }
                    holder.audioEnabled = true
                }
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
                val prefs = holder.appConfigRepository.configPrefs
                // This removes every stored override and writes StorageVersion 2 back in the same
                // edit. Features are republished afterwards so readers see the cleared values.
                prefs.edit().clear().putInt("StorageVersion", 2).apply()
                holder.appConfigRepository.publishFeatures()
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
                K_2.w(holder.lifecycleScope, null, null, ViewModelCollectSuspend(holder, null), 3)
            }

            23 -> {
                val holder = host as i_2
                holder.V()
            }

            24 -> {
                val holder = host as k
                holder.T()
            }

            25 -> {
                val holder = host as B_2
                val toggle = holder.z.value as CheckBox
                // This inverts the current checked state rather than setting a fixed one.
                toggle.setChecked(!toggle.isChecked())
            }

            26 -> {
                val holder = host as RateUsFragment
                (holder.activity as SurveyActivity?)?.J(true)
            }

            27 -> {
                val holder = host as InstabugThanksActivity
                // -1 is Activity.RESULT_OK. The result must be set before finish() for the caller
                // to receive it.
                holder.setResult(-1)
                holder.finish()
                holder.overridePendingTransition(17432576, 17432577)
            }

            28 -> {
                val holder = host as SurveyThanksFragment
                (holder.activity as SurveyActivity?)?.N(false)
            }

            else -> {
                // Every action not listed above lands here, including numbers above 28, so those
                // hosts must be DateCellViewHolder. Nothing happens while no paper is bound.
                val holder = host as DateCellViewHolder
                holder.paper?.let { paper ->
                    holder.listener?.onBulkDownload(paper.sourceWorkId)
                }
            }
        }
    }
}
