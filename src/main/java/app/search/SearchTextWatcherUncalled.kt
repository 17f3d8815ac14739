// Branches of SearchTextWatcher.onTextChanged (see SearchTextWatcher.kt) that nothing in this program
// can reach: the program constructs app.search.SearchTextWatcher only with kinds 0
// (SearchInputController) and 1 (SearchToolbar). Kind 3 (a slider dialog), kind 7 (the PDF SDK's
// dialog) and the else branch (appcompat's SearchView internals, a copy of the library's own
// listener) use types and members that exist nowhere here. These lines are kept as they were; the
// build never compiles this file (the pom excludes *Uncalled.*).
package app.search
import android.text.TextUtils
import androidx.appcompat.widget.SearchView

class SearchTextWatcher(private val target: Any, val kind: Int) : TextWatcher {
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
import dialogs.SliderDialogState
            3 -> {
                val state = this.target as SliderDialogState
                // Text that is not a valid float leaves the setting unchanged, yet the dispatcher
                // is still notified.
                val value = text!!.toString()
                try {
                    state.setting.value = value.toFloat()
                } catch (_: Exception) {
                }

                val controller = state.controller
                val currentSetting = state.setting
                controller.dispatcher.onChanged(currentSetting)
            }

            7 -> {
                (this.target as com.soldebex.pdf.dialog.g_2).U()
            }

            else -> {
                val view = this.target as SearchView

                view.n0 = view.q_3.getText()
                val isEmpty = TextUtils.isEmpty(view.n0)
                view.y(!isEmpty)
                var visibility = View.GONE
                if (view.l0 && !view.e0 && isEmpty) {
                    view.y.setVisibility(View.GONE)
                    visibility = View.VISIBLE
                }
                view.D.setVisibility(visibility)
                view.u()
                view.x()
                // The callback fires only when the text differs from what m0 held on the previous
                // call.
                if (view.a0 != null && !TextUtils.equals(text, view.m0)) {
                    view.a0.s(text.toString())
                }
                view.m0 = text.toString()
            }
        }
    }
}
