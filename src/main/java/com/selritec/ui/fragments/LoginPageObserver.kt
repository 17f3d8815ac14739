/*
 * Collects login page values and shows a white background, the login group and the logo only for
 * the social, Google and Facebook pages; any other value, null included, makes the background
 * transparent and hides both views.
 */
package com.selritec.ui.fragments

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.selritec.R
import com.selritec.ui.activities.SplashActivity
import kotlinx.coroutines.flow.FlowCollector

class LoginPageObserver(private val ctx: EmailCheckFragment) : FlowCollector<SplashActivity.LoginPage?>  {
    override suspend fun emit(value: SplashActivity.LoginPage?) {
        // Null and every other page fall through to false, hiding the views.
        val show = value == SplashActivity.LoginPage.SOCIAL
                || value == SplashActivity.LoginPage.GOOGLE_SIGN_IN
                || value == SplashActivity.LoginPage.FACEBOOK_SIGN_IN
        if (show) {
            val color = ContextCompat.getColor(ctx.requireContext(), R.color.white)
            ctx.splashRoot.setBackgroundColor(color)
        } else ctx.splashRoot.setBackgroundColor(Color.TRANSPARENT)

        ctx.loginGroup.isVisible = show
        ctx.splashLogo.isVisible = show
    }
}
