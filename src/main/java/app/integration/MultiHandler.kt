/*
 * Depending on the constructor, this one class serves as a ViewPager insets listener, a growable
 * int table of slots, or a version-condition check. The methods cast primary and secondary with no
 * checks, so each one works only when the fields hold the types it expects. For insets, primary
 * must be a ViewPager and secondary a reusable Rect. For the slot table, secondary is an IntArray
 * in which -1 marks an empty slot.
 */
package app.integration
import android.graphics.Rect
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import android.content.SharedPreferences
import com.bumptech.glide.d_2
import com.soldebex.pdf.controls.w2_2
import java.util.Arrays

// Shared implementation; what primary and secondary hold depends on the constructor used.
class MultiHandler(
    @JvmField var primary: Any? = null,
    @JvmField var secondary: Any? = null,
) :
    OnApplyWindowInsetsListener {

    /**
     * Takes the two values in reverse order and passes them on, so each still lands in its named
     * field.
     */
    constructor(secondary: Any?, primary: Any?, swapped: Boolean) : this(primary, secondary)

    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        // The pager applies the insets to itself first, and only what it leaves is passed on to
        // its pages.
        val applyWindowInsets = ViewCompat.onApplyWindowInsets(
            view,
            windowInsetsCompat
        )
        // Fully consumed insets leave nothing for the pages, so they are returned unchanged.
        if (applyWindowInsets.isConsumed) {
            return applyWindowInsets
        }
        val rect = secondary as Rect
        // Save overall insets state
        rect.left = applyWindowInsets.systemWindowInsetLeft
        rect.top = applyWindowInsets.systemWindowInsetTop
        rect.right = applyWindowInsets.systemWindowInsetRight
        rect.bottom = applyWindowInsets.systemWindowInsetBottom
        val viewPager = primary as ViewPager
        val count = viewPager.childCount
        // Every page gets the same insets, not what the page before it left, and each side keeps
        // the smallest value left by any page: a top of 48 that the pages leave at 48 and 0
        // becomes 0.
        for (viewCount in 0 until count) {
            val childAt = viewPager.getChildAt(viewCount)
            val applyWindowInsets1 = ViewCompat.dispatchApplyWindowInsets(
                childAt,
                applyWindowInsets
            )
            rect.left = Math.min(applyWindowInsets1.systemWindowInsetLeft, rect.left)
            rect.top = Math.min(applyWindowInsets1.systemWindowInsetTop, rect.top)
            rect.right = Math.min(applyWindowInsets1.systemWindowInsetRight, rect.right)
            rect.bottom = Math.min(applyWindowInsets1.systemWindowInsetBottom, rect.bottom)
        }
        return applyWindowInsets.replaceSystemWindowInsets(
            rect.left,
            rect.top, rect.right, rect.bottom
        )
    }

    /**
     * Resets every slot to -1 and keeps the array size.
     */
    fun resetPositions() {
        val positions = secondary as IntArray?
        if (positions != null) {
            Arrays.fill(positions, -1)
        }
        primary = null
    }

    fun ensureCapacity(position: Int) {
        val positions = secondary as IntArray?
        if (positions == null) {
            // A first allocation has at least 11 slots: position 3 gives 11 and position 25 gives
            // 26.
            val created = IntArray(Math.max(position, 10) + 1)
            secondary = created
            Arrays.fill(created, -1)
        } else if (position >= positions.size) {
            // Doubles until the position fits: 11 slots with position 30 grows 11, 22, 44.
            var newSize = positions.size
            while (newSize <= position) {
                newSize *= 2
            }
            val grown = IntArray(newSize)
            secondary = grown
            System.arraycopy(positions, 0, grown, 0, positions.size)
            // Only the slots past the old length are set to -1, and the copied entries keep their
            // values.
            Arrays.fill(grown, positions.size, grown.size, -1)
        }
    }

    fun matchesAppVersion(condition: com.instabug.survey.common.models.c_2): Boolean {
        logAnnouncement("validateAppVersion(condition: $condition)")
        val operator = condition.getOperator()
        var isValid = false
        // A missing operator or value gives false.
        if (operator != null && condition.getValue() != null) {
            if (operator != "greater_than" && operator != "less_than") {
                // Any other operator is checked by w2_2.f against primary, read as a String.
                return w2_2.f(condition, primary as String?)
            }
            try {
                // A non-numeric value throws here, and the catch below turns that into false.
                val conditionValue = java.lang.Long.parseLong(condition.getValue())
                com.instabug.library.settings.a.o()
                val preferences: SharedPreferences? =
                    if (com.instabug.library.settings.g_2.s() != null) {
                        com.instabug.library.settings.g_2.s().c as SharedPreferences?
                    } else {
                        null
                    }
                // The first-seen value is -1 when there are no preferences or the key is missing,
                // and -1 on either side gives false.
                val firstSeen = if (preferences != null) {
                    preferences.getLong("instabug_app_version_first_seen", -1L)
                } else {
                    -1L
                }
                if (conditionValue != -1L && firstSeen != -1L) {
                    // With a first-seen value of 200 and a condition value of 100, greater_than
                    // gives true and less_than gives false.
                    when (operator) {
                        "greater_than" -> if (firstSeen > conditionValue) {
                            isValid = true
                        }
                        "less_than" -> return firstSeen < conditionValue
                        else -> return false
                    }
                }
            } catch (e: NumberFormatException) {
                // A non-numeric condition value is treated as not matching
            }
        }
        return isValid
    }

    companion object {
        /**
         * JvmStatic lets Java code call this as a static method on the class.
         */
        @JvmStatic
        fun logAnnouncement(message: String?) {
            d_2.i("AnnouncementValidator", message)
        }
    }
}
