package app.dialogs

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.CallbackDispatcher
import com.selritec.ui.activities.ObserverWrapper
import com.selritec.managers.implementation.deleteAccount
import kotlinx.coroutines.launch
import app.feed.ui.WorkCellViewHolder
import com.selritec.dataSources.implementation.LibraryEntryStore
import com.selritec.managers.PremiumUpgradeHandler
import com.selritec.managers.implementation.LoginManagerImpl
import com.selritec.ui.fragments.InfoFragment
import com.selritec.ui.fragments.ProfileEditBackCallback
import com.soldebex.pdf.controls.t2_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers

/**
 * Dialog click listener whose action is chosen by `kind`; `target` is the
 * object the action works on.
 *
 * 0 = dismiss the dialog and go back in the host activity
 * 1 = resume the purchase continuation with UPGRADE_FAILED_PERMANENTLY
 * 2 = request account deletion and observe the result
 * 3 = notify the profile edit callback
 * 4 = forward the click to the confirmation fragment
 * 5 = rebuild the login dialog's content and restart its pending request
 * 6 = dismiss the dialog and update the reporting activity
 * 7 = open the Play Store listing, then finish the activity
 * anything else = remove the library entry of the cell's finished download
 */
class DialogClickListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : DialogInterface.OnClickListener {

    /**
     * `which` is ignored, so every button of the dialog triggers the same action for this kind.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                (target as FragmentActivity).onBackPressed()
            }

            1 -> (target as Continuation<PremiumUpgradeHandler.PurchaseResult>)
                .resumeWith(Result.success(PremiumUpgradeHandler.PurchaseResult.UPGRADE_FAILED_PERMANENTLY))

            2 -> {
                val fragment = target as InfoFragment
                t2_2.n("deleteAccount requested", null, 6)
                val loginManager = fragment.loginManager as LoginManagerImpl
                // deletionResult is handed to the task and then observed with the fragment's view
                // lifecycle owner, so the result callback is tied to that view's lifecycle.
                val deletionResult = MutableLiveData<DataResult<*>>()
                loginManager.launch { loginManager.deleteAccount(deletionResult) }
                val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
                val callback = CallbackDispatcher(fragment, 9)
                deletionResult.observe(viewLifecycleOwner, ObserverWrapper(8, callback as (Any?) -> Unit))
            }

            3 -> (target as ProfileEditBackCallback).discardChanges()

            7 -> (target as android.app.Activity).let { act ->
                try {
                    act.startActivity(
                        android.content.Intent(
                            android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse("market://details?id=${act.packageName}")
                        )
                    )
                } catch (e: android.content.ActivityNotFoundException) {
                    act.startActivity(
                        android.content.Intent(
                            android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse("https://play.google.com/store/apps/details?id=${act.packageName}")
                        )
                    )
                } finally {
                    // The activity finishes even when the fallback launch also throws.
                    act.finish()
                }
            }

            else -> (target as WorkCellViewHolder).run {
                // Nothing runs when the work or its id is null. The id is widened to Long for the
                // task.
                work?.workId?.toLong()?.let {
                    val dataSource = clickResponder.workStateViewModel.libraryRepository as LibraryEntryStore

                    dataSource.launch(Dispatchers.IO) { dataSource.libraryEntryWorkDao.deleteLibraryEntry(it) }
                }
            }
        }
    }
}
