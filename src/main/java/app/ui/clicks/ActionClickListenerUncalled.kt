// Branches of the merged click listener ActionClickListener (see ActionClickListener.kt) that
// nothing in this program can reach. Nothing constructs ActionClickListener with actions 1, 6, 7, 8,
// 9, 10, 23, 24, 25 or 27 (the annotation toolbar's undo now has its own listener; the others are the
// PDF SDK's, the sign-in provider's, the date picker's and the feedback kit's hosts, whose types exist
// nowhere here). Action 11 is constructed only by the feedback kit's RecordingFab, which cannot
// compile (26 and 28, the survey screens' close buttons, are back in ActionClickListener.kt). These
// lines are kept as they were; the build never compiles this file (the pom excludes *Uncalled.*).
package app.ui.clicks
import kotlinx.coroutines.K_2
import android.content.Context
import android.media.AudioManager
import android.text.method.PasswordTransformationMethod
import android.widget.CheckBox
import app.core.dispatch.CallbackAdapter
import app.capture.RecordingFab
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.controls.AcademiaAnnotationToolbar
import com.instabug.survey.ui.SurveyActivity
import com.soldebex.pdf.controls.p2_2
import app.survey4.RateUsFragment
import survey.thanks.SurveyThanksFragment

class ActionClickListener(val host: Any, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
import com.facebook.login.i_2
import com.google.android.material.datepicker.k
import com.instabug.bug.view.InstabugThanksActivity
import com.instabug.bug.view.reporting.B_2
import core.CancelableTask
import screens.BackHandlingFragment
import textinput.FormController
import textinput.PasswordToggleController
import textinput.SearchFieldController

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

            27 -> {
                val holder = host as InstabugThanksActivity
                // -1 is Activity.RESULT_OK. The result must be set before finish() for the caller
                // to receive it.
                holder.setResult(-1)
                holder.finish()
                holder.overridePendingTransition(17432576, 17432577)
            }
        }
    }
}

