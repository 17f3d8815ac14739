/*
 * Reacts once to the first non-null login state. A LoginStateWithType starts initialLogin. A
 * LoggedInState sets instabugUser's userId, restarts the user-flow collection, restores the cached
 * profile and launches checkSession.
 */
package com.selritec.managers.implementation

import com.selritec.managers.LoggedInState
import com.selritec.managers.LoginStateWithType
import com.soldebex.pdf.controls.t2_2
import com.squareup.moshi.adapter
import app.deeplink.JsonHolder
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.academia.models.UserProfileModel
import util.StringUtils
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class SessionObserverLambda(private val loginManager: LoginManagerImpl) {

    suspend operator fun invoke() {
        // first() suspends until a non-null state arrives and then stops collecting, so later
        // state changes are not handled here.
        val sessionVar = loginManager.credentialStore.loginState.filterNotNull().first()
        when {
            sessionVar is LoginStateWithType -> loginManager.launch { loginManager.initialLogin(sessionVar) }
            sessionVar is LoggedInState -> {
                val userId = sessionVar.session.userId
                loginManager.instabugUser.userId = sessionVar.session.userId
                // Cancelling first stops a collection that loginJob already holds from running
                // beside the new one.
                loginManager.loginJob?.cancel()
                loginManager.loginJob = loginManager.launch { loginManager.collectUserFlow(userId) }
                val json = loginManager.credentialStore.loginPreferences.prefs.getString("UserProfileModel", null)
                val cachedModel = if (json != null) {
                    try {
                        JsonHolder.moshi.adapter<UserProfileModel>(typeOf<UserProfileModel>()).fromJson(json)
                    } catch (e: Exception) {
                        t2_2.f("JSON parse error type:${UserProfileModel::class} ${StringUtils.truncate(1000, json)}", e)
                        // A corrupt cached profile is logged and treated as absent, so
                        // updateProfile gets null, just as when nothing is stored.
                        null
                    }
                } else {
                    null
                }
                loginManager.userProfileStore.updateProfile(cachedModel)
                loginManager.launch { loginManager.checkSession() }
            }
        }
    }
}
