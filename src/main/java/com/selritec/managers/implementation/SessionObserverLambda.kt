package com.selritec.managers.implementation

import com.selritec.managers.LoggedInState
import com.selritec.managers.TokenState
import com.selritec.viewModels.toCommon
import com.soldebex.pdf.controls.t2_2
import com.squareup.moshi.adapter
import app.deeplink.JsonHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.academia.models.UserProfileModel
import strings.truncateWithEllipsis
import kotlin.reflect.typeOf

class SessionObserverLambda(private val loginManager: LoginManagerImpl) {

    suspend operator fun invoke() {
        // Acts only on the first emitted login state; states other than these two are ignored.
        val sessionVar = loginManager.credentialStore.loginState.toCommon().first()
        when {
            sessionVar is TokenState -> loginManager.launch { InitialLoginContinuation(loginManager, sessionVar)() }
            sessionVar is LoggedInState -> {
                val userId = sessionVar.session.userId
                loginManager.instabugUser.userId = sessionVar.session.userId
                // Cancels the previous user collector before starting one for this userId, so two
                // never run together from here.
                loginManager.loginJob?.cancel()
                loginManager.loginJob = loginManager.launch { UserFlowCollector(loginManager, userId)() }
                val json = loginManager.credentialStore.prefsStore.prefs.getString("UserProfileModel", null)
                // A missing or unparsable cached profile becomes null, which is still passed to
                // update.
                val cachedModel = if (json != null) {
                    try {
                        JsonHolder.moshi.adapter<UserProfileModel>(typeOf<UserProfileModel>()).fromJson(json)
                    } catch (e: Exception) {
                        t2_2.f("JSON parse error type:${UserProfileModel::class} ${truncateWithEllipsis(1000, json)}", e)
                        null
                    }
                } else {
                    null
                }
                loginManager.userProfileStore.update(cachedModel)
                // The session check starts after the cached profile has been applied.
                loginManager.launch { CheckSessionContinuation(loginManager)() }
            }
        }
    }
}
