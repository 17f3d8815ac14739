/*
 * Handles taps on the developer screen, with one listener per button and the integer action given
 * at construction choosing the work in onClick. Actions 0 and 5 invalidate the stored login.
 * Actions 1 to 3 swap a fragment into the developer list container, 4 clears shared preferences, 6
 * starts a test subscription purchase, and 7 to 9 edit the host name. Every other value applies
 * the debug host checkbox. All the state it touches belongs to the DeveloperActivity it holds: its
 * session manager, data source, views and debug settings.
 */
package com.selritec.ui.activities

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.selritec.R
import com.selritec.dataSources.PrefsFile
import com.selritec.managers.implementation.LoginManagerImpl
import com.selritec.managers.implementation.LoginPrefsHelper.LoginType
import com.selritec.ui.fragments.FeedFragment
import com.selritec.ui.fragments.AbTestFragment
import com.selritec.ui.fragments.ItemListFragment2
import com.soldebex.pdf.controls.p2_2
import com.soldebex.pdf.controls.t2_2
import environment.EnvironmentGuard
import util.setBoolean

class DeveloperClickListener(private val activity: DeveloperActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val act = activity
        when (action) {
            0 -> {
                // The cast requires the activity's session manager to be LoginManagerImpl, because
                // credentialStore is read from it; any other implementation throws
                // ClassCastException.
                val loginManager = act.sessionManager as LoginManagerImpl
                t2_2.n("clearPassword", null, 6)
                EnvironmentGuard.ensureReady()
                val sessionStore = loginManager.credentialStore
                t2_2.n("invalidateCredentials()", null, 6)
                // Only e-mail logins with a found account get the account password emptied and the
                // cached session token invalidated. The invalidateSession call after this block
                // runs for every login type.
                if (sessionStore.loginPreferences.loginType == LoginType.EMAIL) {
                    val account = sessionStore.findAcademiaAccount()
                    if (account != null) {
                        val accountManager = sessionStore.accountManager
                        accountManager.setPassword(account, "")
                        accountManager.invalidateAuthToken("academia.edu:session",
                                accountManager.peekAuthToken(account, "academia.edu:session"))
                    }
                }
                sessionStore.invalidateSession()
                act.showSnackbar("Password cleared")
            }
            1 -> {
                // Each of actions 1 to 3 replaces whatever fills the developer list container and
                // records the transaction under a back-stack name, so Back restores the previous
                // fragment.
                val ft = activity.supportFragmentManager.beginTransaction()
                val fragmentName = "LogTagFragment"
                val mainFragment = ItemListFragment2()
                ft.replace(R.id.developerItemListFragment, mainFragment, null)
                ft.addToBackStack(fragmentName)

                ft.commit()
            }
            2 -> {
                val ft = activity.supportFragmentManager.beginTransaction()
                val fragmentName = "FeatureFlagFragment"
                val mainFragment = FeedFragment()
                ft.replace(R.id.developerItemListFragment, mainFragment, null)
                ft.addToBackStack(fragmentName)

                ft.commit()
            }
            3 -> {
                val ft = activity.supportFragmentManager.beginTransaction()
                val fragmentName = "ABTestFragment"
                val mainFragment = AbTestFragment()
                ft.replace(R.id.developerItemListFragment, mainFragment, null)
                ft.addToBackStack(fragmentName)

                ft.commit()
            }
            4 -> {
                // apply() changes the in-memory preferences at once and writes the cleared
                // USER_COMMON file to disk asynchronously, so the toast can appear before the
                // write finishes.
                act.dataSource.getPrefs(PrefsFile.USER_COMMON).edit().clear().apply()
                Toast.makeText(act, "User common prefs cleared", Toast.LENGTH_LONG).show()
            }
            5 -> {
                val loginManager = act.sessionManager as LoginManagerImpl
                t2_2.n("clearSession()", null, 6)
                EnvironmentGuard.ensureReady()
                // Unlike action 0, this leaves any stored account password and auth token alone
                // and only invalidates the session.
                loginManager.credentialStore.invalidateSession()
                act.showSnackbar("Auth invalidated")
            }
            6 -> {
                // Launched in the activity's lifecycleScope, so the purchase coroutine is
                // cancelled if the activity is destroyed while the flow is still running.
                act.lifecycleScope.launch { testSubscriptionCoroutine(act) }
            }
            7 ->
                act.showHostNameEditor()
            8 ->
                act.showHostNameEditor()
            9 ->
                act.changeHostName(act.hostNameEdit.text.toString())
            else -> {
                // Any action outside 0 to 9, negative values included, lands here. The checkbox
                // state is stored both on the settings object and in preferences under
                // DebugHostEnabled.
                val settings = act.debugFeatures
                val enabled = act.debugHostCheckbox.isChecked
                settings.hostEnabled = enabled
                settings.prefs.setBoolean("DebugHostEnabled", enabled)
                val host = settings.hostName
                val config = p2_2.a
                // The scheme and host depend only on whether hostName is null, not on the
                // checkbox. With a hostName of devbox, the config becomes http with host devbox;
                // with no hostName, it becomes https with the fixed default host.
                if (host != null) {
                    config.scheme = "http"
                    config.host = host
                } else {
                    config.scheme = "https"
                    config.host = "service.example"
                }
            }
        }
    }
}
