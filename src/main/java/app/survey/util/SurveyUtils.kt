/*
 * Helpers for a survey UI: a logged runtime-permission check, a verifier-string check, Snackbar
 * bottom margin, menu icons matched by title, TalkBack detection and bottom-sheet sizing. Each
 * method works only on its own arguments or on context it fetches itself. The singleton also holds
 * public mutable touch, swipe and height fields that callers read and write between calls.
 */
package app.survey.util
import android.app.Activity
import android.graphics.Point
import app.welsaria.InstabugLogger
import com.instabug.survey.ui.g_2
import android.content.Context
import android.view.accessibility.AccessibilityManager
import app.core.dispatch.CallbackAdapter
import android.content.pm.PackageManager
import android.view.Menu
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.bumptech.glide.d_2
import java.lang.ref.WeakReference

object SurveyUtils {

    var isSwiping: Boolean = false
    @JvmField
    var collapsedHeight: Int = -1
    var lastTouchX: Float = 0f
    var lastTouchY: Float = 0f
    @JvmField
    var contextRef: WeakReference<Context>? = null
    @JvmField
    var lastRawY = -1f

    fun getOrderedExecutorName(): String {
        return "ordered executor(" + Thread.currentThread().name + ")"
    }

    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String): Boolean {
        try {
            val granted = ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
            // For example, a denied camera permission logs "Permission android.permission.CAMERA
            // state is NOT granted".
            d_2.o(
                "IBG-Core", String.format(
                    "Permission %1\$s ",
                    permission
                ) + "state is " + (if (granted) "" else "NOT ") + "granted"
            )
            return granted
        } catch (e: Exception) {
            return true
        }

    }


    /**
     * Checks if the given string is a valid code verifier.
     *
     * @param codeVerifier The code verifier
     * @return true if the code verifier is valid, false otherwise
     */
    fun isValidCodeVerifier(codeVerifier: String?): Boolean {
        // Null or empty input returns false. Otherwise the length must be 43 to 128 inclusive, so
        // a 42-character string fails, and every character must be a letter, digit, '-', '.', '_'
        // or '~'.
        return !codeVerifier.isNullOrEmpty()
            && codeVerifier.length >= 43
            && codeVerifier.length <= 128
            && Regex("^[-._~A-Za-z0-9]+$").matches(codeVerifier)
    }

    @JvmStatic
    fun setBottomMargin(listener: Snackbar, margin: Int) {
        val view = listener.view
        // Has no effect unless the view's params are CoordinatorLayout's. Reassigning them makes
        // the view lay out again.
        val params = view.layoutParams as? CoordinatorLayout.LayoutParams
        params?.let {
            it.bottomMargin = margin
            view.layoutParams = it
        }
    }


    /**
     * Gives the menu item titled with [titleRes] the icon [iconRes] (the paper page's toolbar
     * actions); items with other titles are left as they are.
     */
    fun setMenuItemIcon(menu: Menu, titleRes: Int, iconRes: Int, context: Context) {
        // Matching is by exact resolved title text, so every item with that title gets the icon,
        // and items with a null title never match.
        val title = context.getString(titleRes)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item.title?.toString() == title) {
                item.icon = ContextCompat.getDrawable(context, iconRes)
            }
        }
    }

    @JvmStatic
    fun isTalkBackEnabled(): Boolean {
        // A null context or an empty service list both lead to false.
        val context = CallbackAdapter.getContext()
        val am =
            context?.getSystemService(Activity.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        if (am != null) {
            val enabledServices = am.getEnabledAccessibilityServiceList(1)
            if (enabledServices != null && enabledServices.isNotEmpty()) {
                var talkBackEnabled = false
                for (accessibilityServiceInfo in enabledServices) {
                    // TalkBack is detected by a substring of each enabled service's id, and any
                    // one match is enough.
                    if (accessibilityServiceInfo.id.contains("TalkBackService")) {
                        talkBackEnabled = true
                    }
                }
                return talkBackEnabled
            }
        }
        return false
    }

    // Sheet height as a percentage of the screen height, scaled by the font scale
    @JvmStatic
    fun calculateSheetHeight(activity: Activity, sheet: g_2): Int {
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val screenH: Int = size.y

        // For PRIMARY and SECONDARY the orientation is tested first. In the last branch the tablet
        // check comes first, so a landscape tablet gets 40 rather than 25.
        val pct = when (sheet) {
            g_2.PRIMARY -> {
                when {
                    InstabugLogger.isLandscape(activity) -> if (InstabugLogger.isTablet(activity)) 60 else 45
                    else -> if (InstabugLogger.isTablet(activity)) 75 else 52
                }
            }
            g_2.SECONDARY -> when {
                InstabugLogger.isLandscape(activity) -> 80
                else -> if (InstabugLogger.isTablet(activity)) 95 else 88
            }
            else -> when {
                InstabugLogger.isTablet(activity) -> if (InstabugLogger.isLandscape(activity)) 40 else 45
                InstabugLogger.isLandscape(activity) -> 25
                else -> 38
            }
        }

        // Integer percentage math runs first and truncates, then the font scale multiplies the
        // result. For example, a 2000 px phone in portrait with PRIMARY gives 2000*52/100 = 1040,
        // and at font scale 1.5 that becomes 1560.
        return ((screenH * pct / 100) * activity.resources.configuration.fontScale).toInt()
    }

}
