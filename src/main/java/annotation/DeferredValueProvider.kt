package annotation
import android.app.ActivityManager
import android.content.Context
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.ui.controls.LiveImageView
import com.selritec.ui.fragments.BulkDownloadFragment
import com.selritec.ui.fragments.EmailCheckFragment
import com.selritec.ui.fragments.EmailSignInFragment
import com.selritec.ui.fragments.ItemListFragment
import com.selritec.ui.fragments.LibraryTabsFragment
import com.selritec.ui.fragments.MentionsFragment
import com.selritec.ui.fragments.ResultsFragment
import com.selritec.ui.fragments.home.TopicsFragment
import com.selritec.ui.popups.InfoLinksDialog
import com.selritec.viewModels.LoginViewModel
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import ui.PageListAdapter as PageAdapter

/**
 * Deferred value initializer shared by several owners.
 *
 * [kind] selects which value to return:
 *  0 -> Glide's request manager for the [LiveImageView]'s context
 *  1 -> true unless a foreground process with the context's package name is running
 *  2 -> [ABTestRepository]'s logger for [LogTag.AB_TEST]
 *  3 -> [NotificationRepository]'s [CursorRowMapper] over all notifications, newest first
 *  4 -> [AbTest]: sets `exposureLogged`
 *  5 -> the [Fragment]'s context
 *  6 -> [SingleWorkFragment]'s logger for [LogTag.SINGLE_WORK_PAGE]
 *  7 -> [RegisterFragment]'s name, username and password fields
 *  8 -> [ItemListFragment]'s `viewModelFactory`
 *  9 -> [LibraryTabsFragment]'s `viewModelFactory`
 * 10 -> [EmailSignInFragment]'s username and password fields
 * 11 -> [MentionsFragment]'s `viewModelFactory`
 * 12 -> [ResultsFragment]'s `viewModelFactory`
 * 13 -> [BulkDownloadFragment]'s `viewModelFactory`
 * 14 -> calls `E()` on a [PageAdapter]
 * 15 -> calls `E()` on a `p1_2` adapter
 * 16 -> [EmailCheckFragment]'s `viewModelFactory`
 * 17 -> [TopicsFragment]'s `appViewModelFactory`
 * 18 -> [WorkDocumentFragment]'s logger for [LogTag.SINGLE_WORK_PAGE]
 * 19 -> [InfoLinksDialog]'s `appViewModelFactory`
 * 20 -> [LoginViewModel]: registers the login callback on its callback manager
 *       and returns the login manager
 */
class DeferredValueProvider(
    val owner: Any,
    val kind: Int
) : Function0<Any?> {

    /**
     * The return type differs per kind, so callers must cast to match; kinds 4, 14 and 15 return
     * Unit and act only by side effect. Each cast throws ClassCastException if owner does not
     * match kind.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val view = owner as LiveImageView
                return com.bumptech.glide.Glide.with(view.context)
            }
            1 -> {
                val context = owner as Context
                // A missing service or a null process list falls through to true.
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
                        as? ActivityManager
                val runningProcesses = activityManager?.runningAppProcesses
                val processes = runningProcesses
                // A null or empty process list also returns true.
                if (processes != null && processes.isNotEmpty()) {
                    // Both conditions must hold: the importance must be exactly
                    // IMPORTANCE_FOREGROUND and the process name must equal the package name
                    // exactly, so a foreground "pkg:remote" process does not match.
                    val foreground = processes.find { process ->
                        process.importance == ActivityManager.RunningAppProcessInfo
                            .IMPORTANCE_FOREGROUND && process.processName == context.packageName
                    }
                    if (foreground != null) return false
                }
                return true
            }
            5 -> {
                val fragment = owner as Fragment
                // Returns null while the fragment is not attached.
                return fragment.context
            }
            8 -> {
                val fragment = owner as ItemListFragment
                return fragment.viewModelFactory
            }
            9 -> {
                val fragment = owner as LibraryTabsFragment
                return fragment.viewModelFactory
            }
            10 -> {
                val fragment = owner as EmailSignInFragment
                // List order is username, then password.
                return listOf<EditText>(fragment.usernameEdit, fragment.passwordEdit)
            }
            11 -> {
                val fragment = owner as MentionsFragment
                return fragment.viewModelFactory
            }
            12 -> {
                val fragment = owner as ResultsFragment
                return fragment.viewModelFactory
            }
            13 -> {
                val fragment = owner as BulkDownloadFragment
                return fragment.viewModelFactory
            }
            14 -> {
                val adapter = owner as PageAdapter
                adapter.retry()
                return Unit
            }
            16 -> {
                val fragment = owner as EmailCheckFragment
                return fragment.viewModelFactory
            }
            17 -> {
                val fragment = owner as TopicsFragment
                return fragment.appViewModelFactory
            }
            19 -> {
                val dialog = owner as InfoLinksDialog
                return dialog.appViewModelFactory
            }
            else -> {  // Remaining case -> LoginViewModel callback manager
                val viewModel = owner as LoginViewModel
                FacebookSdk.sdkInitialize(viewModel.application)
                val loginManager = LoginManager.getInstance()
                val manager = viewModel.callbackManager
                // Only a CallbackManagerImpl is registered into; any other type throws rather than
                // leaving login unregistered.
                if (manager is CallbackManagerImpl) {
                    // Keyed by the Login request code, so a second invoke puts under the same key
                    // as the first.
                    manager.registerCallback(
                        CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
                    ) { resultCode, data ->
                        loginManager.onActivityResult(resultCode, data, viewModel.loginSessionListener)
                    }
                } else {
                    throw FacebookException(
                        "Unexpected CallbackManager, please use the provided Factory.")
                }
                // Reached only after registration succeeded.
                return loginManager
            }
        }
    }
}
