/*
 * Bundles several callback roles in one class, and each role casts the untyped target field to the
 * type it expects: a Context for the settings lookup in evaluate and runForResult, a
 * FeatureRequestFormFragment for the close action, and a SearchViewModel for search queries. The
 * constructor that takes a target sets both fields, while the other leaves target null until a
 * caller assigns it, as getInstance does. The companion holds a lazily created shared instance and
 * a helper that stores loading-stage durations as database rows. A caller must set a target of the
 * matching type before calling a role's method, or the cast throws.
 */
package app.core.dispatch

import android.content.ContentValues
import android.content.Context

import com.instabug.library.InstabugState
import tasks.ValueTask
import threading.ResultTask
import util.throwing.DatabaseWrapper
import androidx.appcompat.app.AlertDialog
import app.dialogs.DialogClickListener
import app.dialogs.DialogClickListener2
import app.dialogs.FeatureRequestFormFragment
import com.instabug.featuresrequest.R
import androidx.lifecycle.viewModelScope
import com.selritec.viewModels.SearchViewModel
import com.selritec.viewModels.StringCallback
import kotlinx.coroutines.launch

class TaskDispatcher : ValueTask<Any?>, ResultTask, com.instabug.featuresrequest.ui.custom.n_2, StringCallback {

    // Selects which of the implemented roles this instance plays.
    @JvmField
    val kind: Int

    /**
     * Holds the object each role casts to its own type, and stays null under the second
     * constructor until it is assigned.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Sets only kind and ignores isBuilding.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, isBuilding: Boolean) {
        this.kind = kind
    }

    companion object {

        /**
         * This is public and mutable, so code outside getInstance can replace or clear the shared
         * instance.
         */
        @JvmField
        var instance: TaskDispatcher? = null

        @JvmStatic
        fun writeLoadingStages(
            db: DatabaseWrapper,
            loadingStages: HashMap<String, Long>?,
            loadingId: Long,
        ) {
            // A null map writes nothing, and an empty map also inserts no rows.
            if (loadingStages == null) {
                return
            }

            for ((key, value) in loadingStages.entries) {
                val stage = key
                val duration = value

                // Each stage becomes its own row tagged with loadingId, so a map with three stages
                // gives three inserts that share one ui_loading_metric_id.
                val values = ContentValues()
                values.put("ui_loading_metric_id", loadingId)
                values.put("stage", stage)
                values.put("duration", duration)

                db.insert("apm_ui_loading_stages", values)
            }
        }

        /**
         * Returns the shared instance, creating it in the [InstabugState.BUILDING] state on first use.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): TaskDispatcher {
            // Because the method is synchronized, concurrent first calls create only one instance.
            if (instance == null) {
                val dispatcher = TaskDispatcher(0, false)
                dispatcher.target = InstabugState.BUILDING
                instance = dispatcher
            }
            return instance!!
        }
    }

    override fun evaluate(): Any? {
        com.instabug.library.settings.a.o()
        // The target must be a Context here, or the cast throws ClassCastException.
        return com.instabug.library.settings.a.n(this.target as Context)
    }

    /** Run by the API executor (CallbackAdapter.getLocale): the same as [evaluate]. */
    override fun runForResult(): Any? = evaluate()

    /** The feature-request form's close action (kind 9). */
    override fun a() {
        // The when has only an else branch, so kind does not change what happens here.
        when (this.kind) {
            else -> {
                val fragment: FeatureRequestFormFragment =
                    this.target as FeatureRequestFormFragment
                // Confirmation is asked only when all four inputs exist and at least one holds
                // non-empty text, so a form with only the email filled still shows the dialog.
                if (fragment.titleInput != null && fragment.descriptionInput != null && fragment.nameInput != null && fragment.emailInput != null && (fragment.titleInput.text != null && !fragment.titleInput.text.toString()
                        .isEmpty() || fragment.descriptionInput.text != null && !fragment.descriptionInput.text.toString()
                        .isEmpty() || fragment.nameInput.text != null && !fragment.nameInput.text.toString()
                        .isEmpty() || fragment.emailInput.text != null && !fragment.emailInput.text.toString()
                        .isEmpty())
                ) {
                    val activity = fragment.activity
                    // With no attached activity, nothing is shown and the form stays open.
                    if (activity != null) {
                        val builder = AlertDialog.Builder(activity)
                        builder.setMessage(fragment.V(R.string.feature_request_close_dialog_message))
                        val yes = fragment.V(R.string.instabug_alert_dialog_yes)
                        val finishListener = DialogClickListener(activity, 0)
                        builder.setPositiveButton(yes, finishListener)
                        val no = fragment.V(R.string.instabug_alert_dialog_no)
                        val dismissListener = DialogClickListener2(0)
                        builder.setNegativeButton(no, dismissListener)
                        builder.show()
                    }
                } else {
                    // An untouched form closes through the activity's back handling, without a
                    // prompt.
                    if (fragment.activity != null) { //check for activity and close it
                        fragment.activity?.onBackPressed()
                    }
                }
            }
        }
    }

    /** The search field's query (kind 22, SearchViewModel.searchCallback). */
    override fun onValueChanged(newValue: String) = onQuery(newValue)

    /**
     * The method returns at once, and the search runs later as a coroutine in viewModelScope,
     * which is cancelled when the view model is cleared.
     */
    fun onQuery(query: String) {
        val viewModel = this.target as SearchViewModel
        viewModel.viewModelScope.launch {
            viewModel.search(query)
        }
    }
}
