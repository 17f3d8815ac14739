package app.util

import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.widget.ImageView
import app.userattributes.DataUtils

var firstHolder: java.lang.Object? = null
var secondHolder: java.lang.Object? = null
var thirdHolder: java.lang.Object? = null
var fourthHolder: java.lang.Object? = null

fun registerListener(listener: Listener) {
    ServiceProvider.getPrefsHelper().listeners.add(listener)
}

// Calls the static no-argument "empty" factory of the named class.
fun String.createEmpty(): Any? {
    try {
        // Needs a public static "empty" with no parameters; any lookup or invocation failure is
        // rethrown as ReflectionException with the cause.
        return Class.forName(this).getMethod("empty").invoke(null)
    } catch (e: Exception) {
        throw ReflectionException("Could not create $this#empty(): $e", e)
    }
}

fun Any?.checkNotNull(message: String) {
    if (this == null) {
        throw NullPointerException(message)
    }
}

fun buildSessionQuery(sessionSerials: ArrayList<Long>): Pair<String, ArrayList<String>> {
    val arg = "session_serial IN " + SqlUtils.placeholders(sessionSerials)
    // Serials become strings in list order, e.g. [3, 7] gives "3", "7", to bind to the
    // placeholders.
    val sessionSerialsStr = SqlUtils.toArrayList(sessionSerials.map { it.toString() })
    return Pair(arg, sessionSerialsStr)
}

fun DataUtils.toMemberKey(): MemberKey {
    return when (this) {
        is FieldRef -> MemberKey(name + desc)
        is MethodRef -> MemberKey(name + "#" + desc)
        else -> throw NoWhenBranchMatchedException()
    }
}

fun setBackgroundColor(view: View, color: Int) {
    val backgroundTintMode = view.background
    // A null background or any other drawable type is left unchanged.
    when (backgroundTintMode) {
        is GradientDrawable -> {
            backgroundTintMode.setColor(color)
        }
        is ColorDrawable -> {
            backgroundTintMode.color = color
        }
        is ShapeDrawable -> {
            backgroundTintMode.paint.color = color
        }
    }
}

fun setImageTint(imageView: ImageView?, color: Int) {
    imageView?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}


/**
 * Only null and "" count as empty; whitespace-only strings do not.
 */
fun String?.isNullOrEmpty(): Boolean = this == null || this == ""
